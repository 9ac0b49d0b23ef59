package com.evnemex.mcss.customdialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import com.evnemex.mcss.R;
import com.evnemex.mcss.gsonobjects.response.OrdersBean;
import com.evnemex.mcss.utils.StringUtil;
import com.evnemex.mcss.utils.Utility;

/**
 * Takes the amount of a partial refund, showing the order's remaining balance as the hint. A
 * confirmed amount goes to the listener, which checks it against the balance.
 */
public class InputRefundAmountDialog extends DialogFragment {

    private OrdersBean order;
    private OnClickListener listener;

    public void setData(OrdersBean order) {
        this.order = order;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText etAmount = new EditText(getActivity());
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAmount.setHint(getString(R.string.refund_balance, Utility.currency$Format(order.getBalance_amount())));
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.input_refund_amount)
                .setView(etAmount)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    String amount = etAmount.getText().toString().trim();
                    if (StringUtil.isNotEmpty(amount) && StringUtil.checkOnlyNumber(amount)) {
                        try {
                            listener.onConfirmClick(Integer.parseInt(amount));
                        } catch (NumberFormatException e) {
                            // Too many digits for an int, so more than any balance: the listener
                            // refuses it with its message.
                            listener.onConfirmClick(Integer.MAX_VALUE);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    public interface OnClickListener {
        void onConfirmClick(int amount);
    }
}
