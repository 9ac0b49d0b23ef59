/*
 * Runs one HttpFileUpload's blocking execute on AsyncTask's background thread and, when it
 * returns, calls its notifyListener from onPostExecute on the main thread. Only the first array
 * element is used.
 */
package com.evnemex.mcss.http;

import android.os.AsyncTask;

public class HttpFileUploadAsyncTask extends AsyncTask<HttpFileUpload, HttpFileUpload, HttpFileUpload> {

    public HttpFileUploadAsyncTask() {
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected HttpFileUpload doInBackground(HttpFileUpload... asyncFileUploads) {
        HttpFileUpload httpFileUpload = asyncFileUploads[0];
        httpFileUpload.execute();
        return httpFileUpload;
    }

    @Override
    protected void onPostExecute(HttpFileUpload result) {
        super.onPostExecute(result);
        result.notifyListener();
    }

    @Override
    protected void onCancelled(HttpFileUpload result) {
        super.onCancelled(result);
    }
}
