package com.evnemex.mcss.customdialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.evnemex.mcss.R;
import com.evnemex.mcss.gsonobjects.response.OrdersBean;

/**
 * Asks whether an order is refunded in full, which refunds its whole remaining balance, or in
 * part, which is left to the listener.
 */
public class SelectRefundTypeDialog extends DialogFragment {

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
        String[] types = {getString(R.string.full_refund), getString(R.string.partial_refund)};
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.refund_goods)
                .setItems(types, (dialog, which) -> {
                    if (which == 0) {
                        listener.onFullRefundClick(order.getBalance_amount());
                    } else {
                        listener.onPartialRefundClick();
                    }
                })
                .create();
    }

    public interface OnClickListener {
        void onFullRefundClick(int amount);

        void onPartialRefundClick();
    }
}
