package com.dangbeimarket.downloader;

import android.content.Context;

// Stand-in for the app market's downloader library, not served: one instance keeping its name.
public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();
    public String name;

    public static DownloadManager getInstance(Context context) {
        return instance;
    }

    public void init(String name) {
        this.name = name;
    }
}
