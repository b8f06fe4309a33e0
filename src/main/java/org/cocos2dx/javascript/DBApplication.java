/*
 * At process start, switches the analytics SDK to game mode and reads the distribution channel
 * once. It passes that channel to both the analytics SDK and the ad manager, so both report the
 * same channel, then initialises the download manager.
 */
package org.cocos2dx.javascript;

import android.app.Application;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dangbeimarket.downloader.DownloadManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.cocos2d.helloworld.BuildConfig;
import org.cocos2dx.utils.ChannelUtil;

public class DBApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_GAME);
        String channel = ChannelUtil.getChannel(this);
        UMConfigure.init(this, BuildConfig.umkey, channel, UMConfigure.DEVICE_TYPE_BOX, "");


        DalsariaAdManager.init(this, BuildConfig.adKey,
                BuildConfig.adSecretKey,channel
        );

        DownloadManager.getInstance(this).init( "dbgametv");
    }
}
