// Stand-in for the Fyber Marketplace SDK: it keeps the privacy settings it is given, and no ad network is reached.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdManager
{
    public static Boolean gdprConsent = null;
    public static String usPrivacyString = null;

    public static void setGdprConsent(boolean consent)
    {
        gdprConsent = consent;
    }

    public static void setUSPrivacyString(String privacyString)
    {
        usPrivacyString = privacyString;
    }
}
