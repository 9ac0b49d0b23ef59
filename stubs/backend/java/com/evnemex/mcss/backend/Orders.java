package com.evnemex.mcss.backend;

import static com.evnemex.mcss.backend.Backend.db;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Backend replacement (see Backend): orders, payments and refunds.
 */
final class Orders {
    private Orders() {
    }

    static void register() {
    }

    /** Seed orders are dated days_ago days before today, at their time. */
    static void seed() {
        for (JsonElement e : db.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            LocalDate day = LocalDate.now().minusDays(o.remove("days_ago").getAsInt());
            o.addProperty("order_time", day.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")) + " " + o.remove("time").getAsString());
        }
    }
}
