package com.evnemex.mcss.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.IntBinaryOperator;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Backend replacement: a small working stand-in for the app's server (https://payments.example/MCSSAPI,
 * https://merchant-api.example/MCSSAPI and the banner images of https://api.bank.example), which
 * cannot be had. It serves HTTPS on port 443 of this machine (stubs/hosts points the three names at
 * 127.0.0.1) with the certificate the app ships as res/raw/root_prod and assets/mcss.crt, mcss1.cer
 * (key store stubs/backend/backend.p12, password "backend"). Its state is stubs/backend/seed.json
 * (users, stores with wallets and token keys, cross-app keys, orders, messages, news, banners), to
 * which sessions, issued codes and sent mails (outbox) are added; every answer is computed from the
 * request and that state. Endpoints: Member (here), Top and Message (Content), Order and the
 * payment gateways (Orders). Tests call start() (idempotent) and reset(); main() is README's start
 * command.
 */
public final class Backend {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();
    /** The server's clock: Taiwan's time, as the app and the card host keep it. */
    static Clock clock;
    private static final String DIR = System.getProperty("backend.dir", "stubs/backend");
    private static final String STOP_HOOK = "mcss.backend.stop";
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static HttpsServer server;
    static JsonObject db;
    static Map<String, E2ee> e2e = new HashMap<>();

    static {
        Member.register();
        Content.register();
        Orders.register();
        TapOnPhone.register();
    }

    private Backend() {
    }

    public static void main(String[] args) {
        start();
        System.out.println("Backend replacement on https://127.0.0.1:443 (stubs/hosts names it); Ctrl-C stops it");
    }

    /**
     * Starts the server once and loads the seed. Another copy of this class in the same JVM (a
     * second Robolectric sandbox) is stopped first; another JVM holding the port is waited for.
     */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        reset();
        Object other = System.getProperties().get(STOP_HOOK);
        if (other instanceof Runnable) {
            ((Runnable) other).run();
        }
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(Paths.get(DIR, "backend.p12").toFile())) {
                ks.load(in, "backend".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(ks, "backend".toCharArray());
            // the first provider's TLS: under Robolectric that is Conscrypt, and SunJSSE fails beside it
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            for (int tries = 0; server == null; tries++) {
                try {
                    server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
                } catch (BindException e) {
                    // only a port in use (another test JVM) is waited for; a bind refused (port 443 needs root) fails at once
                    if (tries == 900 || !String.valueOf(e.getMessage()).contains("in use")) {
                        throw e;
                    }
                    if (tries == 0) {
                        System.err.println("Backend: port 443 is busy, waiting for it");
                    }
                    Thread.sleep(1000);
                }
            }
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            server.createContext("/", Backend::handle);
            server.start();
            System.getProperties().put(STOP_HOOK, (Runnable) Backend::stop);
        } catch (Exception e) {
            throw new IllegalStateException("backend replacement did not start", e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            System.getProperties().remove(STOP_HOOK);
        }
    }

    /** Puts the state back to the seed and the clock: sessions, codes, mails and orders made since are gone. */
    public static synchronized void reset() {
        try {
            db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DIR, "seed.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("backend seed not readable", e);
        }
        db.add("sessions", new JsonObject());
        db.add("outbox", new JsonArray());
        clock = Clock.system(ZoneId.of("Asia/Taipei"));
        Orders.seed();
        e2e = new HashMap<>();
    }

    /** Sets the server's clock (Taiwan's time) until the next reset. */
    public static synchronized void setClock(Clock c) {
        clock = c;
    }

    /** The server's time in the pattern (DateTimeFormatter's). */
    public static synchronized String now(String pattern) {
        return LocalDateTime.now(clock).format(DateTimeFormatter.ofPattern(pattern));
    }

    /** The live state (seed.json plus sessions and outbox); hold the Backend class lock to change it. */
    public static synchronized JsonObject state() {
        return db;
    }

    /** The text of the last mail sent to the account (verification code, new password), or null. */
    public static synchronized String lastMail(String account) {
        String text = null;
        for (JsonElement m : db.getAsJsonArray("outbox")) {
            if (account.equals(str(m.getAsJsonObject(), "account"))) {
                text = str(m.getAsJsonObject(), "text");
            }
        }
        return text;
    }

    /** Binds the account to a device, as a verified first log-in on that device would. */
    public static synchronized void bindDevice(String account, String uuid) {
        user(account).addProperty("uuid", uuid == null ? "" : uuid);
    }

    /** Trans_Hmac of a cross-app request (CrossAPIRequest JSON) under the calling app's key, see Member. */
    public static String crossHmac(String appKey, String requestJson) {
        return Member.hmac(appKey, JsonParser.parseString(requestJson).getAsJsonObject());
    }

    // ---- plumbing

    static final class Req {
        final JsonObject body;
        final String sid;
        final JsonObject session;
        final JsonObject user;

        Req(JsonObject body, String sid) {
            this.body = body;
            this.sid = sid;
            JsonObject s = sid == null ? null : obj(db.getAsJsonObject("sessions"), sid);
            session = s;
            user = s == null ? null : Backend.user(Backend.str(s, "account"));
        }

        String str(String key) {
            return Backend.str(body, key);
        }

        int num(String key) {
            JsonElement e = body.get(key);
            try {
                return e == null || e.isJsonNull() ? 0 : e.getAsInt();
            } catch (NumberFormatException ex) {
                return 0;
            }
        }

        JsonObject store() {
            return Backend.store(Backend.str(session, "store"));
        }
    }

    private static final class Route {
        final boolean needsSession;
        final Function<Req, JsonObject> fn;

        Route(boolean needsSession, Function<Req, JsonObject> fn) {
            this.needsSession = needsSession;
            this.fn = fn;
        }
    }

    /** Registers an endpoint by its path below /MCSSAPI/, without slashes at the ends. */
    static void route(String path, boolean needsSession, Function<Req, JsonObject> fn) {
        ROUTES.put(path, new Route(needsSession, fn));
    }

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            byte[] out;
            String type = "application/json; charset=utf-8";
            int status = 200;
            synchronized (Backend.class) {
                Route r = ROUTES.get(path.replaceFirst("^MCSSAPI/", ""));
                byte[] image = r != null ? null : Content.image(path) != null ? Content.image(path) : Orders.qrImage(path);
                if (image != null) {
                    out = image;
                    type = "image/png";
                } else if (r == null) {
                    status = 404;
                    out = new byte[0];
                } else {
                    byte[] in = ex.getRequestBody().readAllBytes();
                    JsonObject body;
                    try {
                        body = JsonParser.parseString(new String(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    } catch (RuntimeException e) {
                        body = new JsonObject();
                    }
                    Req req = new Req(body, ex.getRequestHeaders().getFirst("session_id"));
                    JsonObject reply;
                    try {
                        reply = r.needsSession && req.user == null
                                ? reply("304", "Your session has ended, please log in again", null)
                                : r.fn.apply(req);
                    } catch (RuntimeException e) {
                        reply = reply("401", "Server data error: " + e, null);
                    }
                    out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
                }
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    // ---- helpers shared by the endpoint groups

    static JsonObject reply(String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("result_code", code);
        o.addProperty("result_msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean flag(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonObject find(String array, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : db.getAsJsonArray(array)) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject user(String account) {
        return find("users", "account", account);
    }

    static JsonObject store(String name) {
        return find("stores", "store_name", name);
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    static void mail(JsonObject user, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("account", str(user, "account"));
        m.addProperty("to", str(user, "email"));
        m.addProperty("text", text);
        db.getAsJsonArray("outbox").add(m);
    }

    /** A new session for the user on the store (null: not chosen yet). */
    static String newSession(JsonObject user, String storeName) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        JsonObject s = new JsonObject();
        s.addProperty("account", str(user, "account"));
        s.addProperty("store", storeName);
        db.getAsJsonObject("sessions").add(sid, s);
        return sid;
    }

    static void endSessions(String account) {
        db.getAsJsonObject("sessions").entrySet().removeIf(
                e -> account.equals(str(e.getValue().getAsJsonObject(), "account")));
    }

    /** LoginData for a new session: the app settings, the user's rights and stores, and the store. */
    static JsonObject loginData(JsonObject user, String storeName) {
        JsonObject d = db.getAsJsonObject("app").deepCopy();
        d.addProperty("session_id", newSession(user, storeName));
        d.add("rights_group", user.get("rights"));
        d.add("store_list", user.get("stores"));
        d.addProperty("changepwd_msg", str(user, "changepwd_msg") == null ? "" : str(user, "changepwd_msg"));
        if (storeName != null) {
            d.add("store", storeBean(store(storeName)));
        }
        return d;
    }

    /**
     * StoreBean {store_name, trad[], query[]}: each wallet of the seed with its token encrypted as
     * the app decrypts it (Base64 AES-CBC, key and iv the zero-padded last 8 characters of merchant
     * and store id; the other way round for outer wallets, type 2).
     */
    static JsonObject storeBean(JsonObject store) {
        JsonObject b = new JsonObject();
        b.addProperty("store_name", str(store, "store_name"));
        JsonArray trad = new JsonArray();
        JsonArray query = new JsonArray();
        for (JsonElement e : store.getAsJsonArray("wallets")) {
            JsonObject w = e.getAsJsonObject().deepCopy();
            String token = str(w, "token");
            w.remove("token");
            String mid = str(w, "merchantid");
            String sid = str(w, "store_id");
            String type = str(w, "wallet_type");
            w.addProperty("token_key", "2".equals(type) ? encryptToken(token, sid, mid)
                    : "1".equals(type) || "6".equals(type) ? encryptToken(token, mid, sid) : token);
            trad.add(w);
            JsonObject q = w.deepCopy();
            q.remove("WSMId");
            q.remove("executorid");
            query.add(q);
        }
        b.add("trad", trad);
        b.add("query", query);
        return b;
    }

    static String lead16(String v) {
        String f = "00000000" + v;
        return "00000000" + f.substring(f.length() - 8);
    }

    private static String encryptToken(String token, String key, String iv) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(lead16(key).getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(lead16(iv).getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(c.doFinal(token.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A PNG of w by h pixels, each in the colour (0xRRGGBB) that rgb gives for its x and y. */
    static byte[] png(int w, int h, IntBinaryOperator rgb) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, rgb.applyAsInt(x, y));
            }
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return bos.toByteArray();
    }
}
