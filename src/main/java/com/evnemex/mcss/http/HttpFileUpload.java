/*
 * Sends form fields and an optional file as a multipart request through HttpClient and keeps the
 * server's reply as a JSONObject. execute reads the whole file into memory, adds each entry of
 * params as a form part, adds the file bytes under field "file" with name "logo.jpg", then
 * finishes and reads the response. Any exception is logged, and like a reply that is not JSON, it
 * leaves an empty JSONObject as the result. asyncExecute runs execute through
 * HttpFileUploadAsyncTask, which then calls notifyListener to pass result to the listener.
 */
package com.evnemex.mcss.http;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFileUpload {

    private String url;
    private JSONObject result;
    private String file;
    private List<NameValuePair> params;
    private Listener listener;
    /**
     * Only stored and returned here; execute always posts to url.
     */
    private String sparedUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSparedUrl() {
        return sparedUrl;
    }

    public void setSparedUrl(String sparedUrl) {
        this.sparedUrl = sparedUrl;
    }

    public List<NameValuePair> getParams() {
        return params;
    }

    public void setParams(List<NameValuePair> params) {
        this.params = params;
    }

    public JSONObject getResult() {
        return result;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void execute() {
        Log.d("baplay", "HttpFileUpload.execute()");
        byte[] arr = null;
        FileInputStream fis = null;
        String response = null;
        try {
            //处理文件为字节数组
            if (this.file != null && this.file.length() > 0) {
                File imgFile = new File(this.file);
                fis = new FileInputStream(imgFile);
                long fileLen = imgFile.length();
                Log.d("baplay", "HttpFileUpload.execute(), file.length = " + fileLen);
                int fileLenI = (int) fileLen;
                arr = new byte[fileLenI];
                int offset = 0;
                int readLen = 0;
                // read may return fewer bytes than asked, for example a 3000-byte file arriving as
                // 2048 then 952, so offset advances until the array is full. End of stream stops
                // it early.
                while (offset < fileLenI) {
                    readLen = fis.read(arr, offset, fileLenI - offset);
                    if (readLen < 0) {
                        break;
                    }
                    offset = offset + readLen;
                }

            }

            //处理HTTP请求
            HttpClient mpc = new HttpClient(this.url);
            mpc.connectForMultipart();
            // params must be set before execute. A null list throws inside the try, which is
            // logged and leaves an empty result.
            for (int i = 0; i < this.params.size(); i++) {
                NameValuePair param = this.params.get(i);
                mpc.addFormPart(param.getName(), param.getValue());
            }
            if (this.file != null && this.file.length() > 0) {
                mpc.addFilePart("file", "logo.jpg", arr);
            }

            mpc.finishMultipart();

            response = mpc.getResponse();

        } catch (Exception e) {
            Log.e("baplay", e.getMessage(), e);
        } finally {
            HttpUtil.close(fis);
        }

        // After execute, getResult never returns null: a missing or unparsable reply becomes an
        // empty JSONObject.
        if (response == null) {
            this.result = new JSONObject();
        } else {
            try {
                Log.d("baplay", "HttpFileUpload.execute(), result = " + response);
                this.result = new JSONObject(response);
            } catch (JSONException e) {
                Log.e("baplay", e.getMessage(), e);
                this.result = new JSONObject();
            }
        }
    }

    public void asyncExecute() {
        HttpFileUploadAsyncTask asyncFileUpload = new HttpFileUploadAsyncTask();
        HttpFileUpload[] asyncFileUploads = new HttpFileUpload[1];
        asyncFileUploads[0] = this;
        asyncFileUpload.execute(asyncFileUploads);
    }

    public void notifyListener() {
        if (this.listener != null) {
            this.listener.done(this.result);
        }
    }

    public interface Listener {
        public void done(JSONObject result);
    }
}
