/*
 * Makes JSON POST and GET requests with HttpURLConnection and returns an HttpResponse holding
 * status, message and parsed body. executePostRequest trusts only the CA certificate in the raw
 * resource root_prod for https, while executeGetRequest encodes the JSON body into query
 * parameters and uses SSLSocketFactoryCompat for https. Both catch every exception, log it and
 * return whatever fields were already filled, so callers check the code and for a null response
 * instead of catching. close is used by both in their finally blocks.
 */
package com.evnemex.mcss.http;

import android.util.Log;

import com.evnemex.mcss.App;
import com.evnemex.mcss.R;
import com.evnemex.mcss.gsonobjects.response.ResponseBean;
import com.evnemex.mcss.utils.LogUtil;
import com.evnemex.mcss.utils.SPUtil;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;

public class HttpUtil {

    private static SPUtil sp = SPUtil.getInstance();
    private static String TAG = "HttpUtil";
    private static HttpResponse httpRes;

    /**
     * Ignores null and logs an IOException instead of throwing, so it can be called in a finally
     * block without hiding an earlier exception.
     */
    public static void close(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * headers may be null, but body must not be: a null body throws at getBytes, is caught, and
     * returns code 0.
     */
    public static HttpResponse executePostRequest(String url, List<NameValuePair> headers, String body) {

        LogUtil.d(TAG, "Rest url:[" + url + "]");

        HttpResponse httpRes = new HttpResponse();

        HttpURLConnection conn = null;
        OutputStream out = null;
        BufferedReader reader = null;
        try {
            // The trust setup runs on every call and reads the certificate resource again each
            // time.
            InputStream caInput = App.getInstance().getResources().openRawResource(R.raw.root_prod);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate ca = cf.generateCertificate(caInput);

            try {
                // load(null, null) creates an empty key store, which must happen before an entry
                // can be added. The only trust anchor is then this certificate.
                keyStore.load(null, null);
                keyStore.setCertificateEntry("ca", ca);
            } finally {
                caInput.close();
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, tmf.getTrustManagers(), null);

            URL _url = new URL(url);
            HttpURLConnection urlConnection = (HttpURLConnection) _url.openConnection();

            if (_url.getProtocol().toLowerCase().equals("https")) {
                Log.d(TAG, "executePostRequest: use https");
                ((HttpsURLConnection) urlConnection).setSSLSocketFactory(context.getSocketFactory());
                conn = urlConnection;
            }
            else{
                Log.d(TAG, "executePostRequest: use http");
                conn = urlConnection;
            }

            // Caller headers are set first, so the Content-Type and Accept set below replace any
            // with the same name.
            if (headers != null) {
                LogUtil.d(TAG, "Rest header:" + headers);
                int headSize = headers.size();
                for (int i = 0; i < headSize; i++) {
                    conn.setRequestProperty(headers.get(i).getName(), headers.get(i).getValue());
                }
            }

            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setReadTimeout(35000);
            conn.setConnectTimeout(30000); //30秒
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Accept", "application/json");
            // All request properties must be set before this call, because getOutputStream
            // connects.
            out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.flush();

            // Code and message are stored before the body is read, so they survive when
            // getInputStream throws for an error status and response stays null.
            httpRes.setHttpRetCode(conn.getResponseCode());
            httpRes.setHttpRetMsg(conn.getResponseMessage());

            int ResponseCode = conn.getResponseCode();
            String ResponseMessage = conn.getResponseMessage();
            Log.d(TAG, "ResCode: " + ResponseCode + ", ResMsg: " + ResponseMessage);

            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

            StringBuilder sb = new StringBuilder();
            String output;
            Log.e(TAG, "Output from Server .... \n");

            // readLine drops line breaks. This is harmless for JSON, where line breaks only
            // separate tokens.
            while ((output = reader.readLine()) != null){
                sb.append(output);
            }

            String responseStr = String.valueOf(sb);

            // An empty body leaves response null. A body that is not JSON throws, which is caught,
            // and keeps the code already set.
            if( responseStr != null && responseStr.length()> 0){
                LogUtil.d(TAG, "responseStr = " + responseStr);
                httpRes.setResponse(new ResponseBean(new JSONObject(responseStr)));
            }
            else{
                LogUtil.d(TAG, "responseStr = NULL");
            }

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        } finally {
            close(out);
            close(reader);
            if (conn != null) {
                conn.disconnect();
            }
        }

        return httpRes;
    }

    public static HttpResponse executeGetRequest(String url, List<NameValuePair> headers, String body) {
        HttpResponse httpResponse = new HttpResponse();

        HttpURLConnection conn = null;
        BufferedReader reader = null;
        try {
            // Append the JSON body's fields to the URL as an encoded query string
            if (body != null && body.length() > 0) {
                StringBuilder sb = new StringBuilder();
                JSONObject json = new JSONObject(body);

                for (Iterator<String> iterator = json.keys();
                     iterator.hasNext(); ) {
                    String key = iterator.next();
                    String value = json.getString(key);
                    sb.append(URLEncoder.encode(key, "UTF-8"));
                    sb.append("=");
                    sb.append(URLEncoder.encode(value, "UTF-8"));
                    if (iterator.hasNext()) {
                        sb.append("&");
                    }

                }

                url = url + sb.toString();
            }

            URL urlv2 = new URL(url);
            LogUtil.d(TAG, "Rest url:" + url + "]");
            // https here uses SSLSocketFactoryCompat, not the root_prod trust setup of
            // executePostRequest.
            if (urlv2.getProtocol().toLowerCase().equals("https")) {
                Log.d(TAG, "executeGetRequest: use https");
                conn = (HttpsURLConnection) urlv2.openConnection();
                SSLSocketFactoryCompat SSLSF = new SSLSocketFactoryCompat();
                ((HttpsURLConnection) conn).setSSLSocketFactory(SSLSF);
            } else {
                Log.d(TAG, "executeGetRequest: use http");
                conn = (HttpURLConnection) urlv2.openConnection();
            }

            if (headers != null) {
                LogUtil.d(TAG, "Rest header:" + headers);
                int headSize = headers.size();
                for (int i = 0; i < headSize; i++) {
                    conn.setRequestProperty(headers.get(i).getName(), headers.get(i).getValue());
                }
            }
            conn.setReadTimeout(30000); //30秒
            conn.setConnectTimeout(30000); //30秒
            conn.setRequestMethod("GET");

            // Recorded before reading the body, for the same reason as in executePostRequest.
            httpResponse.setHttpRetCode(conn.getResponseCode());
            httpResponse.setHttpRetMsg(conn.getResponseMessage());

            int ResponseCode = conn.getResponseCode();
            String ResponseMessage = conn.getResponseMessage();
            Log.d(TAG, "url: " + conn.getURL() + ", ResCode: " + ResponseCode + ", ResMsg: " + ResponseMessage);

            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            Log.e(TAG, "Output from Server .... \n");
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            String responseStr = String.valueOf(buffer);

            if( responseStr != null && responseStr.length()> 0){
                LogUtil.d(TAG, "responseStr = " + responseStr);
                httpResponse.setResponse(new ResponseBean(new JSONObject(responseStr)));
            }
            else{
                LogUtil.d(TAG, "responseStr = NULL");
            }

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        } finally {
            close(reader);
            if (conn != null) {
                conn.disconnect();
            }
        }

        return httpResponse;
    }
}
