/*
 * Holds a transaction type string and a boxed Integer period, starting as an empty string and
 * zero.
 */
package com.evnemex.mcss.creditcard;

public class TapToPhoneTxnBean {

    private String txnType;
    private Integer txnInstPeriod;

    public TapToPhoneTxnBean() {
        txnType = "";
        txnInstPeriod = 0;
    }
    public String getTxnType() {

        return txnType;
    }

    public void setTxnType(String txnType) {

        this.txnType = txnType;
    }

    public Integer getTxnInstPeriod() {

        return txnInstPeriod;
    }

    /**
     * Accepts null because the field is a boxed Integer.
     */
    public void setTxnInstPeriod(Integer txnInstPeriod) {

        this.txnInstPeriod = txnInstPeriod;
    }
}
