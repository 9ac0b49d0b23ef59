/*
 * Shows the prompt and listens to the sensor at the same time, and one CancellationSignal ties the
 * two together. Callers chain initialize, title, message and callback, then call show; the
 * callback must be set first, because both outcomes call it unchecked. stopListening is the one
 * place the signal is cancelled, and it is reached from the cancel button, from success through
 * dismiss, and from an outside call to dismiss.
 */
package com.evnemex.mcss.fingerprint.dialog;

import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import androidx.appcompat.app.AlertDialog;

import com.evnemex.mcss.fingerprint.callback.FingerprintDialogCallback;

/**
 * A dialog that listens to the fingerprint sensor while it shows. A recognised finger closes it
 * and calls onAuthenticationSucceeded; its cancel button closes it and calls
 * onAuthenticationCancel. A sensor error (too many attempts, for one) is shown in the dialog.
 */
public class FingerprintDialog {
    private final Activity activity;
    private String title;
    private String message;
    /**
     * Must be non-null before show, because success and cancel both call it without a null check.
     */
    private FingerprintDialogCallback callback;
    private AlertDialog dialog;
    /**
     * Non-null only between show and the next stopListening, so a second stop does nothing.
     */
    private CancellationSignal cancellationSignal;

    private FingerprintDialog(Activity activity) {
        this.activity = activity;
    }

    public static FingerprintDialog initialize(Activity activity) {
        return new FingerprintDialog(activity);
    }

    public FingerprintDialog title(String title) {
        this.title = title;
        return this;
    }

    public FingerprintDialog message(String message) {
        this.message = message;
        return this;
    }

    public FingerprintDialog callback(FingerprintDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    public void show() {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel, (d, which) -> {
                    // AlertDialog closes itself after the button click, so only the sensor needs
                    // stopping here.
                    stopListening();
                    callback.onAuthenticationCancel();
                })
                .create();
        dialog.show();

        // A new signal is made for each show, so a signal cancelled earlier is never reused.
        cancellationSignal = new CancellationSignal();
        FingerprintManager fingerprintManager = activity.getSystemService(FingerprintManager.class);
        // With a null crypto object, success only confirms that an enrolled finger matched, and no
        // key is unlocked.
        fingerprintManager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                // Closing first means the callback runs with the dialog gone and the sensor
                // released.
                dismiss();
                callback.onAuthenticationSucceeded();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // The cancelled error arrives when stopListening cancels the signal as the dialog
                // closes, so it is not shown. The isShowing check keeps a late error off a closed
                // dialog, and after an error shown here the dialog stays open until cancel or
                // dismiss().
                if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED && dialog.isShowing()) {
                    dialog.setMessage(errString);
                }
            }
        }, null);
    }

    private void stopListening() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    public void dismiss() {
        stopListening();
        // dialog is still null when show was never called.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
