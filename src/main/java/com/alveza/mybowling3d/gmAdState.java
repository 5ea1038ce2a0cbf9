package com.alveza.mybowling3d;

// A state the game holds in the ad flag word
public class gmAdState
{
    public static boolean isSet(int flags, int flag)
    {
        // True when any bit of flag is set.
        return (flags & flag) != 0;
    }
}
