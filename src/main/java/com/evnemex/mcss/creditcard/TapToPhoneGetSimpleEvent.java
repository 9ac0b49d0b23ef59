/*
 * Callback pair reporting success or failure, each with a message string.
 */
package com.evnemex.mcss.creditcard;

public interface TapToPhoneGetSimpleEvent {
    public void success(String tapToPhoneTxErrorMsg);
    public void failure(String tapToPhoneTxErrorMsg);
}
