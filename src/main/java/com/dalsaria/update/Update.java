/*
 * Checks a server for a newer release of the running app and, on request, downloads it and opens
 * it for installation. startUpdate reads a properties record on a background thread and compares
 * its versionCode with the installed one. It then reports to UpdateCallback on the UI thread, with
 * an optional dialog. The dialog's button runs install, which downloads the record's apk URL and
 * reports to InstallCallback on the UI thread.
 */
package com.dalsaria.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Properties;

// A release is read from {UPDATE_SERVER meta-data}{key}/{channel}.properties.
public class Update {
    public interface UpdateCallback {
        void whetherUpdate(boolean update);
        void onUpdateDialogShow();
        void onUpdateDialogDismiss();
    }

    public interface InstallCallback {
        void installSucess();
        void installFail();
    }

    private final Activity activity;
    private final String key;
    private String channel;
    private UpdateCallback updateCallback;
    private InstallCallback installCallback;

    public Update(Activity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setUpdateLisener(UpdateCallback updateCallback) {
        this.updateCallback = updateCallback;
    }

    public void setInstallLinsener(InstallCallback installCallback) {
        this.installCallback = installCallback;
    }

    /**
     * updateCallback must be set before calling, since it is invoked unconditionally on the UI
     * thread; show only controls the dialog.
     */
    public void startUpdate(boolean show) {
        new Thread(() -> {
            Properties release = new Properties();
            boolean newer = false;
            try {
                PackageManager pm = activity.getPackageManager();
                String name = activity.getPackageName();
                String server = pm.getApplicationInfo(name, PackageManager.GET_META_DATA)
                        .metaData.getString("UPDATE_SERVER");
                try (InputStream in = new URL(server + key + "/" + channel + ".properties").openStream()) {
                    release.load(in);
                }
                // Only a strictly higher versionCode counts; a missing one makes parseInt throw,
                // which lands in the catch below.
                newer = Integer.parseInt(release.getProperty("versionCode"))
                        > pm.getPackageInfo(name, 0).versionCode;
            } catch (Exception e) {
                // An unreadable answer is no update.
            }
            // Copied into a final so the UI-thread lambda can capture it.
            final boolean update = newer;
            activity.runOnUiThread(() -> {
                updateCallback.whetherUpdate(update);
                if (update && show) {
                    new AlertDialog.Builder(activity)
                            .setMessage("A new version is available.")
                            .setPositiveButton("Update", (dialog, which) -> install(release.getProperty("apk")))
                            .setOnDismissListener(dialog -> updateCallback.onUpdateDialogDismiss())
                            .show();
                    updateCallback.onUpdateDialogShow();
                }
            });
        }).start();
    }

    private void install(String apk) {
        new Thread(() -> {
            // Failure stays the result unless every step through startActivity completes.
            Runnable result = installCallback::installFail;
            File file = new File(activity.getFilesDir(), "update.apk");
            try (InputStream in = new URL(apk).openStream()) {
                // Files.copy without REPLACE_EXISTING throws on an existing target, so an earlier
                // download is removed first.
                file.delete();
                Files.copy(in, file.toPath());
                activity.startActivity(new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                result = installCallback::installSucess;
            } catch (Exception e) {
            }
            activity.runOnUiThread(result);
        }).start();
    }
}
