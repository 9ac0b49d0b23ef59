package com.evnemex.mcss.gsonobjects.response;

import java.util.List;

/**
 * One page of Message/All: its notifications and the paging info.
 */
public class NotificationData {

    private List<MessagesBean> messages;
    private PageInfoBean pageinfo;

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public PageInfoBean getPageinfo() {
        return pageinfo;
    }
}
