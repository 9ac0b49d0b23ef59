/*
 * Hosts the query and refund flow. init shows the store name as the toolbar subtitle and starts
 * with QueryFragment. onBackPressed looks up the later fragments by tag to decide whether back is
 * handled by a fragment, ignored, or passed on. A static OrdersBean is shared across the flow, and
 * getToolBar exposes the toolbar binding.
 */
package com.evnemex.mcss.activity;

import android.os.Bundle;
import android.view.View;

import com.evnemex.mcss.R;
import com.evnemex.mcss.databinding.ActivityQueryAndRefundBinding;
import com.evnemex.mcss.databinding.CustomToolbarBinding;
import com.evnemex.mcss.expos.ExPOSUtils;
import com.evnemex.mcss.fragment.ConfirmSignatureFragment;
import com.evnemex.mcss.fragment.QueryFragment;
import com.evnemex.mcss.fragment.RefundResultFragment;
import com.evnemex.mcss.fragment.SignPadFragment;
import com.evnemex.mcss.fragment.TapToPhoneFragment;
import com.evnemex.mcss.gsonobjects.response.OrdersBean;
import com.evnemex.mcss.utils.FragmentUtil;

public class QueryAndRefundActivity extends BaseActivity<ActivityQueryAndRefundBinding> {

    @Override
    protected String getTAG() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_query_and_refund;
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
        // ivBlock covers the content while the activity is paused and is hidden again before
        // resuming.
        mBinding.ivBlock.setVisibility(View.GONE);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Set before super.onPause, so the cover is already visible when the pause completes.
        mBinding.ivBlock.setVisibility(View.VISIBLE);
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

    @Override
    public void onBackPressed() {
        // In range-query mode, back returns to the range-query page instead of leaving, unless
        // CallApiLockBackPressed is set.
        QueryFragment queryFragment = (QueryFragment) getFragmentManager().findFragmentByTag("QueryFragment");
        if (queryFragment != null && queryFragment.isVisible() && QueryFragment.isRangeQueryMode && !CallApiLockBackPressed) {
            queryFragment.backToRangeQueryPage();
            return;
        }

        //refund result page cannot click back button
        RefundResultFragment refundResultFragment = (RefundResultFragment) getFragmentManager().findFragmentByTag("RefundResultFragment");
        if (refundResultFragment != null && refundResultFragment.isVisible())
            return;

        //refund confirm page cannot click back button
        SignPadFragment signPadFragment = (SignPadFragment) getFragmentManager().findFragmentByTag("SignPadFragment");
        // When CallApiLockBackPressed is set, this check and the next are skipped, and back falls
        // through to the later checks.
        if (signPadFragment != null && signPadFragment.isVisible() && !CallApiLockBackPressed)
            return;

        ConfirmSignatureFragment confirmSignatureFragment = (ConfirmSignatureFragment) getFragmentManager().findFragmentByTag("ConfirmSignatureFragment");
        if (confirmSignatureFragment != null && confirmSignatureFragment.isVisible() && !CallApiLockBackPressed)
            return;

        TapToPhoneFragment tapToPhoneFragment = (TapToPhoneFragment) getFragmentManager().findFragmentByTag("TapToPhoneFragment");
        // Only in ExPOS mode does back from TapToPhoneFragment go to the main page through
        // runMainPage; otherwise it reaches the default handling.
        if (tapToPhoneFragment != null && tapToPhoneFragment.isVisible() && !CallApiLockBackPressed && ExPOSUtils.getInstance().isExPOS()){
            tapToPhoneFragment.runMainPage();
            return;
        }

        // Reached only when no fragment rule above returned first.
        super.onBackPressed();
    }

    /**
     * Static, so one instance is created when the class loads and outlives each activity instance;
     * anything reading QueryAndRefundActivity.OrderBean sees the same object.
     */
    public static OrdersBean OrderBean = new OrdersBean();


    @Override
    protected void init() {
        mBinding.toolbarQueryRefund.tvSubtitle.setVisibility(View.VISIBLE);
        // Reads MainActivity.loginData, so login must have filled it before this screen opens.
        mBinding.toolbarQueryRefund.tvSubtitle.setText(MainActivity.loginData.getStore().getStore_name());
        FragmentUtil.setFragment(this, R.id.content_view, new QueryFragment());
    }

    /**
     * Lets callers change the shared toolbar without reaching into the binding.
     */
    public CustomToolbarBinding getToolBar() {
        return mBinding.toolbarQueryRefund;
    }

}
