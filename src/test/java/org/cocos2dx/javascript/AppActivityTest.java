/*
 * Runs the app activity under Robolectric and checks its startup wiring and the update flow
 * against a release record served from a local folder. Tests drive the UI thread by hand: await
 * idles the main looper until a log line appears, and serve points UPDATE_SERVER at a fresh temp
 * directory. A final test covers ActivityStack's class-based finishing.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.update.ActivityStack;
import com.dangbeimarket.downloader.DownloadManager;
import com.umeng.commonsdk.UMConfigure;

import org.cocos2d.helloworld.BuildConfig;
import org.cocos2dx.utils.GlobalVariate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.nio.file.*;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static Activity launch() {
        // setup() runs onCreate, which starts the update check.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    // Runs the UI thread until UpdateUtil logs the message.
    private static void await(String message) throws InterruptedException {
        for (int i = 0; ShadowLog.getLogsForTag("test").stream().noneMatch(log -> log.msg.equals(message)); i++) {
            // Gives up after 250 rounds of 20 ms, about five seconds, naming the missing message.
            assertTrue(message, i < 250);
            Thread.sleep(20);
            // Runs tasks posted to the main thread, such as those from runOnUiThread.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Intent confirmUpdate(Activity activity, String result) throws InterruptedException {
        await("onUpdateDialogShow: 111");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(result);
        // Null when nothing was started, as after a failed install.
        return shadowOf(activity).getNextStartedActivity();
    }

    // Serves this release record, if any, from a new folder.
    private void serve(String record) throws Exception {
        Path server = Files.createTempDirectory("server");
        if (record != null) {
            // A directory URI ends in a slash, so Update's URL becomes
            // {server}/{dbUpdateKey}/tv.properties, matching the channel tv.
            Files.writeString(Files.createDirectory(server.resolve(BuildConfig.dbUpdateKey)).resolve("tv.properties"), record);
        }
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo
                .metaData.putString("UPDATE_SERVER", server.toUri().toString());
    }

    @Test
    public void startUp() throws Exception {
        launch();
        assertTrue(UMConfigure.getInitStatus());
        assertEquals(BuildConfig.umkey + " tv", UMConfigure.sAppkey + " " + UMConfigure.sChannel);
        assertArrayEquals(new String[] {BuildConfig.adKey, BuildConfig.adSecretKey, "tv"}, DalsariaAdManager.given);
        assertEquals("dbgametv", DownloadManager.getInstance(app).name);
    }

    @Test
    public void updateIsOfferedFetchedAndHandedToInstaller() throws Exception {
        Intent install = confirmUpdate(launch(), "installSucess: 111");
        assertEquals(1, GlobalVariate.getUpdate());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Files.mismatch returns -1 only when the served update.apk and the downloaded copy are
        // identical.
        assertEquals(-1, Files.mismatch(Path.of("stubs/update-server/update.apk"), Path.of(install.getData().getPath())));
    }

    @Test
    public void noUpdateOrInstallOnOldReleaseUnreadableServerOrMissingApk() throws Exception {
        GlobalVariate.setUpdate(7);
        serve("versionCode=5\n");
        launch();
        await("whetherUpdate: 000");
        // Clears the first run's log so the next await sees only the second run.
        ShadowLog.clear();
        // No record file, so reading the release fails and counts as no update.
        serve(null);
        launch();
        await("whetherUpdate: 000");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(7, GlobalVariate.getUpdate());

        // Version 6 is offered, but the apk URL cannot be opened, so install reports failure and
        // starts no activity.
        serve("versionCode=6\napk=file:missing.apk\n");
        assertNull(confirmUpdate(launch(), "installFail: 111"));
    }

    @Test
    public void activityStackFinishesByClassOnlyThatExactClass() {
        ActivityStack stack = ActivityStack.getInstance();
        Activity plain = Robolectric.buildActivity(Activity.class).get();
        Activity subclass = Robolectric.buildActivity(AppActivity.class).get();
        stack.pushActivity(plain);
        stack.pushActivity(subclass);
        // Only the plain Activity is finished; the AppActivity subclass is not matched.
        stack.finishActivitiesByClass(Activity.class);
        assertTrue(plain.isFinishing());
        assertFalse(subclass.isFinishing());
        stack.finishActivity(subclass);
        assertTrue(subclass.isFinishing());
    }
}
