// Stand-in for the Unity Ads SDK's MetaData: what is committed is kept, and no ad network is reached.
package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MetaData
{
    public static final Map<String, Object> committed = new HashMap<>();

    private final Map<String, Object> values = new HashMap<>();

    public MetaData(Context context)
    {
    }

    public boolean set(String key, Object value)
    {
        values.put(key, value);
        return true;
    }

    public void commit()
    {
        committed.putAll(values);
    }
}
