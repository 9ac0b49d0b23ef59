/*
 * Specializes Rest for JSON responses and ties a loading dialog to the life of the request. The
 * activity constructors show it at once, finish closes it when the result arrives, and
 * asyncExecute checks connectivity before starting.
 */
package com.evnemex.mcss.http;

import android.app.Activity;
import android.util.Log;

import com.evnemex.mcss.R;
import com.evnemex.mcss.customview.LoadingDialog;
import com.evnemex.mcss.utils.NetWorkUtil;
import com.evnemex.mcss.utils.ResourceUtil;
import com.evnemex.mcss.utils.Utility;

import org.json.JSONObject;

public class RestGetJson extends Rest<JSONObject> {
    private final String TAG = RestGetJson.class.getSimpleName();
    private LoadingDialog dlgLoading;

    /**
     * Fixes the listener's type to JSONObject, so callers need no generic parameter.
     */
    public interface Listener extends Rest.Listener<JSONObject> {
    }

    public RestGetJson(Activity activity) {
        mActivity = activity;
        dlgLoading = new LoadingDialog(activity);
        dlgLoading.show();
    }

    public RestGetJson(Activity activity, String msgKey) {
        mActivity = activity;
        dlgLoading = new LoadingDialog(activity, msgKey);
        dlgLoading.show();
    }

    @Override
    public void finish() {
        if (dlgLoading != null) {
            dlgLoading.dismiss();
        }
        super.finish();
    }

    /**
     * Leaves the activity and the dialog unset, so asyncExecute skips the network check.
     */
    public RestGetJson() {
    }

    public void asyncExecute(Listener listener) {
        if (dlgLoading == null) {
            // 无加载框时不检查网络
        } else if (!NetWorkUtil.checkNetWork()) {
            Log.d(TAG, ResourceUtil.getString(R.string.please_connect_internet));
            Utility.showDialog(mActivity,mActivity.getString(R.string.err), mActivity.getString(R.string.please_connect_internet));

            dlgLoading.dismiss();
            listener.failure();
            return;
        }

        setListener(listener);
        asyncExecute();
    }
}
