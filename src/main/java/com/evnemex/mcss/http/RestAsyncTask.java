/*
 * Runs a Rest request on a background thread and reports back on the main thread. doInBackground
 * calls execute on the single Rest passed in, and onPostExecute calls its notifyListener.
 */
package com.evnemex.mcss.http;

import android.app.ProgressDialog;
import android.os.AsyncTask;

public class RestAsyncTask<T> extends AsyncTask<Rest<T>, Rest<T>, Rest<T>> {

    public static ProgressDialog dialog;

    public RestAsyncTask() {
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    @SafeVarargs
    @Override
    protected final Rest<T> doInBackground(Rest<T>... params) {
        final Rest<T> rest = params[0];
        rest.execute();
        return rest;
    }

    @Override
    protected void onPostExecute(Rest<T> result) {
        super.onPostExecute(result);
        result.notifyListener();
    }

    @Override
    protected void onCancelled(Rest<T> value) {
        super.onCancelled(value);
    }

}
