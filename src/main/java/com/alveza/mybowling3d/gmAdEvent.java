package com.alveza.mybowling3d;

// A request the game raises in the ad flag word: it is cleared once seen, so that it acts once
public class gmAdEvent
{
    public static boolean isSet(int flags, int flag)
    {
        if (!gmAdState.isSet(flags, flag))
            return false;

        // Clears the shared word, not the passed flags copy.
        ProphetNative.UpdateAdFlag(flag, false);
        return true;
    }
}
