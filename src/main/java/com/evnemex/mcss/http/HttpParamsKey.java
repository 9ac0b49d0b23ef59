/*
 * Gathers the request parameter names as string constants, so every caller uses one spelling. Each
 * value is the name sent to the server, and several differ from the constant's name:
 * API_KEY_USER_ID sends client_id, API_KEY_OS_TYPE sends device_type, API_KEY_AUTH_CODE sends
 * verify_code, and API_KEY_FCM_TOKEN sends token_id.
 */
package com.evnemex.mcss.http;

public class HttpParamsKey {

    public static final String API_KEY_AUTH_CODE = "verify_code";
    public static final String API_KEY_MSG_ID = "msg_id";
    public static final String API_KEY_SESSION_ID = "session_id";           //会话ID
    public static final String API_KEY_STATUS = "status";
    public static final String API_KEY_OS_TYPE = "device_type";
    public static final String API_KEY_USER_ID = "client_id";
    public static final String API_KEY_USER_SECRET = "client_secret";
    public static final String API_KEY_NEW_SECRET = "new_secret";
    public static final String API_KEY_USER_EMAIL = "email";
    public static final String API_KEY_PAGE_NO = "page_no";                 //current_page
    public static final String API_KEY_START_DATE = "start_date";
    public static final String API_KEY_END_DATE = "end_date";
    public static final String API_KEY_END_TIME = "end_time";
    public static final String API_KEY_WALLET = "wallet";
    public static final String API_KEY_UUID = "uuid";
    public static final String API_KEY_STORE_NAME = "store_name";
    public static final String API_KEY_FCM_TOKEN = "token_id";              //FCM token
}
