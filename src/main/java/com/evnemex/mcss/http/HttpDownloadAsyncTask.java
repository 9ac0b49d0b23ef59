/*
 * Runs one HttpDownload's blocking execute on AsyncTask's background thread, then calls its
 * notifyListener from onPostExecute on the main thread. Only the first element of the argument
 * array is used, and no progress is published.
 */
package com.evnemex.mcss.http;

import android.os.AsyncTask;

public class HttpDownloadAsyncTask extends AsyncTask<HttpDownload, HttpDownload, HttpDownload> {

    public HttpDownloadAsyncTask() {
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected HttpDownload doInBackground(HttpDownload... downloads) {
        HttpDownload httpDownload = downloads[0];
        httpDownload.execute();
        return httpDownload;
    }

    @Override
    protected void onPostExecute(HttpDownload result) {
        super.onPostExecute(result);
        result.notifyListener();
    }

    @Override
    protected void onCancelled(HttpDownload result) {
        super.onCancelled(result);
    }
}
