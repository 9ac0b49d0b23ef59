/*
 * Serves banners, news and per-account messages out of the shared Backend state; register() adds
 * each route as needing a session, and all of them run inside Backend's class lock, so the edits
 * to the messages array never interleave. The banners' colour is withheld from Top/Carousel and
 * used only by image() to paint the PNGs. Message/All and Message/Delete share mine(), so a
 * broadcast one account has deleted vanishes from that account's pages only.
 */
package com.evnemex.mcss.backend;

import static com.evnemex.mcss.backend.Backend.db;
import static com.evnemex.mcss.backend.Backend.reply;
import static com.evnemex.mcss.backend.Backend.str;

import com.evnemex.mcss.backend.Backend.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Backend replacement (see Backend): banners (Top/Carousel and their images, solid colour PNGs
 * made from the banner's colour), news (Top/News) and the user's messages (Message/All, ten a
 * page, newest first; Message/Delete: a broadcast, to "*", is only hidden from the account that
 * deletes it).
 */
final class Content {
    private static final int PAGE = 10;

    private Content() {
    }

    static void register() {
        Backend.route("Top/Carousel", true, r -> {
            JsonArray banners = new JsonArray();
            for (JsonElement e : db.getAsJsonArray("banners")) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                // The colour only feeds image(); clients get the image names alone.
                b.remove("color");
                banners.add(b);
            }
            return reply("000", "OK", banners);
        });
        Backend.route("Top/News", true, r -> {
            List<JsonElement> news = new ArrayList<>();
            db.getAsJsonArray("news").forEach(news::add);
            // Descending string order on START_DT; an item lacking it throws, which handle turns
            // into a 401 reply.
            news.sort((a, b) -> str(b.getAsJsonObject(), "START_DT").compareTo(str(a.getAsJsonObject(), "START_DT")));
            JsonArray out = new JsonArray();
            news.forEach(out::add);
            return reply("000", "OK", out);
        });
        Backend.route("Message/All", true, Content::messages);
        Backend.route("Message/Delete", true, r -> {
            JsonArray ids = r.body.has("msg_id") ? r.body.getAsJsonArray("msg_id") : new JsonArray();
            JsonArray messages = db.getAsJsonArray("messages");
            int deleted = 0;
            // Walking backwards keeps remove(i) from shifting entries not yet visited.
            for (int i = messages.size() - 1; i >= 0; i--) {
                JsonObject m = messages.get(i).getAsJsonObject();
                // JsonArray.contains uses JsonElement equality, so an id sent as the string "5"
                // does not match a stored number 5.
                if (ids.contains(m.get("msg_id")) && mine(r, m)) {
                    deleted++;
                    if (!"*".equals(str(m, "account"))) {
                        messages.remove(i);
                    } else { // a broadcast stays for the other accounts
                        if (!m.has("deleted_by")) {
                            m.add("deleted_by", new JsonArray());
                        }
                        m.getAsJsonArray("deleted_by").add(r.user.get("account"));
                    }
                }
            }
            // Counts hidden broadcasts as well as removed messages.
            return reply("000", deleted + " deleted", null);
        });
    }

    private static boolean mine(Req r, JsonObject m) {
        String to = str(m, "account");
        // && binds tighter than ||: the account's own messages always match, a broadcast only
        // while the account is absent from deleted_by.
        return str(r.user, "account").equals(to) || "*".equals(to) && !(m.has("deleted_by")
                && m.getAsJsonArray("deleted_by").contains(r.user.get("account")));
    }

    /** Messages sent to the user (or to all) up to end_time (yyyyMMddHHmmss), newest first. */
    private static JsonObject messages(Req r) {
        // Times compare as fixed-width digit strings, so fourteen nines leaves no upper bound.
        String end = r.str("end_time") == null || r.str("end_time").isEmpty() ? "99999999999999" : r.str("end_time");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (mine(r, m) && str(m, "time").compareTo(end) <= 0) {
                mine.add(m);
            }
        }
        mine.sort((a, b) -> str(b, "time").compareTo(str(a, "time")));
        // Ceiling division: 23 messages give (23 + 9) / 10 = 3 pages; none still gives 1.
        int pages = Math.max(1, (mine.size() + PAGE - 1) / PAGE);
        // A missing or zero page_no means page 1; a page past the end yields an empty list.
        int page = Math.max(1, r.num("page_no"));
        JsonArray out = new JsonArray();
        // Page 3 of 23 messages covers indexes 20 to 22.
        for (int i = (page - 1) * PAGE; i < Math.min(mine.size(), page * PAGE); i++) {
            JsonObject m = new JsonObject();
            m.add("msg_id", mine.get(i).get("msg_id"));
            m.add("message", mine.get(i).get("message"));
            m.add("notifyContent", mine.get(i).get("notifyContent"));
            out.add(m);
        }
        JsonObject info = new JsonObject();
        info.addProperty("page_no", page);
        info.addProperty("page_count", pages);
        JsonObject d = new JsonObject();
        d.add("pageinfo", info);
        d.add("messages", out);
        return reply("000", "OK", d);
    }

    /** The PNG of a banner image named by Top/Carousel (path MCSSAPI/Top/Carousel/name), or null. */
    static byte[] image(String path) throws Exception {
        String name = path.replaceFirst("^MCSSAPI/Top/Carousel/", "");
        // An unchanged path means the prefix is absent, so handle goes on to Orders.qrImage.
        if (name.equals(path)) {
            return null;
        }
        for (JsonElement e : db.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            String[] sizes = {"Large", "Middle", "Small"};
            for (int i = 0; i < sizes.length; i++) {
                if (name.equals(str(b, sizes[i]))) {
                    int rgb = Color.decode(str(b, "color")).getRGB();
                    // Each size halves both sides: Large 1080 by 400, Middle 540 by 200, Small 270
                    // by 100.
                    return Backend.png(1080 >> i, 400 >> i, (x, y) -> rgb);
                }
            }
        }
        return null;
    }
}
