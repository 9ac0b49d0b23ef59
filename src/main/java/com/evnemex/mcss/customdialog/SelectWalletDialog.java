package com.evnemex.mcss.customdialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.evnemex.mcss.R;
import com.evnemex.mcss.activity.MainActivity;
import com.evnemex.mcss.gsonobjects.response.QueryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the query screen filter by wallet: "all wallets" (code "") or one of the wallets the store
 * may query, each once. The choice goes to the listener as the wallet code and its name.
 */
public class SelectWalletDialog extends DialogFragment {

    private OnClickListener listener;

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<String> codes = new ArrayList<>();
        List<String> names = new ArrayList<>();
        codes.add("");
        names.add(getString(R.string.lb_all_wallets));
        for (QueryBean queryBean : MainActivity.loginData.getStore().getQuery()) {
            // a wallet queried with two scan types is listed once
            if (!codes.contains(queryBean.getWallet())) {
                codes.add(queryBean.getWallet());
                names.add(queryBean.getWallet_name());
            }
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.select_wallet)
                .setItems(names.toArray(new String[0]), (dialog, which) -> listener.onFinishClick(codes.get(which), names.get(which)))
                .create();
    }

    public interface OnClickListener {
        void onFinishClick(String selected, String selectedWalletName);
    }
}
