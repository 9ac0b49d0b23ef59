/*
 * Holds one banner's fields as plain properties with paired getters and setters and no other
 * logic; each setter stores its argument as given, so unset fields read as null.
 */
package com.evnemex.mcss.gsonobjects.response;

public class BannerInfoBean {

    private String LINK_URL;
    private String ACTIVE_KEY;
    /**
     * Typed Object rather than String like Middle and Small, so it keeps whatever value is stored
     * and a reader must check its type before use.
     */
    private Object Large;
    private String Middle;
    private String Small;

    public String getLINK_URL() {
        return LINK_URL;
    }

    public void setLINK_URL(String LINK_URL) {
        this.LINK_URL = LINK_URL;
    }

    public String getACTIVE_KEY() {
        return ACTIVE_KEY;
    }

    public void setACTIVE_KEY(String ACTIVE_KEY) {
        this.ACTIVE_KEY = ACTIVE_KEY;
    }

    public Object getLarge() {
        return Large;
    }

    public void setLarge(Object Large) {
        this.Large = Large;
    }

    public String getMiddle() {
        return Middle;
    }

    public void setMiddle(String Middle) {
        this.Middle = Middle;
    }

    public String getSmall() {
        return Small;
    }

    public void setSmall(String Small) {
        this.Small = Small;
    }
}
