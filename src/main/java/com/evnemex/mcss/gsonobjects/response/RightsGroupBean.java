/*
 * Holds three boolean flags, AP03, AP04 and AP05, read through is-getters and written through
 * setters; each stays false until it is set.
 */
package com.evnemex.mcss.gsonobjects.response;

public class RightsGroupBean {
    private boolean AP03;
    private boolean AP04;
    private boolean AP05;

    public boolean isAP03() {
        return AP03;
    }

    public void setAP03(boolean AP03) {
        this.AP03 = AP03;
    }

    public boolean isAP04() {
        return AP04;
    }

    public void setAP04(boolean AP04) {
        this.AP04 = AP04;
    }

    public boolean isAP05() {
        return AP05;
    }

    public void setAP05(boolean AP05) {
        this.AP05 = AP05;
    }
}
