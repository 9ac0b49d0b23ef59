/*
 * Downloads a URL into a local file and resumes from the file's current length with an HTTP Range
 * request. execute repeats download up to three times until result.finish is set. Each attempt
 * first reads the remote size on a separate connection, and skips the request when the sizes
 * already match. Otherwise connect opens a ranged GET and the body is streamed in 1 KB chunks into
 * a RandomAccessFile, with throttled progress passed to the listener. Connection, streams,
 * counters and result are instance fields reused across attempts and released by
 * releaseSystemResource after each one.
 */
package com.evnemex.mcss.http;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class HttpDownload {
    private final String TAG = "HttpDownload";

    private String filepath;
    private String tmpFilepath;
    private String url;

    /**
     * Checked before every read, so setting it true stops the loop after the current chunk; later
     * retries then connect but write nothing.
     */
    private boolean canceled = false;
    private Result result = new Result();
    private Listener listener = null;

    HttpURLConnection httpURLConnection = null;
    InputStream inputStream = null;
    RandomAccessFile outputStream = null;

    /**
     * count cycles from 0 to maxCount - 1 so that report only checks the clock on every tenth
     * chunk.
     */
    int count = 0;
    final int maxCount = 10;
    long lastReportTime;

    public HttpDownload() {
    }

    /**
     * Opens a separate connection only to read the size. Returns -1 if the URL is malformed or the
     * request fails, as HttpURLConnection reports -1 when the server gives no length.
     */
    private static int getContentLength(String url) {

        int contentLength = -1;

        try {
            URL server = new URL(url);
            HttpURLConnection urlConn = (HttpURLConnection) server.openConnection();
            contentLength = urlConn.getContentLength();
            urlConn.disconnect();
        } catch (MalformedURLException e) {
            Log.e("HttpDownload", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("HttpDownload", e.getMessage(), e);
        }

        return contentLength;
    }

    /**
     * Returns 0 when the file does not exist, so a fresh download asks for bytes=0-.
     */
    private static int getLocalFileLength(File f) {

        int localFileLength = 0;

        if (f.exists()) {
            localFileLength = (int) f.length();
        }

        return localFileLength;
    }

    /**
     * A failed or short attempt leaves its partial file in place, so the next attempt resumes from
     * that length.
     */
    public void execute() {
        final int RETRY_COUNT = 3; //下载重试3次
        for (int i = 0; i < RETRY_COUNT; i++) {
            Log.d("baplay", "HttpDownload, retryCount = " + i);
            download();

            if (result.finish) {
                break;
            }
        }
    }

    private void download() {
        // When this is -1 (length unknown or the size request failed), the equality check below
        // can never match, because the local length is at least 0.
        result.remoteFileLength = getContentLength(this.url);

        File localFile = new File(this.filepath);
        Log.i("HttpDownload", "download: localFile = " + localFile.toString());
        int localFileLength = getLocalFileLength(localFile);

        // Equal sizes mean the file is already complete, so no request is made. This also holds
        // when both are 0, an empty remote file and no local file.
        if (result.remoteFileLength == localFileLength) {
            result.success = true;
            result.finish = true;
            result.localFileLength = localFileLength;
            return;
        }

        try {
            httpURLConnection = connect(localFileLength);
            if (httpURLConnection != null) {
                inputStream = httpURLConnection.getInputStream();
                // A 200 means the server ignored Range and is sending the whole file, so writing
                // restarts at 0. A 206 keeps the offset: with 4000 local bytes, the new data is
                // appended at byte 4000.
                if (result.httpResponseCode == 200) {
                    localFileLength = 0;
                }
                outputStream = new RandomAccessFile(localFile, "rw");
                // Truncates anything past the write offset, so on a 200 the old contents are
                // cleared before the full body is written.
                outputStream.setLength(localFileLength);
                outputStream.seek(localFileLength);

                byte[] bs = new byte[1024];
                int length = 0;

                lastReportTime = System.currentTimeMillis();
                count = 0;
                while (canceled == false) {
                    length = inputStream.read(bs);
                    if (length <= 0) {
                        break;
                    }
                    outputStream.write(bs, 0, length);
                    localFileLength = localFileLength + length;

                    report(localFileLength);

                    // Stops once the known remote length is reached. With -1 it reads until end of
                    // stream.
                    if (result.remoteFileLength >= 0 && localFileLength >= result.remoteFileLength) {
                        break;
                    }
                }

                // success means the stream was read without an exception, even if it ended early.
                // finish requires an exact length match, so with an unknown remote length it stays
                // false and execute makes all three attempts.
                result.success = true;
                result.finish = (localFileLength == result.remoteFileLength) ? true : false;
                result.localFileLength = localFileLength;
            }
        } catch (MalformedURLException e) {
            Log.e("HttpDownload", e.getMessage(), e);
        } catch (ProtocolException e) {
            Log.e("HttpDownload", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("HttpDownload", e.getMessage(), e);
        } finally {
            releaseSystemResource();
        }
    }

    /**
     * Stores the status code in result before checking it, because download reads it to tell 200
     * from 206. Any other code writes a failed result and returns null, so download skips
     * streaming for that attempt.
     */
    private HttpURLConnection connect(int localFileLength) throws IOException {
        HttpURLConnection conn = null;
        int responseCode = 0;

        URL server = new URL(this.url);
        conn = (HttpURLConnection) server.openConnection();
        conn.setAllowUserInteraction(true);
        conn.setRequestMethod("GET");
        conn.setReadTimeout(1000 * 5);
        conn.setRequestProperty("User-Agent", "NetFox");
        conn.setRequestProperty("Range", "bytes=" + localFileLength + "-");

        responseCode = conn.getResponseCode();

        result.httpResponseCode = responseCode;

        if (responseCode == 200 || responseCode == 206) {
            return conn;
        } else {
            Log.d("baplay", "http response code is " + responseCode);
            conn.disconnect();
            result.success = false;
            result.finish = false;
            result.localFileLength = localFileLength;
            return null;
        }
    }

    /**
     * Each field is set to null after closing so the next attempt starts with none open.
     */
    private void releaseSystemResource() {
        try {
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
            if (outputStream != null) {
                outputStream.close();
                outputStream = null;
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
                httpURLConnection = null;
            }
        } catch (IOException e) {
            Log.e("HttpDownload", e.getMessage(), e);
        }
    }

    /**
     * count is 0 on calls 1, 11, 21 and so on, about every 10 KB. A report is sent only if more
     * than 500 ms have passed since the last one, and lastReportTime is reset when streaming
     * starts.
     */
    private void report(int localFileLength) {

        if (count == 0 && listener != null) {
            long nowTime = System.currentTimeMillis();
            if( nowTime > lastReportTime + 500) {
                listener.report(result.remoteFileLength, localFileLength);
                lastReportTime = nowTime;
            }
        }
        count++;
        if (count >= maxCount) {
            count = 0;
        }
    }

    /**
     * Stores the listener, then runs execute on a background AsyncTask, which calls notifyListener
     * when it finishes.
     */
    public void asyncExecute(Listener listener) {
        this.listener = listener;
        HttpDownloadAsyncTask httpDownloadAsyncTask = new HttpDownloadAsyncTask();
        HttpDownload[] downloads = new HttpDownload[1];
        downloads[0] = this;
        httpDownloadAsyncTask.execute(downloads);
    }

    /**
     * Sends one final report with the last lengths before done, so the listener sees the end state
     * even if throttling skipped it.
     */
    public void notifyListener() {
        if (this.listener != null) {
            this.listener.report(this.result.remoteFileLength, this.result.localFileLength);
            listener.done(this.result);
        }
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getTmpFilepath() {
        return tmpFilepath;
    }

    public void setTmpFilepath(String tmpFilepath) {
        this.tmpFilepath = tmpFilepath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * report receives the remote length (-1 if unknown) and the number of bytes now in the local
     * file.
     */
    public interface Listener {
        public void report(int size, int pos);
        public void done(Result result);
    }

    /**
     * httpResponseCode starts at 200 until connect records a real code. remoteFileLength is
     * refreshed at the start of every attempt.
     */
    public class Result {
        public boolean success = false;
        public int httpResponseCode = HttpURLConnection.HTTP_OK;
        public int localFileLength = 0;
        public int remoteFileLength;
        public boolean finish = false;

        public Result() {
        }
    }
}
