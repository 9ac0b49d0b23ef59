/*
 * Builds an alert dialog whose view is one e-mail EditText made in code. On confirm, the trimmed
 * text goes to the listener given through setOnClickListener, and on cancel nothing is sent. The
 * listener must be set before the user can press confirm.
 */
package com.evnemex.mcss.customdialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import com.evnemex.mcss.R;
import com.evnemex.mcss.utils.StringUtil;

/**
 * Takes the e-mail address that a receipt is sent to and hands it to the listener.
 */
public class SendEmailDialog extends DialogFragment {

    /**
     * Called only from the confirm button, and only with a non-empty address.
     */
    private OnClickListener listener;

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText etEmail = new EditText(getActivity());
        // The flags ask for an e-mail keyboard layout on top of plain text input.
        etEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        etEmail.setHint(R.string.lb_hint_email);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.send_receipt)
                .setView(etEmail)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    // Trimming strips leading and trailing blanks, so an entry of only spaces
                    // reaches the check as an empty string.
                    String mail = etEmail.getText().toString().trim();
                    // If the check fails, the listener is not called, and the dialog still closes
                    // as alert buttons do.
                    if (StringUtil.isNotEmpty(mail)) {
                        listener.onSendClick(mail);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    public interface OnClickListener {
        void onSendClick(String mail);
    }
}
