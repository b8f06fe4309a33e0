/*
 * Starts an update check with the configured key and the app's channel, then attaches callbacks.
 * When an update is available, a global flag is set to 1. The dialog and install events are only
 * logged.
 */
package org.cocos2dx.utils;

import android.app.Activity;
import android.util.Log;

import com.dalsaria.update.Update;

import org.cocos2d.helloworld.BuildConfig;

public class UpdateUtil {
    public static void check(Activity activity){
        // Each call builds a new Update object, and the listeners are registered after
        // startUpdate(true) has been called.
        Update update = new Update(activity, BuildConfig.dbUpdateKey);
        update.setChannel(ChannelUtil.getChannel(activity));
        update.startUpdate(true);
        update.setUpdateLisener(new Update.UpdateCallback() {
            @Override
            public void whetherUpdate(boolean hasUpdate) {
                if (hasUpdate) {
                    // The flag is only ever set to 1 here; the no-update branch does not reset it,
                    // so a 1 from an earlier check stays.
                    GlobalVariate.setUpdate(1);
                    Log.d("test", "whetherUpdate: 111");
                } else {
                    Log.d("test", "whetherUpdate: 000");
                }
            }

            @Override
            public void onUpdateDialogShow() {
                Log.d("test", "onUpdateDialogShow: 111");
            }

            @Override
            public void onUpdateDialogDismiss() {
                Log.d("test", "onUpdateDialogDismiss: 111");
            }
        });
        update.setInstallLinsener(new Update.InstallCallback() {
            @Override
            public void installSucess() {
                Log.d("test", "installSucess: 111");
            }

            @Override
            public void installFail() {
                Log.d("test", "installFail: 111");
            }
        });
    }
}
