package com.evnemex.mcss.creditcard;

/**
 * Outcome of one Tap to Phone API call: success, a refusal by the host or the server (failure), or
 * no usable HTTP answer at all (failureHttp). Each carries the message to show.
 */
public interface TapToPhoneApiEvent extends TapToPhoneGetSimpleEvent {
    public void failureHttp(String tapToPhoneTxErrorMsg);
}
