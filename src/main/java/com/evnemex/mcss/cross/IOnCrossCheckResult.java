/*
 * Callback with three outcomes for a cross-app check: an automatic-login success, a plain success,
 * and a failure.
 */
package com.evnemex.mcss.cross;

public interface IOnCrossCheckResult {
    void onSuccessAutoLogin();
    void onSuccess();
    void onFail();
}
