/*
 * Collects a transaction amount and forwards it to the next step chosen by the "TXN_MODE"
 * argument: "1" opens the wallet page, "2" the scan page, and "3" the tap-to-phone page with a
 * chosen transaction type and installment period. Each onResume rebuilds the toolbar and layout
 * for the mode and re-registers the input listeners. When the request comes from crossUtils or
 * from the ExPOS request, it also fills in the amount and clicks the next button itself. The
 * amount is kept in the static TransactionActivity.amount, which onCreate resets to 0 and
 * goNextPage sets just before navigating. The prompt, next button and type choices are shown or
 * hidden from the amount text, both by the text watcher and by organizeUI.
 */
package com.evnemex.mcss.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evnemex.mcss.R;
import com.evnemex.mcss.activity.TransactionActivity;
import com.evnemex.mcss.creditcard.TapToPhoneTxnBean;
import com.evnemex.mcss.databinding.ActivityTransactionBinding;
import com.evnemex.mcss.databinding.FragmentCollectBinding;
import com.evnemex.mcss.expos.ExPOSUtils;
import com.evnemex.mcss.utils.FragmentUtil;
import com.evnemex.mcss.utils.LogUtil;
import com.evnemex.mcss.utils.StringUtil;
import com.evnemex.mcss.utils.TxnUtil;
import com.evnemex.mcss.utils.Utility;

public class CollectFragment extends BaseFragment<FragmentCollectBinding>{

    /**
     * The host activity's binding, set again in initViews on each resume; it is used to change the
     * shared toolbar.
     */
    private ActivityTransactionBinding txnBinding;
    /**
     * Starts empty; initViews replaces it with the "TXN_MODE" argument, which then selects the
     * branch in every mode switch below.
     */
    private String txnMode = ""; //交易模式
    /**
     * Installment count sent with a tap-to-phone transaction; it is set by the spinner or by an
     * external request, and stays 0 otherwise.
     */
    private Integer txnPeriod = 0;
    /**
     * Tap-to-phone type code "1", "2" or "3" from the radio buttons, where "3" also makes the
     * installment spinner visible; it defaults to "1".
     */
    private String txnType ="1";

    private ExPOSUtils exPOSUtils=ExPOSUtils.getInstance();
    /**
     * Kept so that initListener can detach the previous watcher before adding a new one on the
     * next resume.
     */
    private TextWatcher amountWatcher;

    @Override
    protected String getTAG() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect;
    }

    @Override
    protected void init(){
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears any amount left in the shared static field by an earlier transaction.
        TransactionActivity.amount = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Views and listeners are set up on every resume, not once, so the toolbar listener and
        // the mode layout are rebuilt whenever the fragment returns to the front.
        initViews();
        initListener();
        //設定鍵盤彈出
        Utility.showSoftKeyboard(getActivity(), mBinding.tvAmount);

        // For a request from crossUtils, the amount comes from the request and the next button is
        // clicked automatically, so the keypad step is skipped.
        if (crossUtils.isFromCross){
            mBinding.tvAmount.setText(String.valueOf(crossUtils.request.getTrans_Amount()));

            // Type and period are taken only when the request names an NFC type; otherwise the
            // default "1" and 0, or values chosen earlier, stay.
            if (StringUtil.isNotEmpty(crossUtils.request.getTrans_NFC_Type())) {
                txnType = crossUtils.request.getTrans_NFC_Type();
                txnPeriod = crossUtils.request.getTrans_Period();
            }
            //完成輸入
            mBinding.btnNextStep.performClick();
        }else if (exPOSUtils.isExPOS()){
            // Setting the text runs the amount watcher first, which updates the layout before the
            // automatic click below.
            mBinding.tvAmount.setText(String.valueOf(exPOSUtils.getRequest().getAmount()));
            txnType = exPOSUtils.getRequest().getNfc_type();
            txnPeriod = exPOSUtils.getRequest().getNfc_period();
            mBinding.btnNextStep.performClick();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        //隱藏鍵盤彈出
        Utility.hideSoftKeyboard(mBinding.tvAmount);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        // The cast requires the host to be a TransactionActivity.
        txnBinding = ((TransactionActivity)getActivity()).mBinding;
        txnBinding.toolbarTransaction.tvTitle.setText(getString(R.string.collect_amount));
        txnBinding.toolbarTransaction.tvLeftWording.setText(getString(R.string.main_page));
        txnBinding.toolbarTransaction.btnLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // Any value other than "1", "2" or "3" leaves the layout as inflated and the toolbar's
        // right button untouched.
        txnMode  = getArguments().getString("TXN_MODE");

        switch(txnMode){
            case "1": //產生Qrcode
                UI_GenCode();
                break;
            case "2": //掃Qrcode
                UI_ScanCode();
                break;
            case "3": //TAP TO PHONE
                UI_TapToPhone();
                break;
        }

    }

    private void initListener() {
        //金額
        mBinding.tvAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.tvAmount.setSelection(mBinding.tvAmount.getText().length());
            }
        });

        // Without removing the old watcher, each resume would add another one and every keystroke
        // would run the handler several times.
        if (amountWatcher != null) mBinding.tvAmount.removeTextChangedListener(amountWatcher);
        amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                LogUtil.d(TAG, "onTextChanged: " + mBinding.tvAmount.getText().toString());

                String amount = mBinding.tvAmount.getText().toString().trim();
                // A lone "0" is wiped, so the amount cannot start with zero; the setText call
                // re-enters this handler with an empty string, which then shows the input prompt.
                if (amount.equals("0")) {
                    mBinding.tvAmount.setText("");
                    return;
                }

                // In mode 3, emptying the field also hides the type choices and the spinner; other
                // modes never show them from this handler.
                if (amount.equals("")) {
                    mBinding.tvPleaseInputAmount.setVisibility(View.VISIBLE);
                    mBinding.btnNextStep.setVisibility(View.GONE);
                    mBinding.tvPleaseScanCode.setVisibility(View.GONE);
                    if(txnMode != null && txnMode.equals("3")){
                        mBinding.rgTxnGroup.setVisibility(View.GONE);
                        mBinding.instSpinnerSelect.setVisibility(View.INVISIBLE);
                    }
                }else{

                    mBinding.tvPleaseInputAmount.setVisibility(View.GONE);
                    mBinding.btnNextStep.setVisibility(View.VISIBLE);
                    mBinding.tvPleaseScanCode.setVisibility(View.VISIBLE);

                    //Tap to phone
                    if (txnMode.equals("3")) {
                        // The radio group appears only when TxnUtil reports a positive count;
                        // button 0 is left as it is, while buttons 1 and 2 are first hidden and
                        // then shown only for the features TxnUtil reports as supported.
                        if(TxnUtil.getTapToPhoneIsSupportInstRedeem() >0){
                            mBinding.rgTxnGroup.setVisibility(View.VISIBLE);
                            //全部先隱藏, 下面再判斷是否有權限後顯示
                            mBinding.mRadioButton1.setVisibility(View.GONE);
                            mBinding.mRadioButton2.setVisibility(View.GONE);
                            //1. 紅利
                            if(TxnUtil.getTapToPhoneIsSupportRedeem()) mBinding.mRadioButton1.setVisibility(View.VISIBLE);
                            //2. 分期
                            if(TxnUtil.getTapToPhoneIsSupportInst()){
                                mBinding.mRadioButton2.setVisibility(View.VISIBLE);
                                //若有選分期, 則spinner 顯示
                                if(txnType.equals("3")) mBinding.instSpinnerSelect.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                }

                //隨時移動鼠標到最後面
                mBinding.tvAmount.setSelection(mBinding.tvAmount.getText().length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mBinding.tvAmount.addTextChangedListener(amountWatcher);

        //控制Enter事件
        mBinding.tvAmount.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's Done action submits; other actions return false so their
                // default handling still runs.
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    goNextPage();
                    return true;
                }
                return false;
            }
        });

        mBinding.btnNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                goNextPage();

            }
        });

        //RadioGroup Listener
        mBinding.rgTxnGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each button maps to a type code, and only button 2 (code "3") shows the period
                // spinner, matching the checks in the watcher and in organizeUI.
                switch (i){
                    case R.id.mRadioButton0:
                        mBinding.instSpinnerSelect.setVisibility(View.INVISIBLE);
                        txnType = "1";
                        break;
                    case R.id.mRadioButton1:
                        mBinding.instSpinnerSelect.setVisibility(View.INVISIBLE);
                        txnType = "2";
                        break;
                    case R.id.mRadioButton2:
                        mBinding.instSpinnerSelect.setVisibility(View.VISIBLE);
                        txnType = "3";
                        break;
                }
            }
        });

        //載入spinner
        ArrayAdapter spinner_adapter = new ArrayAdapter<>(getActivity(), R.layout.item_spinner, TxnUtil.getTapToPhoneInstPeriod());
        // The items come from TxnUtil.getTapToPhoneInstPeriod() and are drawn with the
        // item_spinner layout.
        mBinding.instSpinnerSelect.setAdapter(spinner_adapter);
        mBinding.instSpinnerSelect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                try{
                    // The label's " 期" suffix is stripped before parsing, so "12 期" becomes 12; if
                    // parsing fails, the error is logged and txnPeriod keeps its previous value.
                    txnPeriod = Integer.parseInt(adapterView.getItemAtPosition(position).toString().replaceAll(" 期", ""));
                }catch (Exception e){
                    LogUtil.e(TAG, e.getMessage(), e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



    }

    private AdapterView.OnItemSelectedListener spnOnItemSelected = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        }

        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };
    private AdapterView.OnItemSelectedListener spnRegionOnItemSelected = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        }

        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };


    /**
     * Returns false without a message for an empty field, and shows an error dialog when the text
     * is not only digits.
     */
    private boolean checkInput(){
        String amount = mBinding.tvAmount.getText().toString().trim();

        if (amount.length() == 0) return false;
        if (!StringUtil.checkOnlyNumber(amount)) {
            Utility.showDialog(getActivity(), getString(R.string.err), getString(R.string.amount_format_err));
            return false;
        }

        return true;
    }

    private void goNextPage(){
        if (checkInput()){
            String amount = mBinding.tvAmount.getText().toString().trim();
            // Stored in the shared static field before navigating; because checkInput has passed,
            // the text is all digits, so "350" becomes 350.
            TransactionActivity.amount = Integer.parseInt(amount);

            switch(txnMode){
                case "1":
                    // Mode 1 needs at least one code-generation entry from TxnUtil; with none, a
                    // notice is shown and this screen stays.
                    if(TxnUtil.listAllGenCodeTradBean().size() > 0){
                        goWalletPage();
                    }else{
                        Utility.showDialog(getActivity(), getString(R.string.msg), getString(R.string.no_support_gen_code));
                    }

                    break;
                case "2":
                    goScanCodePage();
                    break;
                case "3": //TAP TO PHONE
                    goTapToPhonePage();
                    break;
            }
        }
    }

    //產生qrcode的畫面
    private void UI_GenCode(){
        // Sets the next button's icon, its caption and a 150-pixel top margin, then lays out the
        // views for the current amount.
        mBinding.btnNextStep.setImageResource(R.drawable.icon_next_page);
        mBinding.tvPleaseScanCode.setText(getString(R.string.next_step));
        ((ConstraintLayout.LayoutParams)mBinding.btnNextStep.getLayoutParams()).setMargins(0, 150, 0,0);

        organizeUI();

        txnBinding.toolbarTransaction.tvRightWording.setVisibility(View.GONE);
        txnBinding.toolbarTransaction.ivRightImg.setVisibility(View.VISIBLE);
        txnBinding.toolbarTransaction.ivRightImg.setImageResource(R.drawable.icon_qrcode_toolbar);
        // The toolbar QR button skips amount entry: it clears the field, zeroes the stored amount
        // and opens the wallet page directly, without checkInput.
        txnBinding.toolbarTransaction.btnRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.tvAmount.setText("");
                TransactionActivity.amount = 0;
                goWalletPage();
            }
        });
    }

    private void UI_ScanCode(){
        mBinding.btnNextStep.setImageResource(R.drawable.icon_scan_code);
        mBinding.tvPleaseScanCode.setText(getString(R.string.scan_qr_code));
        ((ConstraintLayout.LayoutParams)mBinding.btnNextStep.getLayoutParams()).setMargins(0, 150, 0,0);

        organizeUI();

        // Scan mode has no toolbar action, so the right button is hidden and its listener removed.
        txnBinding.toolbarTransaction.btnRightLayout.setVisibility(View.GONE);
        txnBinding.toolbarTransaction.btnRightLayout.setOnClickListener(null);

    }

    private void UI_TapToPhone(){
        mBinding.btnNextStep.setImageResource(R.drawable.logo);
        mBinding.tvPleaseScanCode.setText(getString(R.string.tap_card_icon＿msg));

        organizeUI();

        txnBinding.toolbarTransaction.tvRightWording.setVisibility(View.GONE);
        txnBinding.toolbarTransaction.ivRightImg.setVisibility(View.VISIBLE);
        // Like the QR button, this clears the amount and opens the tap-to-phone page with the
        // current type and period, without checkInput.
        txnBinding.toolbarTransaction.btnRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.tvAmount.setText("");
                TransactionActivity.amount = 0;
                goTapToPhonePage();
            }
        });
    }

    //UI元件的排版
    private void organizeUI(){
        //金額沒輸入時要隱藏的物件
        String amount = mBinding.tvAmount.getText().toString().trim();
        // Applies the same visibility rules as the amount watcher, so the layout matches any text
        // already in the field when the mode UI is built; unlike the watcher, an empty field hides
        // the radio group in every mode.
        if (amount.equals("")) {
            mBinding.btnNextStep.setVisibility(View.GONE);
            mBinding.tvPleaseScanCode.setVisibility(View.GONE);
            mBinding.tvPleaseInputAmount.setVisibility(View.VISIBLE);
            mBinding.rgTxnGroup.setVisibility(View.GONE);
            mBinding.instSpinnerSelect.setVisibility(View.INVISIBLE);
        }else{
            mBinding.btnNextStep.setVisibility(View.VISIBLE);
            mBinding.tvPleaseScanCode.setVisibility(View.VISIBLE);
            mBinding.tvPleaseInputAmount.setVisibility(View.GONE);

            //Tap to phone
            if (txnMode.equals("3")) {
                if(TxnUtil.getTapToPhoneIsSupportInstRedeem() >0){
                    mBinding.rgTxnGroup.setVisibility(View.VISIBLE);
                    //全部先隱藏, 下面再判斷是否有權限後顯示
                    mBinding.mRadioButton1.setVisibility(View.GONE);
                    mBinding.mRadioButton2.setVisibility(View.GONE);
                    //1. 紅利
                    if(TxnUtil.getTapToPhoneIsSupportRedeem()) mBinding.mRadioButton1.setVisibility(View.VISIBLE);
                    //2. 分期
                    if(TxnUtil.getTapToPhoneIsSupportInst()){
                        mBinding.mRadioButton2.setVisibility(View.VISIBLE);
                        //若有選分期, 則spinner 顯示
                        if(txnType.equals("3")) mBinding.instSpinnerSelect.setVisibility(View.VISIBLE);
                    }

                }
            }
        }
    }

    //我的零錢包畫面
    private void goWalletPage() {
        WalletFragment f1 = new WalletFragment();
        FragmentUtil.addFragment((TransactionActivity)getActivity(), R.id.content_view, f1);
    }

    //條碼掃描畫面
    private void goScanCodePage() {
        ScanCodeFragment f2 = new ScanCodeFragment();
        FragmentUtil.addFragment((TransactionActivity)getActivity(), R.id.content_view, f2);
    }

    //TAP TO PHONE 畫面
    private void goTapToPhonePage(){
        // The chosen type and installment period travel to the next fragment inside the bean
        // passed to newInstance.
        TapToPhoneTxnBean bean = new TapToPhoneTxnBean();
        bean.setTxnType(txnType);
        bean.setTxnInstPeriod(txnPeriod);
        TapToPhoneFragment f3 = TapToPhoneFragment.newInstance(bean);
        FragmentUtil.addFragment((TransactionActivity)getActivity(), R.id.content_view, f3);
    }

}
