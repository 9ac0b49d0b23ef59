package com.evnemex.mcss.backend;

import static com.evnemex.mcss.backend.Backend.db;
import static com.evnemex.mcss.backend.Backend.reply;
import static com.evnemex.mcss.backend.Backend.str;

import com.evnemex.mcss.backend.Backend.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Backend replacement (see Backend): orders (Order/Day, DayRange, Query), the collect gateways
 * (inner TSCBIgwAPI and outer TSCBOgwAPI scan-pay and query, the outer, EMV and Letspay QR codes)
 * and the refunds of each wallet type. Orders are kept in the OrdersBean / QueryOrderResponse
 * shape. A QR code makes an order that waits for the customer (status R) and names its image. A
 * scanned customer code decides the payment by its last digit, as the customer's wallet would:
 * 7 waits for the customer and is paid at the first query, 8 keeps waiting, 9 is declined, any
 * other is paid at once. A refund finds the original order by the key its request carries,
 * refuses more than the balance, lowers the balance and is recorded as an order of type R.
 */
final class Orders {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final int PAGE = 10;

    private Orders() {
    }

    static void register() {
        Backend.route("Order/Day", true, Orders::day);
        Backend.route("Order/DayRange", true, Orders::dayRange);
        Backend.route("Order/Query", true, Orders::query);
        Backend.route("TSCBIgwAPI/gwMerchantApiPay", true, r -> innerPay(r, data(r)));
        Backend.route("TSCBIgwAPI/gwMerchantApiQuery", true, r -> innerReply(r, payable(r, str(data(r), "tradeno"))));
        Backend.route("TSCBIgwAPI/gwMerchantApiRefund", true, Orders::innerRefund);
        Backend.route("TSCBOgwAPI/gwMerchantApiQRCodePlus", true, Orders::outerQr);
        Backend.route("TSCBOgwAPI/gwMerchantApiPay", true, Orders::outerPay);
        Backend.route("TSCBOgwAPI/gwMerchantApiQuery", true, r -> outerReply(payable(r, str(data(r), "id"))));
        Backend.route("TSCBOgwAPI/gwMerchantApiRefund", true, r -> {
            JsonObject d = data(r);
            JsonObject refund = refund(r, order(r, "order_id", str(d, "orderid")), num(d, "amount"), str(d, "refundid"));
            return refund.has("result_code") ? refund : reply("000", "Refunded", with(with(
                    with(new JsonObject(), "refundamount", refund.get("amount")), "totalpayamount",
                    order(r, "order_id", str(d, "orderid")).get("balance_amount")), "refundid", refund.get("order_id")));
        });
        Backend.route("TSPGapi/qr", true, Orders::emvQr);
        Backend.route("TSPGapi/refund", true, r -> {
            JsonObject d = data(r);
            JsonObject refund = refund(r, order(r, "order_id", str(d, "orderid")), num(d, "amount"), null);
            return refund.has("result_code") ? refund : reply("000", "Refunded", with(new JsonObject(), "amount", refund.get("amount")));
        });
        Backend.route("LetspayAPI/qr", true, Orders::letspayQr);
        Backend.route("LetspayAPI/refund", true, r -> {
            JsonObject p = data(r).getAsJsonObject("RequestParams");
            JsonObject refund = refund(r, order(r, "order_id", str(p, "OriWSTradeNo")), num(p, "TradeAmount"), str(data(r), "TransNo"));
            return refund.has("result_code") ? refund : reply("000", "Refunded", with(new JsonObject(), "TradeAmount", refund.get("amount")));
        });
        Backend.route("TSCBQR/refund", true, r -> {
            JsonObject d = data(r);
            JsonObject refund = refund(r, order(r, "caseid", str(d, "caseid")), num(d, "refundamount"), str(d, "merchanttradeno"));
            return refund.has("result_code") ? refund : reply("000", "Refunded", with(new JsonObject(), "refundamount", refund.get("amount")));
        });
        Backend.route("TOPS/refund", true, r -> {
            JsonObject d = data(r).getAsJsonObject("Refund");
            JsonObject refund = refund(r, order(r, "order_id", str(d, "MerchantTradeNo")), num(d, "RefundAmt") / 100,
                    str(d, "RefundTradeNo"));
            return refund.has("result_code") ? refund : reply("000", "Refunded", with(new JsonObject(), "refundamount", refund.get("amount")));
        });
    }

    /** Seed orders are dated days_ago days before today, at their time. */
    static void seed() {
        for (JsonElement e : db.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            LocalDate day = LocalDate.now(Backend.clock).minusDays(o.remove("days_ago").getAsInt());
            o.addProperty("order_time", day.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")) + " " + o.remove("time").getAsString());
        }
    }

    /**
     * The image a QR code's URL names (MCSSAPI/QR/order id.png), while its order exists: the QR
     * code of the order's code (an EMV order's QR id), or of its id when it has none.
     */
    static byte[] qrImage(String path) throws Exception {
        String id = path.replaceFirst("^MCSSAPI/QR/", "").replaceFirst("\\.png$", "");
        JsonObject o = id.equals(path) ? null : Backend.find("orders", "order_id", id);
        if (o == null) {
            return null;
        }
        String content = str(o, "barcode") == null || str(o, "barcode").isEmpty() ? id : str(o, "barcode");
        BitMatrix code = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 240, 240);
        return Backend.png(240, 240, (x, y) -> code.get(x, y) ? 0 : 0xFFFFFF);
    }

    // ---- helpers

    private static JsonObject data(Req r) {
        JsonElement d = r.body.get("data");
        return d != null && d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
    }

    private static int num(JsonObject o, String key) {
        try {
            return Integer.parseInt(String.valueOf(str(o, key)).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject with(JsonObject o, String key, JsonElement value) {
        o.add(key, value);
        return o;
    }

    private static String now() {
        return LocalDateTime.now(Backend.clock).format(STAMP);
    }

    private static boolean mine(Req r, JsonObject order) {
        return r.user.getAsJsonArray("stores").contains(order.get("store_name"));
    }

    /** An order of the user's stores whose key has the value, or null. */
    private static JsonObject order(Req r, String key, String value) {
        for (JsonElement e : db.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && !value.isEmpty() && value.equals(str(o, key)) && mine(r, o)) {
                return o;
            }
        }
        return null;
    }

    /** The wallet of the session's store with this code (or WSMId) and type, or null. */
    private static JsonObject wallet(Req r, String key, String value, String type) {
        for (JsonElement e : r.store().getAsJsonArray("wallets")) {
            JsonObject w = e.getAsJsonObject();
            if (String.valueOf(value).equals(str(w, key)) && type.equals(str(w, "wallet_type"))) {
                return w;
            }
        }
        return null;
    }

    /** A new order of the session's store on the wallet; a paid one (S) has its amount as balance. */
    private static JsonObject newOrder(Req r, JsonObject w, String id, int amount, String status, String scanType) {
        JsonObject o = new JsonObject();
        o.addProperty("order_id", id == null || id.isEmpty() ? now() + Backend.digits(3) : id);
        o.addProperty("order_time", LocalDateTime.now(Backend.clock).format(TIME));
        o.addProperty("store_name", str(r.session, "store"));
        o.addProperty("wallet", str(w, "wallet"));
        o.addProperty("wallet_type", str(w, "wallet_type"));
        o.addProperty("merchant_id", str(w, "merchantid"));
        boolean inner = "1".equals(str(w, "wallet_type"));
        o.addProperty("store_id", str(w, inner ? "store_id_i" : "store_id"));
        o.addProperty("terminal_id", str(w, "terminalid_i"));
        o.addProperty("servicetradeno", "SVC" + Backend.digits(10));
        o.addProperty("scan_type", scanType);
        o.addProperty("status", status);
        o.addProperty("order_type", "P");
        o.addProperty("trans_type", "01");
        o.addProperty("amount", amount);
        o.addProperty("balance_amount", "S".equals(status) ? amount : 0);
        for (String k : new String[]{"cross_app_id", "cross_app_orderid", "cross_app_orderid_ori"}) {
            o.add(k, r.body.get(k));
        }
        db.getAsJsonArray("orders").add(o);
        return o;
    }

    private static void pay(JsonObject o) {
        o.addProperty("status", "S");
        o.addProperty("balance_amount", o.get("amount").getAsInt());
        o.remove("fail_reason");
    }

    /** A scanned code's payment: the last digit of the customer's code decides (see the top). */
    private static void settle(JsonObject o) {
        String code = str(o, "barcode");
        char last = code.isEmpty() ? '0' : code.charAt(code.length() - 1);
        if (last == '9') {
            o.addProperty("status", "F");
            o.addProperty("fail_reason", "Declined by the wallet: insufficient balance");
        } else if (last == '7' || last == '8') {
            o.addProperty("status", "R");
            o.addProperty("fail_reason", "Waiting for the customer to confirm");
        } else {
            pay(o);
        }
    }

    /** The same payment sent again (a retry): same order id, customer code and amount. */
    private static boolean resent(Req r, String id, String barcode, int amount) {
        JsonObject o = order(r, "order_id", id);
        return o != null && String.valueOf(barcode).equals(str(o, "barcode")) && o.get("amount").getAsInt() == amount;
    }

    /** The order a pay query names (by order or service trade number); a scanned payment waiting for the customer (code ending 7) is paid now. */
    private static JsonObject payable(Req r, String id) {
        JsonObject o = order(r, "order_id", id) != null ? order(r, "order_id", id) : order(r, "servicetradeno", id);
        if (o != null && "R".equals(str(o, "status")) && "2".equals(str(o, "scan_type")) && str(o, "barcode") != null && str(o, "barcode").endsWith("7")) {
            pay(o);
        }
        return o;
    }

    private static JsonObject statusReply(JsonObject o, JsonObject d) {
        switch (str(o, "status")) {
            case "S":
                return reply("000", "Paid", d);
            case "R":
                return reply("502", str(o, "fail_reason"), d);
            default:
                return reply("501", str(o, "fail_reason"), d);
        }
    }

    // ---- collecting

    private static JsonObject innerPay(Req r, JsonObject d) {
        JsonObject w = wallet(r, "wallet", r.str("wallet"), "1");
        int amount = num(d, "amount");
        if (resent(r, str(d, "merchanttradeno"), str(d, "barcode1"), amount)) {
            return innerReply(r, payable(r, str(d, "merchanttradeno")));
        }
        if (w == null || amount <= 0 || order(r, "order_id", str(d, "merchanttradeno")) != null) {
            return reply("401", w == null ? "This wallet is not available at the store"
                    : amount <= 0 ? "Invalid amount" : "Duplicate order number", null);
        }
        JsonObject o = newOrder(r, w, str(d, "merchanttradeno"), amount, "S", "2");
        o.addProperty("barcode", str(d, "barcode1"));
        settle(o);
        return innerReply(r, o);
    }

    /** InnerScanPayTxnData of the order. */
    private static JsonObject innerReply(Req r, JsonObject o) {
        if (o == null) {
            return reply("401", "Order not found", null);
        }
        String t = o.get("order_time").getAsString().replaceAll("\\D", "");
        JsonObject d = new JsonObject();
        d.addProperty("MerchantID", str(o, "merchant_id"));
        d.addProperty("StoreID", str(o, "store_id"));
        d.addProperty("TID", str(o, "terminal_id"));
        d.addProperty("MerchantTradeNo", str(o, "order_id"));
        d.addProperty("ServiceTradeNo", str(o, "servicetradeno"));
        d.addProperty("BarCode1", str(o, "barcode"));
        d.addProperty("TradeType", "1");
        d.addProperty("TradeAmount", o.get("amount").getAsInt());
        d.addProperty("FundingTradeAmount", o.get("amount").getAsInt());
        d.addProperty("WalletBonisPointAmount", 0);
        d.addProperty("MerchantTradeDate", t.substring(0, 8));
        d.addProperty("MerchantTradeTime", t.substring(8, 14));
        d.addProperty("ServiceTradeDate", t.substring(0, 8));
        d.addProperty("ServiceTradeTime", t.substring(8, 14));
        d.addProperty("WalletProvider", str(o, "wallet"));
        return statusReply(o, d);
    }

    private static JsonObject outerPay(Req r) {
        JsonObject d = data(r);
        JsonObject w = wallet(r, "wallet", str(d, "gw"), "2");
        int amount = num(d, "amount");
        if (resent(r, str(d, "orderid"), str(d, "barcode"), amount)) {
            return outerReply(payable(r, str(d, "orderid")));
        }
        if (w == null || amount <= 0 || order(r, "order_id", str(d, "orderid")) != null) {
            return reply("401", w == null ? "This wallet is not available at the store"
                    : amount <= 0 ? "Invalid amount" : "Duplicate order number", null);
        }
        JsonObject o = newOrder(r, w, str(d, "orderid"), amount, "S", "2");
        o.addProperty("barcode", str(d, "barcode"));
        settle(o);
        return outerReply(o);
    }

    /** OuterScanPayTxnData of the order: its id, amount and the server's time. */
    private static JsonObject outerReply(JsonObject o) {
        if (o == null) {
            return reply("401", "Order not found", null);
        }
        JsonObject d = new JsonObject();
        d.addProperty("orderid", str(o, "order_id"));
        d.addProperty("amount", o.get("amount").getAsInt());
        d.addProperty("gw", str(o, "wallet"));
        d.addProperty("timestamp", now());
        return statusReply(o, d);
    }

    private static String qrUrl(JsonObject o) {
        return URLEncoder.encode("https://payments.example/MCSSAPI/QR/" + str(o, "order_id") + ".png", StandardCharsets.UTF_8);
    }

    private static JsonObject outerQr(Req r) {
        JsonObject d = data(r);
        JsonObject w = wallet(r, "wallet", str(d, "gw"), "2");
        if (w == null || order(r, "order_id", str(d, "orderid")) != null) {
            return reply("401", w == null ? "This wallet is not available at the store" : "Duplicate order number",
                    with(new JsonObject(), "timestamp", new com.google.gson.JsonPrimitive(now())));
        }
        JsonObject o = newOrder(r, w, str(d, "orderid"), "N".equals(str(d, "includeamt")) ? 0 : num(d, "amount"), "R", "1");
        o.addProperty("barcode", "");
        o.addProperty("fail_reason", "Waiting for the customer to pay");
        JsonObject out = new JsonObject();
        out.addProperty("qrcode_url", qrUrl(o));
        out.addProperty("orderid", str(o, "order_id"));
        out.addProperty("timestamp", now());
        return reply("000", "OK", out);
    }

    /** EMV QR: the request carries no order id, only the ExPOS one as ordermemo. */
    private static JsonObject emvQr(Req r) {
        JsonObject d = data(r);
        JsonObject w = wallet(r, "merchantid", str(d, "merchantid"), "3");
        if (w == null) {
            return reply("401", "This wallet is not available at the store", null);
        }
        JsonObject o = newOrder(r, w, str(d, "ordermemo"), "N".equals(str(d, "includeamt")) ? 0 : num(d, "amount"), "R", "1");
        o.addProperty("barcode", "QRID" + Backend.digits(8));
        o.addProperty("fail_reason", "Waiting for the customer to pay");
        JsonObject out = new JsonObject();
        out.addProperty("qrcode_url", qrUrl(o));
        out.addProperty("qrcodeid", str(o, "barcode"));
        return reply("000", "OK", out);
    }

    /** Letspay: the QR is text (the app draws it); the order id is the request's TransNo. */
    private static JsonObject letspayQr(Req r) {
        JsonObject d = data(r);
        JsonObject w = wallet(r, "WSMId", str(d, "WSMId"), "4");
        JsonObject out = new JsonObject();
        out.addProperty("TimeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        if (w == null || d.getAsJsonObject("RequestParams") == null) {
            return reply("401", "This wallet is not available at the store", out);
        }
        int amount = num(d.getAsJsonObject("RequestParams"), "TradeAmount");
        JsonObject o = newOrder(r, w, str(d, "TransNo"), amount, "R", "1");
        o.addProperty("barcode", "");
        o.addProperty("fail_reason", "Waiting for the customer to pay");
        out.addProperty("Code", "0000");
        out.addProperty("Message", "OK");
        out.addProperty("QR", "LETSPAY:" + str(w, "WSMId") + ":" + str(o, "order_id") + ":" + amount);
        return reply("000", "OK", out);
    }

    // ---- refunds

    /** Inner refunds name the original by remark1 {"ORGMtradeno"} or by its service trade number. */
    private static JsonObject innerRefund(Req r) {
        JsonObject d = data(r);
        JsonObject orig = null;
        try {
            orig = order(r, "order_id", str(JsonParser.parseString(str(d, "remark1")).getAsJsonObject(), "ORGMtradeno"));
        } catch (RuntimeException e) {
            // no remark: the service trade number names it
        }
        if (orig == null) {
            orig = order(r, "servicetradeno", str(d, "servicetradeno"));
        }
        if (orig == null) {
            orig = order(r, "order_id", str(d, "servicetradeno"));
        }
        JsonObject refund = refund(r, orig, num(d, "amount"), str(d, "merchanttradeno"));
        if (refund.has("result_code")) {
            return refund;
        }
        JsonObject out = new JsonObject();
        out.add("TradeAmount", refund.get("amount"));
        out.add("MerchantTradeNo", refund.get("order_id"));
        out.add("ServiceTradeNo", refund.get("servicetradeno"));
        return reply("000", "Refunded", out);
    }

    /** The refund order, or a refusing reply (it has a result_code). */
    private static JsonObject refund(Req r, JsonObject orig, int amount, String refundId) {
        if (orig == null || !"P".equals(str(orig, "order_type")) || !"S".equals(str(orig, "status"))) {
            return reply("401", "The original order was not found", null);
        }
        int balance = orig.get("balance_amount").getAsInt();
        if (amount <= 0 || amount > balance) {
            return reply("503", "The refund amount must be between 1 and the balance " + balance, null);
        }
        if (order(r, "order_id", refundId) != null) {
            return reply("401", "Duplicate refund number", null);
        }
        orig.addProperty("balance_amount", balance - amount);
        JsonObject o = orig.deepCopy();
        o.addProperty("order_id", refundId == null || refundId.isEmpty() ? now() + Backend.digits(3) : refundId);
        o.addProperty("original_id", str(orig, "order_id"));
        o.addProperty("order_time", LocalDateTime.now(Backend.clock).format(TIME));
        o.addProperty("order_type", "R");
        o.addProperty("trans_type", "02");
        o.addProperty("amount", amount);
        o.addProperty("balance_amount", 0);
        o.addProperty("servicetradeno", "SVC" + Backend.digits(10));
        for (String k : new String[]{"cross_app_id", "cross_app_orderid", "cross_app_orderid_ori"}) {
            o.add(k, r.body.get(k));
        }
        db.getAsJsonArray("orders").add(o);
        return o;
    }

    // ---- order queries

    private static String storeOf(Req r) {
        String name = r.str("store_name");
        return name != null && r.user.getAsJsonArray("stores").contains(new com.google.gson.JsonPrimitive(name))
                ? name : str(r.session, "store");
    }

    /** The store's orders of the status tab (S; F with R) and wallet ("" all), from..to order_time. */
    private static List<JsonObject> select(Req r, String from, String to) {
        String store = storeOf(r);
        boolean success = !"F".equals(r.str("status"));
        String wallet = r.str("wallet") == null ? "" : r.str("wallet");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            String t = str(o, "order_time");
            if (store.equals(str(o, "store_name")) && "S".equals(str(o, "status")) == success
                    && (wallet.isEmpty() || wallet.equals(str(o, "wallet"))) && t.compareTo(from) >= 0 && t.compareTo(to) <= 0) {
                out.add(o);
            }
        }
        out.sort((a, b) -> str(b, "order_time").compareTo(str(a, "order_time")));
        return out;
    }

    private static String time(String digits) {
        String d = (digits + "00000000000000").substring(0, 14);
        return LocalDateTime.parse(d, STAMP).format(TIME);
    }

    private static JsonObject report(String date, List<JsonObject> orders) {
        int pays = 0;
        int refunds = 0;
        long paid = 0;
        long refunded = 0;
        for (JsonObject o : orders) {
            if ("R".equals(str(o, "order_type"))) {
                refunds++;
                refunded += o.get("amount").getAsInt();
            } else {
                pays++;
                paid += o.get("amount").getAsInt();
            }
        }
        JsonObject rep = new JsonObject();
        rep.addProperty("order_date", date);
        rep.addProperty("total_count", pays + refunds);
        rep.addProperty("pay_count", pays);
        rep.addProperty("refund_count", refunds);
        rep.addProperty("total_amount", paid - refunded);
        rep.addProperty("pay_amount", paid);
        rep.addProperty("refund_amount", refunded);
        return rep;
    }

    /** A day's orders up to end_time, ten a page, with the day's report. */
    private static JsonObject day(Req r) {
        String end = r.str("end_time") == null || r.str("end_time").length() < 8 ? now() : r.str("end_time");
        String day = end.substring(0, 8);
        String to = end.substring(8).replace("0", "").isEmpty() ? time(day + "235959") : time(end);
        List<JsonObject> all = select(r, time(day), to);
        int page = Math.max(1, r.num("page_no"));
        JsonArray orders = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) {
            orders.add(all.get(i));
        }
        JsonObject info = new JsonObject();
        info.addProperty("page_no", page);
        info.addProperty("page_count", Math.max(1, (all.size() + PAGE - 1) / PAGE));
        JsonObject d = new JsonObject();
        d.add("pageinfo", info);
        d.add("report", report(time(day).substring(0, 10), all));
        d.add("orders", orders);
        return reply("000", "OK", d);
    }

    /** Totals per day from start_date to end_date (yyyyMMdd), newest first, with the range's report. */
    private static JsonObject dayRange(Req r) {
        String start = String.valueOf(r.str("start_date"));
        String end = String.valueOf(r.str("end_date"));
        if (!start.matches("\\d{8}") || !end.matches("\\d{8}") || start.compareTo(end) > 0) {
            return reply("401", "Invalid date range", null);
        }
        List<JsonObject> all = select(r, time(start), time(end + "235959"));
        Map<String, List<JsonObject>> days = new TreeMap<>((a, b) -> b.compareTo(a));
        for (JsonObject o : all) {
            days.computeIfAbsent(str(o, "order_time").substring(0, 10), k -> new ArrayList<>()).add(o);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : days.entrySet()) {
            JsonObject rep = report(e.getKey(), e.getValue());
            JsonObject item = new JsonObject();
            item.addProperty("order_time", e.getKey());
            item.add("total_count", rep.get("total_count"));
            item.add("total_amount", rep.get("total_amount"));
            list.add(item);
        }
        JsonObject d = new JsonObject();
        d.add("report", report(time(start).substring(0, 10) + "-" + time(end).substring(0, 10), all));
        d.add("datelist", list);
        return reply("000", "OK", d);
    }

    /** One order: by the calling app's ids when APP_ID is given, else by order id. */
    private static JsonObject query(Req r) {
        String app = r.str("APP_ID");
        String id = r.str("Trans_Orderid");
        JsonObject found = null;
        for (JsonElement e : db.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            boolean match = app == null || app.isEmpty() ? String.valueOf(id).equals(str(o, "order_id"))
                    : app.equals(str(o, "cross_app_id")) && String.valueOf(id).equals(str(o, "cross_app_orderid"));
            if (match && mine(r, o) && (found == null || "P".equals(str(o, "order_type")))) {
                found = o;
            }
        }
        return found == null ? reply("404", "Order not found", null) : reply("000", "OK", found);
    }
}
