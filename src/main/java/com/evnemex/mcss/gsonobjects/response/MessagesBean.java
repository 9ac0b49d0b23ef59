package com.evnemex.mcss.gsonobjects.response;

/**
 * One notification of Message/All. notifyContent carries the ExPOS request ("...data={json}") that
 * the details screen can send again.
 */
public class MessagesBean {

    private String msg_id;
    private String message;
    private String notifyContent;

    public String getMsg_id() {
        return msg_id;
    }

    public String getMessage() {
        return message;
    }

    public String getNotifyContent() {
        return notifyContent;
    }
}
