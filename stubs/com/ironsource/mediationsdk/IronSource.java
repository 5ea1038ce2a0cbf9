// Stand-in for the ironSource SDK: it keeps the consent and metadata it is given, and no ad network is reached.
package com.ironsource.mediationsdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class IronSource
{
    public static Boolean consent = null;
    public static final Map<String, String> metaData = new HashMap<>();
    public static boolean paused = false;

    public static void setConsent(boolean consent)
    {
        IronSource.consent = consent;
    }

    public static void setMetaData(String key, String value)
    {
        metaData.put(key, value);
    }

    public static void onPause(Activity activity)
    {
        paused = true;
    }

    public static void onResume(Activity activity)
    {
        paused = false;
    }
}
