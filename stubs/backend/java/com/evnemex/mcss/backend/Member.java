package com.evnemex.mcss.backend;

import static com.evnemex.mcss.backend.Backend.db;
import static com.evnemex.mcss.backend.Backend.e2e;
import static com.evnemex.mcss.backend.Backend.flag;
import static com.evnemex.mcss.backend.Backend.reply;
import static com.evnemex.mcss.backend.Backend.str;

import com.evnemex.mcss.backend.Backend.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Backend replacement (see Backend): the Member endpoints. Credentials arrive E2EE-encrypted
 * under an ecc_sessionId made by E2EInit: client_id, client_secret and new_secret with the TypeD
 * keys, e2e_secret and e2e_new_secret (the same secrets) with the plain keys.
 */
final class Member {
    private static final String BAD_CHANNEL = "401";

    private Member() {
    }

    static void register() {
        Backend.route("Member/E2EInit", false, Member::e2eInit);
        Backend.route("Member/Login", false, Member::login);
        Backend.route("Member/Certified", false, Member::certified);
        Backend.route("Member/MailVerifyCode", false, Member::mailVerifyCode);
        Backend.route("Member/ResetUUID", false, Member::resetUuid);
        Backend.route("Member/Forget", false, Member::forget);
        Backend.route("Member/NewPassword", false, Member::newPassword);
        Backend.route("Member/UpdatePwdDT", false, Member::updatePwdDt);
        Backend.route("Member/StoreSelect", true, Member::storeSelect);
        Backend.route("Member/Logout", true, r -> {
            db.getAsJsonObject("sessions").remove(r.sid);
            return reply("000", "Logged out", null);
        });
        Backend.route("Member/NewTokenId", true, r -> {
            r.user.addProperty("token_id", r.str("token_id"));
            return reply("000", "Token saved", null);
        });
        Backend.route("Member/CrossAppHmacCheck", false, Member::crossAppHmacCheck);
    }

    /** Server half of the key exchange: the client's 04|X|Y key in, ours and a session id out. */
    private static JsonObject e2eInit(Req r) {
        String key = r.str("publicKey");
        for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
            if (key == null && e.getValue().isJsonPrimitive() && e.getValue().getAsString().matches("04[0-9A-Fa-f]{128}")) {
                key = e.getValue().getAsString();
            }
        }
        try {
            E2ee session = new E2ee(key);
            String id = UUID.randomUUID().toString();
            e2e.put(id, session);
            JsonObject d = new JsonObject();
            d.addProperty("ecc_publicKey", session.publicKeyHex);
            d.addProperty("ecc_sessionId", id);
            return reply("000", "OK", d);
        } catch (Exception e) {
            return reply(BAD_CHANNEL, "Invalid public key", null);
        }
    }

    /** The decrypted TypeD field, or null when the session or its MAC is wrong. */
    private static String open(Req r, String field) {
        E2ee session = e2e.get(r.str("ecc_sessionId"));
        return session == null ? null : session.open(r.str(field), r.str(field + "_mac"), true);
    }

    /** The plain-key copy of a secret must match the TypeD one when it is sent. */
    private static boolean sameE2e(Req r, String field, String secret) {
        if (r.str(field) == null) {
            return true;
        }
        E2ee session = e2e.get(r.str("ecc_sessionId"));
        return secret.equals(session.open(r.str(field), r.str(field + "_mac"), false));
    }

    /** The user whose account and password the request carries, or null. */
    private static JsonObject authenticate(Req r) {
        String secret = open(r, "client_secret");
        JsonObject user = Backend.user(open(r, "client_id"));
        if (user == null || secret == null || !secret.trim().equals(str(user, "password"))
                || !sameE2e(r, "e2e_secret", secret)) {
            return null;
        }
        return user;
    }

    private static JsonObject refused(Req r) {
        return open(r, "client_id") == null ? reply(BAD_CHANNEL, "Secure channel check failed", null)
                : reply("101", "Wrong account or password", null);
    }

    private static String masked(JsonObject user) {
        String mail = str(user, "email");
        return mail.charAt(0) + "***" + mail.substring(mail.indexOf('@'));
    }

    private static void sendCode(JsonObject user) {
        String code = Backend.digits(6);
        user.addProperty("verify_code", code);
        Backend.mail(user, "Your verification code is " + code);
    }

    private static JsonObject login(Req r) {
        JsonObject user = authenticate(r);
        if (user == null) {
            return refused(r);
        }
        String uuid = str(user, "uuid");
        if (uuid == null) {
            if (str(user, "verify_code") != null) {
                return reply("107", "Enter the verification code sent to " + masked(user), null);
            }
            sendCode(user);
            return reply("105", "First log-in on this phone: a verification code was sent to " + masked(user), null);
        }
        if (!uuid.equals(r.str("uuid") == null ? "" : r.str("uuid"))) {
            return reply("111", "This account is bound to another phone. Reset the binding to this phone?", null);
        }
        if (r.str("token_id") != null) {
            user.addProperty("token_id", r.str("token_id"));
        }
        if (flag(user, "first_login")) {
            return reply("110", "First log-in: please change your password", null);
        }
        if (flag(user, "pwd_expired")) {
            return reply("104", "Your password has expired, please change it", null);
        }
        if (flag(user, "pwd_due")) {
            return reply("103", "Your password is due for a change: change it now or postpone", null);
        }
        return session(user);
    }

    /** 000 with LoginData on the user's only store, or 108 to pick one of several. */
    private static JsonObject session(JsonObject user) {
        JsonArray stores = user.getAsJsonArray("stores");
        return stores.size() > 1 ? reply("108", "Please select a branch", Backend.loginData(user, null))
                : reply("000", "Logged in", Backend.loginData(user, stores.get(0).getAsString()));
    }

    private static JsonObject certified(Req r) {
        JsonObject user = authenticate(r);
        if (user == null) {
            return refused(r);
        }
        String code = str(user, "verify_code");
        if (code == null) {
            return reply("302", "No verification code is pending, please request a new one", null);
        }
        if (!code.equals(r.str("verify_code"))) {
            return reply("301", "Wrong verification code", null);
        }
        user.remove("verify_code");
        user.addProperty("uuid", r.str("uuid") == null ? "" : r.str("uuid"));
        return reply("000", "This phone is now bound to the account", null);
    }

    private static JsonObject mailVerifyCode(Req r) {
        JsonObject user = authenticate(r);
        if (user == null) {
            return refused(r);
        }
        if (str(user, "uuid") != null) {
            return reply("112", "This account is already bound to a phone", null);
        }
        sendCode(user);
        return reply("000", "A new verification code was sent to " + masked(user), null);
    }

    private static JsonObject resetUuid(Req r) {
        JsonObject user = authenticate(r);
        if (user == null) {
            return refused(r);
        }
        user.remove("uuid");
        Backend.endSessions(str(user, "account"));
        sendCode(user);
        return reply("000", "The phone binding was reset: enter the code sent to " + masked(user), null);
    }

    /** Account and e-mail must match: a temporary password is mailed and must be changed at log-in. */
    private static JsonObject forget(Req r) {
        String account = open(r, "client_id");
        if (account == null) {
            return reply(BAD_CHANNEL, "Secure channel check failed", null);
        }
        JsonObject user = Backend.user(account);
        if (user == null || !str(user, "email").equalsIgnoreCase(String.valueOf(r.str("email")).trim())) {
            return reply("201", "The account and e-mail don't match", null);
        }
        String pwd = "Tmp" + Backend.digits(5);
        user.addProperty("password", pwd);
        user.addProperty("pwd_expired", true);
        Backend.endSessions(account);
        Backend.mail(user, "Your temporary password is " + pwd);
        return reply("000", "A temporary password was sent to " + masked(user), null);
    }

    private static JsonObject newPassword(Req r) {
        JsonObject user = authenticate(r);
        if (user == null) {
            return open(r, "client_id") == null ? refused(r) : reply("202", "The old password is wrong", null);
        }
        String pwd = open(r, "new_secret");
        if (pwd == null || !sameE2e(r, "e2e_new_secret", pwd)) {
            return reply(BAD_CHANNEL, "Secure channel check failed", null);
        }
        pwd = pwd.trim();
        if (pwd.isEmpty() || pwd.equals(str(user, "password"))) {
            return reply("203", "The new password must differ from the old one", null);
        }
        user.addProperty("password", pwd);
        user.remove("first_login");
        user.remove("pwd_expired");
        user.remove("pwd_due");
        Backend.endSessions(str(user, "account"));
        return reply("000", "Password changed, please log in again", null);
    }

    /** Postpones a due change (log-in answered 103): a session as a log-in would give. */
    private static JsonObject updatePwdDt(Req r) {
        String account = open(r, "client_id");
        JsonObject user = Backend.user(account);
        if (user == null) {
            return reply(account == null ? BAD_CHANNEL : "101", "Unknown account", new JsonObject());
        }
        if (!flag(user, "pwd_due")) {
            return reply("106", "No password change is due", new JsonObject());
        }
        user.remove("pwd_due");
        if (r.str("token_id") != null) {
            user.addProperty("token_id", r.str("token_id"));
        }
        return session(user);
    }

    private static JsonObject storeSelect(Req r) {
        String name = r.str("store_name");
        boolean allowed = false;
        for (JsonElement e : r.user.getAsJsonArray("stores")) {
            allowed |= e.getAsString().equals(name);
        }
        if (!allowed || Backend.store(name) == null) {
            return reply("120", "This branch is not available to the account", null);
        }
        r.session.addProperty("store", name);
        return reply("000", "Branch selected", Backend.storeBean(Backend.store(name)));
    }

    /**
     * The calling app's key (seed "apps") signs its request: Trans_Hmac is the hex of
     * HMAC-SHA256(key, Trans_Orderid + Trans_Type + Trans_Wallet_Type + Trans_Wallet_Code +
     * Trans_Timestamp + Trans_Amount + Trans_Orderid_Ori), absent fields left out. 000 passes (the
     * user is logged in or logs in now); 001 also logs the account Trans_Acct + Trans_App_Acct in
     * when the app may act for it.
     */
    private static JsonObject crossAppHmacCheck(Req r) {
        JsonObject app = Backend.find("apps", "app_id", r.str("cross_app_id"));
        if (app == null) {
            return reply("411", "This app may not use the payment service", null);
        }
        if (!hmac(str(app, "key"), r.body).equalsIgnoreCase(String.valueOf(r.str("Trans_Hmac")))) {
            return reply("412", "HMAC check failed", null);
        }
        String account = (r.str("Trans_Acct") == null ? "" : r.str("Trans_Acct"))
                + (r.str("Trans_App_Acct") == null ? "" : r.str("Trans_App_Acct"));
        JsonObject user = Backend.user(account);
        if (r.user != null || user == null || !app.getAsJsonArray("accounts").toString().contains('"' + account + '"')) {
            return reply("000", "OK", null);
        }
        String store = r.str("Trans_StoreID");
        if (store == null || !user.getAsJsonArray("stores").toString().contains('"' + store + '"')) {
            store = user.getAsJsonArray("stores").get(0).getAsString();
        }
        return reply("001", "OK", Backend.loginData(user, store));
    }

    static String hmac(String key, JsonObject req) {
        StringBuilder sb = new StringBuilder();
        for (String f : new String[]{"Trans_Orderid", "Trans_Type", "Trans_Wallet_Type", "Trans_Wallet_Code",
                "Trans_Timestamp", "Trans_Amount", "Trans_Orderid_Ori"}) {
            sb.append(str(req, f) == null ? "" : str(req, f));
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return E2ee.hex(mac.doFinal(sb.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
