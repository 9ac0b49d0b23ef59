/*
 * Starts a loopback HTTP server on a free port before each test and stops it after, then runs
 * HttpFileUpload and HttpDownload against it and checks their results. The /file.bin handler
 * serves a fixed 5000-byte array, starting from the offset given in a Range header. The /upload
 * handler splits the multipart body and replies with JSON whose single "parts" string names each
 * part with its value, or with the byte count for a file part.
 */
package com.evnemex.mcss.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Download and upload against a local HTTP server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpTransferTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;
    /**
     * Filled in startServer, then served by /file.bin and written out as the upload file, so both
     * tests compare against the same bytes.
     */
    private final byte[] content = new byte[5000];

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < content.length; i++) {
            // The cast keeps the low eight bits, so i = 40 gives 280, stored as 24; the pattern
            // repeats every 256 bytes, and a misplaced chunk shows up as wrong bytes.
            content[i] = (byte) (i * 7);
        }
        // Port 0 lets the system pick a free port, which url() reads back; a backlog of 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file.bin", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            // Every non-digit is removed, so an open-ended header like bytes=1200- reads as offset
            // 1200, and no header means the whole body.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // A resumed request gets 206 with only the remaining length, for example 5000 - 1200 =
            // 3800 bytes; an offset of 0 gets 200.
            exchange.sendResponseHeaders(from == 0 ? 200 : 206, content.length - from);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(content, from, content.length - from);
            }
        });
        server.createContext("/upload", exchange -> {
            // ISO-8859-1 maps each byte to one char, so binary file bytes survive the conversion
            // and a string length equals the byte count.
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            // The boundary is everything after "boundary=", whose 9 characters are skipped.
            String boundary = type.substring(type.indexOf("boundary=") + 9);
            StringBuilder parts = new StringBuilder();
            // Splitting on the delimiter also yields the preamble and the closing tail; only
            // pieces containing name=" are reported.
            for (String part : body.split("--" + boundary)) {
                int name = part.indexOf("name=\"");
                if (name >= 0) {
                    String head = part.substring(0, part.indexOf("\r\n\r\n"));
                    // The value starts after the blank line's four characters and drops the last
                    // two, the CRLF that comes before the next delimiter.
                    String value = part.substring(head.length() + 4, part.length() - 2);
                    // The part name is read up to the next quote. A part whose headers carry
                    // filename= is summarized by length, and every entry ends with ';'.
                    parts.append(part, name + 6, part.indexOf('"', name + 6)).append('=')
                            .append(head.contains("filename=") ? value.length() + " bytes" : value).append(';');
                }
            }
            // getResult().getString("parts") on the client side reads this field back.
            byte[] reply = ("{\"parts\":\"" + parts + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(reply);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void uploadSendsTheParamsAndTheFileAsMultipart() throws Exception {
        // The file gets the 5000 content bytes, so its part should be reported as "file=5000
        // bytes".
        File file = tmp.newFile("sign.jbig");
        Files.write(file.toPath(), content);
        HttpFileUpload upload = new HttpFileUpload();
        upload.setUrl(url("/upload"));
        upload.setParams(Arrays.asList(new BasicNameValuePair("order_id", "A001"), new BasicNameValuePair("amount", "3500")));
        upload.setFile(file.getPath());

        upload.execute();

        // The expected string puts the params first, in list order, and the file part last.
        assertEquals("order_id=A001;amount=3500;file=5000 bytes;", upload.getResult().getString("parts"));
    }

    @Test
    public void downloadResumesAfterThePartialFile() throws Exception {
        File file = tmp.newFile("file.bin");
        // Only the first 1200 bytes are on disk, so the download should ask for the rest and
        // append it.
        Files.write(file.toPath(), Arrays.copyOf(content, 1200));
        HttpDownload download = new HttpDownload();
        download.setUrl(url("/file.bin"));
        download.setFilepath(file.getPath());

        download.execute();

        assertTrue(download.getResult().finish);
        // 206 is only sent for a nonzero offset, so this proves a Range header was sent; the byte
        // comparison proves the appended tail landed in place.
        assertEquals(206, download.getResult().httpResponseCode);
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
    }
}
