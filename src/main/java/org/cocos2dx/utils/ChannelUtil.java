/*
 * Reads the CHANNEL string from the application's manifest meta-data, returning null when the
 * package lookup fails.
 */
package org.cocos2dx.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ChannelUtil {
    public static String getChannel(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
