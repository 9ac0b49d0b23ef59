/*
 * Sends one multipart/form-data POST and reads back its answer. Calls must go connectForMultipart,
 * then any number of addFormPart and addFilePart calls, then finishMultipart, then getResponse.
 * Each step writes to the connection and output stream that connectForMultipart opens, and all
 * parts share the boundary fixed when the object is made. getResponse disconnects, so one instance
 * serves one request.
 */
package com.evnemex.mcss.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A multipart/form-data POST over HttpURLConnection: connect, add the parts, finish, then read
 * the reply as UTF-8 text.
 */
public class HttpClient {
    private static final String CRLF = "\r\n";
    private final String url;
    /**
     * The boundary comes from the creation time in milliseconds. It must not occur inside any
     * part's content, or the receiver would split the body there.
     */
    private final String boundary = "----MCSS" + System.currentTimeMillis();
    private HttpURLConnection con;
    private OutputStream os;

    public HttpClient(String url) {
        this.url = url;
    }

    public void connectForMultipart() throws Exception {
        con = (HttpURLConnection) new URL(url).openConnection();
        con.setRequestMethod("POST");
        con.setDoInput(true);
        con.setDoOutput(true);
        con.setRequestProperty("Connection", "Keep-Alive");
        con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        con.connect();
        os = con.getOutputStream();
    }

    public void addFormPart(String paramName, String value) throws Exception {
        writeText("--" + boundary + CRLF
                + "Content-Disposition: form-data; name=\"" + paramName + "\"" + CRLF
                + "Content-Type: text/plain; charset=UTF-8" + CRLF + CRLF
                + value + CRLF);
    }

    public void addFilePart(String paramName, String fileName, byte[] data) throws Exception {
        writeText("--" + boundary + CRLF
                + "Content-Disposition: form-data; name=\"" + paramName + "\"; filename=\"" + fileName + "\"" + CRLF
                + "Content-Type: application/octet-stream" + CRLF
                + "Content-Transfer-Encoding: binary" + CRLF + CRLF);
        // The file bytes go out raw, between the text headers above and the CRLF that separates
        // this part from the next delimiter.
        os.write(data);
        writeText(CRLF);
    }

    public void finishMultipart() throws Exception {
        // A boundary followed by "--" is the closing delimiter that ends a multipart body. Nothing
        // may be added after it.
        writeText("--" + boundary + "--" + CRLF);
        os.flush();
        os.close();
    }

    public String getResponse() throws Exception {
        // Getting the input stream blocks until the reply arrives. An error status from the server
        // makes getInputStream throw an IOException, and the finally block still disconnects.
        try (InputStream is = con.getInputStream()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            for (int n; (n = is.read(b)) != -1; ) {
                buffer.write(b, 0, n);
            }
            return buffer.toString("UTF-8");
        } finally {
            con.disconnect();
        }
    }

    private void writeText(String text) throws Exception {
        os.write(text.getBytes("UTF-8"));
    }
}
