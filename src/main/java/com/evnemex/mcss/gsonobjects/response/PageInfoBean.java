package com.evnemex.mcss.gsonobjects.response;

/**
 * Paging of a list answer: the page given and the number of pages.
 */
public class PageInfoBean {

    private int page_no;
    private int page_count;

    public int getPage_no() {
        return page_no;
    }

    public int getPage_count() {
        return page_count;
    }
}
