/*
 * Shows a grid of wallets for the amount held in TransactionActivity. When a wallet is tapped, it
 * builds a request by wallet type and sends it asynchronously, and a successful reply that carries
 * a QR value opens ShowQrcodeFragment with the QR, wallet name and wallet code in a bundle. Each
 * onResume reloads the wallet list and installs a fresh adapter. That adapter's onFinish hook,
 * fired when the last grid cell is bound, clicks the wallet named by a cross-app or exPOS request,
 * found through the adapter's map from wallet code to view holder. Failed replies are either
 * reported back to the calling app or shown in a dialog, after comparing the device clock with a
 * server timestamp.
 */
package com.evnemex.mcss.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.evnemex.mcss.R;
import com.evnemex.mcss.activity.MainActivity;
import com.evnemex.mcss.activity.TransactionActivity;
import com.evnemex.mcss.api.ApiGenCodeTxn;
import com.evnemex.mcss.api.ApiGenEmvQr;
import com.evnemex.mcss.api.ApiGenLetspayQr;
import com.evnemex.mcss.databinding.ActivityTransactionBinding;
import com.evnemex.mcss.databinding.FragmentWalletBinding;
import com.evnemex.mcss.databinding.LayoutWalletItemBinding;
import com.evnemex.mcss.gsonobjects.request.GenEmvQrRequest;
import com.evnemex.mcss.gsonobjects.request.GenLetspayQrRequest;
import com.evnemex.mcss.gsonobjects.request.OuterTxnRequest;
import com.evnemex.mcss.gsonobjects.response.ResponseBean;
import com.evnemex.mcss.gsonobjects.response.TradBean;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.FragmentUtil;
import com.evnemex.mcss.utils.LogUtil;
import com.evnemex.mcss.utils.ResourceUtil;
import com.evnemex.mcss.utils.TxnUtil;
import com.evnemex.mcss.utils.Utility;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class WalletFragment extends BaseFragment<FragmentWalletBinding> {
    /**
     * Bundle keys under which the QR value, wallet name and wallet code are handed to
     * ShowQrcodeFragment in all three request flows.
     */
    public static final String QR_CODE_URL = "QR_CODE_URL";
    public static final String WalletName = "WalletName";
    public static final String Wallet = "Wallet";
    public static final String SELECTED_WALLET = "SELECTED_WALLET";

    /**
     * Reloaded on every onResume; the adapter's count, cell binding and click handlers all index
     * into this field directly rather than into a copy.
     */
    private List<TradBean> walletList;
    /**
     * Set once the automatic click has happened and never reset, so coming back to this screen in
     * the same fragment instance does not fire a second request for the requested wallet.
     */
    private boolean autoSelected;

    @Override
    protected String getTAG() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallet;
    }

    @Override
    protected void init() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        initToolbar();
        // Must be assigned before the adapter below is attached, because getCount and getView read
        // walletList as soon as the grid lays out.
        walletList = TxnUtil.listAllGenCodeTradBean();
        // A new adapter instance is created on each resume, so its holders map starts empty and is
        // refilled as cells are bound.
        mBinding.gvWalletList.setAdapter(new WalletAdapter() {
            @Override
            void onFinish() {
                // Auto-select the wallet requested by the calling app, once per fragment
                if (autoSelected) {
                    return;
                }
                // Stays null when the request came from neither a cross-app call nor exPOS; the
                // lookup then normally finds no holder and nothing is clicked.
                String wallet = null;
                if (crossUtils.isFromCross) {
                    wallet = crossUtils.request.getTrans_Wallet_Code();
                } else if (exPOSUtils.isExPOS()) {
                    wallet = exPOSUtils.getRequest().getWallet_code();
                }
                // The cast is needed because getAdapter returns a plain ListAdapter, and only
                // WalletAdapter can look a holder up by wallet code.
                ViewHolder holder = ((WalletAdapter) mBinding.gvWalletList.getAdapter()).getItem(wallet);
                if (holder != null) {
                    autoSelected = true;
                    // performClick runs the same listener a user tap would, so the matching
                    // request goes out without the user choosing.
                    holder.itemView.performClick();
                }
            }
        });
    }

    /**
     * Reuses the host activity's toolbar instead of one in this fragment's layout, so the host
     * must be a TransactionActivity; the local mBinding hides the fragment's own binding field
     * inside this method.
     */
    private void initToolbar(){
        ActivityTransactionBinding mBinding = ((TransactionActivity) getActivity()).mBinding;

        mBinding.toolbarTransaction.tvTitle.setText(getString(R.string.wallet));
        mBinding.toolbarTransaction.tvLeftWording.setText(getString(R.string.collect_amount));
        mBinding.toolbarTransaction.btnRightLayout.setVisibility(View.VISIBLE);
        mBinding.toolbarTransaction.ivRightImg.setVisibility(View.GONE);
        mBinding.toolbarTransaction.tvRightWording.setVisibility(View.VISIBLE);
        mBinding.toolbarTransaction.tvRightWording.setText(getString(R.string.cancel));

        mBinding.toolbarTransaction.btnLeftLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The left button, labelled with the collect-amount text, simply steps back
                // through the activity's back stack.
                getActivity().onBackPressed();
            }
        });

        mBinding.toolbarTransaction.btnRightLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel leaves the transaction flow entirely: MainActivity is started and the
                // current activity is finished, so back will not return here.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Abstract so the creator supplies onFinish, which is called each time the last position of
     * the grid is bound.
     */
    public abstract class WalletAdapter extends BaseAdapter {
        /**
         * Maps a wallet code to the holder currently showing it; getView keeps one entry per
         * visible cell by removing a recycled holder's old entry before adding the new one.
         */
        HashMap<String, ViewHolder> holders = new HashMap<>();

        @Override
        public int getCount() {
            return walletList.size();
        }

        /**
         * Position-based lookup is unused by this code; the auto-select path reads holders through
         * getItem(String) instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        public ViewHolder getItem(String wallet){
            return holders.get(wallet);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The wallet code for this cell becomes its key in holders once binding is done.
            String wallet = walletList.get(position).getWallet();
            ViewHolder holder;
            // With no recycled view, a new cell is inflated and its holder is stored as the view's
            // tag, so later recycling can recover it from convertView.
            if (convertView == null) {
                LayoutWalletItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.layout_wallet_item, parent, false);
                holder = new ViewHolder(binding);
                holder.itemView = binding.getRoot();
                holder.itemView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                // Drop the wallet code this holder was registered under before it is rebound.
                holders.values().remove(holder);
            }
            // The icon is found as a drawable whose name is the lowercase wallet code, so a code
            // "ABC" loads the drawable named "abc".
            holder.binding.ivWalletIcon.setImageResource(ResourceUtil.getResourcesIdByName("drawable", walletList.get(position).getWallet().toLowerCase()));
            holder.binding.tvWalletName.setText(walletList.get(position).getWallet_name());

            // The listener captures the position, not the item, and reads walletList when clicked,
            // so it always acts on whatever list is current at that moment.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TradBean walletItem = walletList.get(position);
                    if(walletItem != null) {
                        LogUtil.d(TAG, "wallet:" + walletItem.getWallet());
                        LogUtil.d(TAG, "wallet type:" + walletItem.getWallet_type());
                        // The wallet type picks the API: "2" uses the code-generation request, "3"
                        // the EMV QR request and "4" the Letspay QR request; any other type makes
                        // the click do nothing.
                        if (walletItem.getWallet_type().equals("2")) {
                            // The amount comes from the static field on TransactionActivity, and
                            // the cross-app info is passed along whether or not this is a
                            // cross-app call.
                            OuterTxnRequest outerTxnRequest = TxnUtil.getOuterGenCodeRequest(walletItem, TransactionActivity.amount, crossUtils.getCrossInfo());
                            doGenCodeTxn(outerTxnRequest, walletList.get(position));
                        } else if (walletItem.getWallet_type().equals("3")) {
                            GenEmvQrRequest request = TxnUtil.getGenEmvQrRequest(walletItem, TransactionActivity.amount, crossUtils.getCrossInfo());
                            doGenEmvQrTxn(request, walletList.get(position));
                        } else if(walletItem.getWallet_type().equals("4")){
                            GenLetspayQrRequest request = TxnUtil.getGenLetspayQrRequest(walletItem, TransactionActivity.amount, crossUtils.getCrossInfo());
                            doGenLetspayQrTxn(request, walletList.get(position));
                        }
                    }
                    else
                        Utility.showDialog(getActivity(), getString(R.string.err), getString(R.string.access_wallet_err));
                }
            });

            // Registering before onFinish runs below lets the auto-select lookup find the last
            // cell too.
            holders.put(wallet, holder);
            // With five wallets, onFinish runs when position 4 is bound; the grid may bind that
            // position more than once, which is why onFinish checks autoSelected.
            if(position + 1 == walletList.size())
                onFinish();
            return holder.itemView;
        }

        abstract void onFinish();
    }

    /**
     * Pairs the item binding with its root view; the root is kept separately because it is used as
     * the tag owner and the click target.
     */
    private class ViewHolder {
        private LayoutWalletItemBinding binding;
        private View itemView;

        ViewHolder(LayoutWalletItemBinding binding){
            this.itemView = binding.getRoot();
            this.binding = binding;
        }
    }

    /**
     * Sends the code-generation request and, on reply, either shows the QR fragment or an error;
     * the tradBean supplies the name and code shown next to the QR.
     */
    private void doGenCodeTxn(OuterTxnRequest request, TradBean tradBean){
        ApiGenCodeTxn apiGenCodeTxn = new ApiGenCodeTxn(getActivity(), request);
        apiGenCodeTxn.asyncExecute(new RestGetJson.Listener(){

            @Override
            public void success(ResponseBean retBean){
                // "000" is the only result code treated as success; every other code goes to the
                // error branch.
                switch(retBean.getResult_code()){
                    case "000":
                        if(retBean.getDataJsnObj() != null){
                            // optString yields an empty string when "qrcode_url" is missing, so
                            // the length check below covers both a missing and an empty value.
                            String qrCodeUrl = retBean.getDataJsnObj().optString("qrcode_url");

                            if(qrCodeUrl.length() > 0){
                                Bundle bundle = new Bundle();
                                bundle.putString(QR_CODE_URL, qrCodeUrl);
                                bundle.putString(WalletName, tradBean.getWallet_name());
                                bundle.putString(Wallet, tradBean.getWallet());

                                ShowQrcodeFragment showQrcodeFragment = new ShowQrcodeFragment();

                                // The QR screen is added into the activity's content_view
                                // container through FragmentUtil rather than replacing this
                                // fragment.
                                FragmentUtil.addFragment((TransactionActivity) getActivity(), R.id.content_view,
                                        showQrcodeFragment, bundle);
                            }else
                                Utility.showDialog(getActivity(), getString(R.string.err), getString(R.string.access_qrcode_err));
                        }
                        break;

                    default:
                        // For cross-app calls the failure is written into the shared request as
                        // code "0001" with the server message, and break skips the local dialogs.
                        if (crossUtils.isFromCross) {
                            // The failure goes back to the calling app, as in the Letspay flow.
                            crossUtils.request.setTrans_Resp_Code("0001");
                            crossUtils.request.setTrans_Resp_Msg(retBean.getResult_msg());
                            crossUtils.notifyFail(getActivity());
                            break;
                        }
                        if(retBean.getDataJsnObj() != null) {
                            // A missing timestamp defaults to "19110101" before being compared
                            // with the current time in seconds; a difference above 300000 is
                            // reported as a wrong system time instead of the server message.
                            long timeDiff = Utility.checkDateDiff(retBean.getDataJsnObj().optString("timestamp", "19110101"), Utility.getCurrTimestampSec());
                            if(timeDiff > 300000) {
                                LogUtil.d(TAG, "Time Diff: " + timeDiff);
                                Utility.showDialog(getActivity(), getString(R.string.err),
                                        getString(R.string.system_time_not_correct));
                            } else {
                                Utility.showDialog(getActivity(), getString(R.string.err), retBean.getResult_msg());
                            }
                        }
                        else
                            Utility.showDialog(getActivity(), getString(R.string.err), retBean.getResult_msg());
                        break;
                }
            }

            // No handling on transport failure in this flow, so no dialog is shown here.
            @Override
            public void failure(){

            }
        });
    }

    /**
     * Same flow as doGenCodeTxn for Letspay, except that the QR is read from the "QR" field and
     * the clock check uses a different timestamp field and comparison.
     */
    private void doGenLetspayQrTxn(GenLetspayQrRequest request, TradBean tradBean){
        ApiGenLetspayQr apiGenLetspayQr = new ApiGenLetspayQr(getActivity(), request);
        apiGenLetspayQr.asyncExecute(new RestGetJson.Listener(){

            @Override
            public void success(ResponseBean retBean){
                // The whole response is serialised with Gson and logged under the "qrdebug" tag.
                LogUtil.i("qrdebug", "ResponseBean=" + new Gson().toJson(retBean));
                switch(retBean.getResult_code()){
                    case "000":
                        if(retBean.getDataJsnObj() != null){
                            String qrCodeUrl = "";
                            try {
                                // getString throws when "QR" is absent; the catch leaves qrCodeUrl
                                // empty, so the error dialog below is shown instead of the QR
                                // screen.
                                qrCodeUrl = retBean.getDataJsnObj().getString("QR");
                                LogUtil.i("qrdebug", "qrCodeUrl=" + qrCodeUrl);
                            } catch (JSONException e) {
                                Log.e(TAG, e.getMessage(), e);
                            }
                            if(qrCodeUrl.length() > 0){
                                Bundle bundle = new Bundle();
                                bundle.putString(QR_CODE_URL, qrCodeUrl);
                                bundle.putString(WalletName, tradBean.getWallet_name());
                                bundle.putString(Wallet, tradBean.getWallet());

                                ShowQrcodeFragment showQrcodeFragment = new ShowQrcodeFragment();

                                FragmentUtil.addFragment((TransactionActivity) getActivity(), R.id.content_view,
                                        showQrcodeFragment, bundle);
                            }else
                                Utility.showDialog(getActivity(), getString(R.string.err), getString(R.string.access_qrcode_err));
                        }
                        break;

                    default:
                        if (crossUtils.isFromCross) {
                            crossUtils.request.setTrans_Resp_Code("0001");
                            crossUtils.request.setTrans_Resp_Msg(retBean.getResult_msg());
                            crossUtils.notifyFail(getActivity());
                        } else {
                            // Get server timestamp to check system time
                            String serverTimestamp = retBean.getObjInString("data", "TimeStamp");
                            // This single-argument checkDateDiff is compared against 300, whereas
                            // the two-argument form used in the other flows is compared against
                            // 300000.
                            long timeDiff = Utility.checkDateDiff(
                                    Long.valueOf(serverTimestamp == null || serverTimestamp.isEmpty() ? "0" : serverTimestamp)
                            );
                            if (timeDiff > 300) {
                                LogUtil.d(TAG, "Time Diff: " + timeDiff);
                                Utility.showDialog(getActivity(), getString(R.string.err),
                                        getString(R.string.system_time_not_correct));
                            } else {
                                Utility.showDialog(getActivity(), getString(R.string.err), retBean.getResult_msg());
                            }
                        }
                        break;
                }
            }

            @Override
            public void failure(){

            }
        });
    }

    /**
     * Same flow as doGenCodeTxn for EMV QR, with the same "qrcode_url" field and clock check.
     */
    private void doGenEmvQrTxn(GenEmvQrRequest request, TradBean tradBean){
        ApiGenEmvQr apiGenEmvQr = new ApiGenEmvQr(getActivity(), request);
        apiGenEmvQr.asyncExecute(new RestGetJson.Listener(){

            @Override
            public void success(ResponseBean retBean){
                switch(retBean.getResult_code()){
                    case "000":
                        if(retBean.getDataJsnObj() != null){
                            String qrCodeUrl = retBean.getDataJsnObj().optString("qrcode_url");

                            if(qrCodeUrl.length() > 0){
                                Bundle bundle = new Bundle();
                                bundle.putString(QR_CODE_URL, qrCodeUrl);
                                bundle.putString(WalletName, tradBean.getWallet_name());
                                bundle.putString(Wallet, tradBean.getWallet());

                                ShowQrcodeFragment showQrcodeFragment = new ShowQrcodeFragment();

                                FragmentUtil.addFragment((TransactionActivity) getActivity(), R.id.content_view,
                                        showQrcodeFragment, bundle);
                            }else
                                Utility.showDialog(getActivity(), getString(R.string.err), getString(R.string.access_qrcode_err));
                        }
                        break;

                    default:
                        if (crossUtils.isFromCross) {
                            // The failure goes back to the calling app, as in the Letspay flow.
                            crossUtils.request.setTrans_Resp_Code("0001");
                            crossUtils.request.setTrans_Resp_Msg(retBean.getResult_msg());
                            crossUtils.notifyFail(getActivity());
                            break;
                        }
                        // Without a data object there is no timestamp to check, so the server
                        // message is shown directly.
                        if(retBean.getDataJsnObj() == null) {
                            Utility.showDialog(getActivity(), getString(R.string.err), retBean.getResult_msg());
                            break;
                        }
                        // Unlike the code-generation flow, a missing timestamp defaults to an
                        // empty string here before checkDateDiff compares it with the current
                        // time.
                        long timeDiff = Utility.checkDateDiff(retBean.getDataJsnObj().optString("timestamp", ""), Utility.getCurrTimestampSec());
                        if(timeDiff > 300000) {
                            LogUtil.d(TAG, "Time Diff: " + timeDiff);
                            Utility.showDialog(getActivity(), getString(R.string.err),
                                    getString(R.string.system_time_not_correct));
                        } else {
                            Utility.showDialog(getActivity(), getString(R.string.err), retBean.getResult_msg());
                        }
                        break;
                }
            }

            @Override
            public void failure(){

            }
        });
    }
}
