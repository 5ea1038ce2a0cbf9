package com.alveza.mybowling3d;

import android.preference.PreferenceManager;

import java.util.Arrays;
import java.util.List;

// The flag word and device facts shared by the engine's game code and the ad layer
public class ProphetNative
{
    // Countries of the European Economic Area: the EU member states, Iceland, Liechtenstein and Norway
    private static final List<String> eeaCountries = Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO");

    /**
     * One bit per request or state shared with the game; 1 asks to initialise.
     */
    static int adFlags = 0;
    static int maxAdvertHeight = 0;


    public static int GetAdFlags()
    {
        return adFlags;
    }


    // Sets or clears one flag in the ad flag word
    public static void UpdateAdFlag(int flag, boolean state)
    {
        // flag may hold several bits, which all change together; for example 5 cleared by 4 leaves
        // 1.
        if (state)
            adFlags |= flag;
        else
            adFlags &= ~flag;
    }


    // Keeps the banner's height for the game
    public static void SetMaxAdvertHeight(int height)
    {
        maxAdvertHeight = height;
    }


    public static boolean IsTablet()
    {
        // A smallest width of 600 dp or more counts as a tablet, whatever the orientation.
        return Prophet.appContext.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }


    private static String country()
    {
        // Region of the first locale; a locale with no country matches neither list.
        return Prophet.appContext.getResources().getConfiguration().getLocales().get(0).getCountry();
    }


    public static boolean IsEEA()
    {
        return eeaCountries.contains(country());
    }


    public static boolean IsUSA()
    {
        return country().equals("US");
    }


    // The player's consent to personalised adverts, true until they choose
    public static boolean PersonalizedAds()
    {
        return PreferenceManager.getDefaultSharedPreferences(Prophet.appContext).getBoolean("PersonalizedAds", true);
    }
}
