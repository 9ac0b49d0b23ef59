/*
 * Turns a transaction log into plain text and shows it as the message of an alert whose one button
 * only closes it. The rows from TapToPhoneUtils.getList come first, one per line, then three fixed
 * labelled lines. setData must run before the dialog is created.
 */
package com.evnemex.mcss.customdialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.evnemex.mcss.creditcard.TapToPhoneTxLog;
import com.evnemex.mcss.gsonobjects.response.NewsBean;
import com.evnemex.mcss.utils.TapToPhoneUtils;

/**
 * Shows the cardholder what the signature is for: the transaction's amounts and card, its date,
 * time and approval code.
 */
public class SignPadDetailDialog extends DialogFragment {
    /**
     * Read in onCreateDialog, so it has to be set before the dialog is shown.
     */
    private TapToPhoneTxLog txLog;

    public void setData(TapToPhoneTxLog txLog) {
        this.txLog = txLog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        StringBuilder detail = new StringBuilder();
        for (NewsBean row : TapToPhoneUtils.getList(txLog)) {
            // Title and content are joined with no separator, so any gap or punctuation between
            // them must come from the title itself.
            detail.append(row.getTITLE()).append(row.getCASE_CONTENT()).append("\n");
        }
        // The year and the month-day are appended back to back, so the date shows as one run of
        // digits with no separator.
        detail.append("日期：").append(txLog.getYYYY()).append(txLog.getMMdd()).append("\n");
        detail.append("時間：").append(txLog.getTime()).append("\n");
        // The last line gets no newline, so the message does not end with a blank line.
        detail.append("授權碼：").append(txLog.getApproveCode());
        return new AlertDialog.Builder(getActivity())
                .setMessage(detail.toString())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
