package com.dalsaria.euthenia.manager;

import android.content.Context;

// Stand-in for the ad SDK, which is not rebuilt: it keeps what init is given.
public class DalsariaAdManager {
    public static String[] given;

    public static void init(Context context, String appKey, String secretKey, String channel) {
        given = new String[] {appKey, secretKey, channel};
    }
}
