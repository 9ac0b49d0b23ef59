/*
 * Holds the fields of an external payment request and converts it to and from JSON with Gson.
 * Because it is Serializable, it can travel as an Intent extra, which is how ExPOSUtils reads it.
 * The no-argument constructor fills every field with an empty string or zero, so later string
 * comparisons start from non-null values.
 */
package com.evnemex.mcss.expos;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class ExPOSRequest implements Serializable {

    /**
     * nfc_type:1(刷卡) 2(紅利) 3(分期)
     */

    private String order_id;
    private String original_id;
    private String order_type;
    private String wallet_code;
    private String scan_type;
    private String nfc_type;
    /**
     * nfc_period and amount are boxed, so a null passed to the full constructor or a setter stays
     * null rather than becoming zero.
     */
    private Integer nfc_period;
    private Integer amount;
    private String store_id;

    /**
     * Gson reuses this constructor in objectFromData, so keys absent from the JSON keep these
     * empty-string and zero defaults instead of becoming null.
     */
    public ExPOSRequest() {
        this.order_id = "";
        this.original_id = "";
        this.order_type = "";
        this.wallet_code = "";
        this.scan_type = "";
        this.nfc_type = "";
        this.nfc_period = 0;
        this.amount = 0;
        this.store_id = "";
    }

    /**
     * Stores each argument as given with no checks, so null fields are kept; the validation in
     * ExPOSUtils catches the resulting exception and rejects the request.
     */
    public ExPOSRequest(String order_id, String original_id, String order_type, String wallet_code, String scan_type, String nfc_type, Integer nfc_period, Integer amount, String store_id) {
        this.order_id = order_id;
        this.original_id = original_id;
        this.order_type = order_type;
        this.wallet_code = wallet_code;
        this.scan_type = scan_type;
        this.nfc_type = nfc_type;
        this.nfc_period = nfc_period;
        this.amount = amount;
        this.store_id = store_id;
    }

    public static ExPOSRequest objectFromData(String str) {

        // Gson throws on malformed JSON and returns null for null or empty input, so callers must
        // handle both.
        return new Gson().fromJson(str, ExPOSRequest.class);
    }

    /**
     * Builds a new Gson on each call; null fields are left out of the output by Gson's default
     * settings.
     */
    public static String ObjectToJsonStr(ExPOSRequest object) {
        String resultStr = "";
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();  //防止對網址解釋
        Gson gson = gsonBuilder.create();
        resultStr = gson.toJson(object);
        return resultStr;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOriginal_id() {
        return original_id;
    }

    public void setOriginal_id(String original_id) {
        this.original_id = original_id;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getWallet_code() {
        return wallet_code;
    }

    public void setWallet_code(String wallet_code) {
        this.wallet_code = wallet_code;
    }

    public String getScan_type() {
        return scan_type;
    }

    public void setScan_type(String scan_type) {
        this.scan_type = scan_type;
    }

    public String getNfc_type() {
        return nfc_type;
    }

    public void setNfc_type(String nfc_type) {
        this.nfc_type = nfc_type;
    }

    public Integer getNfc_period() {
        return nfc_period;
    }

    public void setNfc_period(Integer nfc_period) {
        this.nfc_period = nfc_period;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }
}
