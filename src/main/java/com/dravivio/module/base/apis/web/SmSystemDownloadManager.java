package com.dravivio.module.base.apis.web;

import android.app.DownloadManager;
import android.content.Context;

/**
 * Hands a prepared download request to the system DownloadManager.
 */
public class SmSystemDownloadManager {
    private final Context context;
    private final DownloadManager.Request request;

    public SmSystemDownloadManager(Context context, DownloadManager.Request request) {
        this.context = context;
        this.request = request;
    }

    public void setMimeType(String mimeType) {
        // This edits the request handed to the constructor, so it only counts when called before
        // enqueue.
        request.setMimeType(mimeType);
    }

    /**
     * Returns the download's id, or -1 when the device has no download manager.
     */
    public long enqueue() {
        // getSystemService may return null, for example where the download service is missing or
        // disabled.
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return manager == null ? -1 : manager.enqueue(request);
    }
}
