/*
 * Holds one news entry's start date, title and content as plain strings with getters and setters;
 * START_DT is not parsed as a date, and unset fields read as null.
 */
package com.evnemex.mcss.gsonobjects.response;

public class NewsBean {


    private String START_DT;
    private String TITLE;
    private String CASE_CONTENT;

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getCASE_CONTENT() {
        return CASE_CONTENT;
    }

    public void setCASE_CONTENT(String CASE_CONTENT) {
        this.CASE_CONTENT = CASE_CONTENT;
    }

    public String getSTART_DT() {
        return START_DT;
    }

    public void setSTART_DT(String START_DT) {
        this.START_DT = START_DT;
    }
}
