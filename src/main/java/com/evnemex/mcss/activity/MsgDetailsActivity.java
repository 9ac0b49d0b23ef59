/*
 * Shows one news or notification message passed in through intent extras. MSG_MODE picks the
 * toolbar title, and the title and body texts fill their views when present. When a notifyContent
 * extra exists, a resend button appears. Tapping it parses the text after "data=" into an
 * ExPOSRequest, stores it in the shared ExPOSUtils, and brings MainActivity to the top.
 */
package com.evnemex.mcss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evnemex.mcss.R;
import com.evnemex.mcss.databinding.ActivityMsgDetailsBinding;
import com.evnemex.mcss.expos.ExPOSRequest;
import com.evnemex.mcss.expos.ExPOSUtils;
import com.evnemex.mcss.utils.LogUtil;

public class MsgDetailsActivity extends BaseActivity<ActivityMsgDetailsBinding> {

    String msgMode;
    String msgTitle;
    String msgContent;
    String msgNotifyContent;

    @Override
    protected String getTAG() {
        return getClass().getSimpleName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_details;
    }

    @Override
    protected void init() {
        msgMode = getIntent().getStringExtra("MSG_MODE");
        msgTitle = getIntent().getStringExtra("msgTitle");
        msgContent = getIntent().getStringExtra("msgContent");
        msgNotifyContent = getIntent().getStringExtra("notifyContent");

        // MSG_MODE must be present: a switch on a null String throws NullPointerException. Other
        // values leave the default title.
        switch (msgMode){
            case "MSG_NEWS":
                mBinding.toolbar.tvTitle.setText(getString(R.string.nav_news));
                break;
            case "MSG_NOTIFICATION":
                mBinding.toolbar.tvTitle.setText(getString(R.string.nav_notification));
                break;
        }

        mBinding.toolbar.tvLeftWording.setText(getString(R.string.back));
        mBinding.toolbar.btnLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses BaseActivity's handling, which does nothing while back is locked for an API
                // call.
                onBackPressed();
            }
        });

        mBinding.tvResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String      jsnString = "";
                ExPOSRequest request;

                // Takes everything after the first "data=": for "x?data={...}", indexOf is 2 and
                // the payload starts at 7. Without "data=", indexOf gives -1 and the cut starts at
                // 4.
                jsnString  = msgNotifyContent.substring(msgNotifyContent.indexOf("data=") + 5);
                request    = ExPOSRequest.objectFromData(jsnString);

                LogUtil.d(TAG, "================================================");
                LogUtil.d(TAG, "MsgDetailsActivity nfc_type    = [" + request.getNfc_type() + "]");
                LogUtil.d(TAG, "MsgDetailsActivity order_id    = [" + request.getOrder_id() + "]");
                LogUtil.d(TAG, "MsgDetailsActivity order_type  = [" + request.getOrder_type() + "]");
                LogUtil.d(TAG, "MsgDetailsActivity original_id = [" + request.getOriginal_id() + "]");
                LogUtil.d(TAG, "MsgDetailsActivity scan_type   = [" + request.getScan_type() + "]");
                LogUtil.d(TAG, "MsgDetailsActivity wallet_code = [" + request.getWallet_code() + "]");
                LogUtil.d(TAG, "MsgDetailsActivity nfc_period  = [" + request.getNfc_period() + "]");
                LogUtil.d(TAG, "MsgDetailsActivity amount      = [" + request.getAmount() + "]");
                LogUtil.d(TAG, "MsgDetailsActivity store_id    = [" + request.getStore_id() + "]");
                LogUtil.d(TAG, "================================================");

                // The request is handed over through the ExPOSUtils singleton, not the intent.
                ExPOSUtils.getInstance().setRequest(request);
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // CLEAR_TOP returns to an existing MainActivity and closes this screen and any
                // others above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        if(msgTitle != null){
            mBinding.tvMsgTitle.setText(msgTitle);
        }
        if(msgContent != null){
            mBinding.tvMsgContent.setText(msgContent);
        }
        // The button is made visible only here, so a click always has notify content to parse.
        if(msgNotifyContent != null){
            mBinding.tvResend.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
