/*
 * Runs one HTTP request and passes its parsed result to a listener. A subclass sets the activity,
 * and a caller sets the url, header, param string and POST or GET. asyncExecute then hands the
 * object to RestAsyncTask, which calls execute off the main thread and notifyListener afterwards
 * on it. execute stores the HttpUtil result in httpResponse and notifyListener reads it, so they
 * must run in that order. The static flag on BaseActivity is raised when a request starts and
 * lowered when notifyListener ends.
 */
package com.evnemex.mcss.http;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evnemex.mcss.R;
import com.evnemex.mcss.activity.BaseActivity;
import com.evnemex.mcss.activity.LoginActivity;
import com.evnemex.mcss.cross.CrossUtils;
import com.evnemex.mcss.expos.ExPOSUtils;
import com.evnemex.mcss.gsonobjects.response.ResponseBean;
import com.evnemex.mcss.utils.LogUtil;
import com.evnemex.mcss.utils.Utility;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * RESTful风格的基类
 * 通过HTTP GET/POST请求访问URL。
 */

public class Rest<T> {

    private final static String TAG = Rest.class.getSimpleName();
    private String url;
    private List<NameValuePair> header = null;
    private String paramStr = "";
    private HttpResponse httpResponse;

    /**
     * Guards listener so that setListener and notifyListener never write and read it at the same
     * time.
     */
    private Lock listenerLock = new ReentrantLock();
    private Listener<T> listener;

    /**
     * The default, false, sends a GET; true sends a POST.
     */
    private Boolean usePost = false;

    public void setUsePost(Boolean usePost) {
        this.usePost = usePost;
    }

    CrossUtils crossUtils = CrossUtils.getInstance();
    ExPOSUtils exPOSUtils = ExPOSUtils.getInstance();

    /**
     * Subclasses set this; notifyListener needs it for string resources and for every dialog it
     * shows.
     */
    Activity mActivity;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<NameValuePair> getHeader() {
        return header;
    }

    public void setHeader(List<NameValuePair> header) {
        this.header = header;
    }

    public void setParamStr(String paramStr) {
        this.paramStr = paramStr;
    }

    public HttpResponse getHttpResponse() {
        return httpResponse;
    }

    public void setHttpResponse(HttpResponse httpResponse) {
        this.httpResponse = httpResponse;
    }

    protected void asyncExecute() {
        // Raised before the task starts and lowered only in the finally block of notifyListener.
        BaseActivity.CallApiLockBackPressed = true;
        new RestAsyncTask<T>().execute(this);
    }

    public void execute() {
        // A null param string is sent as an empty one rather than passed on to HttpUtil.
        if (paramStr == null) {
            paramStr = "";
            LogUtil.d(TAG, "paramStr is Empty!!");
        }
        LogUtil.d(TAG, "Rest Request Params: " + paramStr);
        // Runs on the AsyncTask's background thread, and its result is what notifyListener later
        // reads.
        if (usePost) {
            this.httpResponse = HttpUtil.executePostRequest(url, header, paramStr);
        } else {
            this.httpResponse = HttpUtil.executeGetRequest(url, header, paramStr);
        }
    }

    public void finish() { // 重写此方法，请注意子类执行时间是否足够非常短
    }

    public void setListener(Listener<T> listener) {
        listenerLock.lock();
        try {
            this.listener = listener;
        } finally {
            listenerLock.unlock();
        }
    }

    /**
     * 作为[监听接口]使用
     */
    public interface Listener<T> {
        void success(ResponseBean response);

        void failure();
    }

    /**
     * A result code of "304" inside an HTTP 200 ends the session. The user is sent to a restart or
     * to the login screen, and neither listener callback runs. Any other HTTP code shows an error
     * dialog and calls failure() only after the user taps it. Code 0 shows the connection time-out
     * message. An HTTP 200 whose body is not a JSON object calls failure() at once.
     */
    public void notifyListener() {
        // The subclass hook runs before the lock is taken, so a loading view closes before any
        // callback or dialog appears.
        finish(); // 子类的finish
        listenerLock.lock();
        try {
            if (this.listener != null) {
                if (this.httpResponse.getHttpRetCode() == 200) {
                    if (this.httpResponse.getResponse() == null) {
                        listener.failure();
                    } else if (this.httpResponse.getResponse().getResult_code().equals("304")) {

                        // 服务器返回304
                        Utility.showDialog(mActivity, mActivity.getString(R.string.msg), httpResponse.getResponse().getResult_msg(), new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // 重新启动或返回登录页
                                if (crossUtils.isFromCross) {
                                    crossUtils.errorCode304restartActivity(mActivity);
                                } else {
                                    if (exPOSUtils.isExPOS()) {
                                        exPOSUtils.notifyReset();
                                    }
                                    Intent i = new Intent(mActivity, LoginActivity.class);
                                    mActivity.startActivity(i);
                                    mActivity.finish();
                                }
                            }
                        });

                    } else {
                        listener.success(this.httpResponse.getResponse());
                    }
                } else {
                    String msg;
                    if (this.httpResponse.getHttpRetCode() == 0) {
                        msg = mActivity.getString(R.string.connect_time_out);
                    } else {
                        // For example, a 500 shows the http_error text followed by 500.
                        msg = mActivity.getString(R.string.http_error) + this.httpResponse.getHttpRetCode();
                    }

                    Utility.showDialog(mActivity, mActivity.getString(R.string.err), msg, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Runs only when the user taps, and by then the finally block has
                            // already released the lock and lowered the flag.
                            listener.failure();
                        }
                    });

                }
            }
        } catch (Exception e) {
            // Any exception is only logged, and the listener is not called.
            Log.e(TAG, e.getMessage(), e);
        } finally {
            listenerLock.unlock();
            // Lowered on every path, including a null listener or a logged exception.
            BaseActivity.CallApiLockBackPressed = false;
        }
    }
}
