/*
 * Lets the user pick one store from the logged-in account's store list and registers that choice
 * with the server before returning to the main screen. init fills a RecyclerView from the store
 * list in MainActivity.loginData. Each item click records the chosen store id in selectedBranch.
 * The finish button sends that id through ApiStoreSelect. On result code "000", the returned store
 * data, if any, is parsed into a StoreBean and saved on MainActivity.loginData, token keys are
 * decoded again through TxnUtil, and MainActivity is started while this activity finishes.
 */
package com.evnemex.mcss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evnemex.mcss.R;
import com.evnemex.mcss.adapter.ActivityBranchListAdapter;
import com.evnemex.mcss.api.ApiStoreSelect;
import com.evnemex.mcss.databinding.ActivitySelectBranchBinding;
import com.evnemex.mcss.gsonobjects.response.ResponseBean;
import com.evnemex.mcss.gsonobjects.response.StoreBean;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.LogUtil;
import com.evnemex.mcss.utils.StringUtil;
import com.evnemex.mcss.utils.TxnUtil;
import com.evnemex.mcss.utils.Utility;

import java.lang.reflect.Type;
import java.util.List;

public class SelectBranchActivity extends BaseActivity<ActivitySelectBranchBinding> {
    private final String TAG = SelectBranchActivity.class.getSimpleName();
    /**
     * Id of the store last clicked in the list. It stays empty until a click, and the finish
     * button checks this before calling the API.
     */
    private String selectedBranch = "";
    private ActivityBranchListAdapter mAdapter;
    /**
     * Filled in init only when the launching intent carries a BranchList extra. Without that
     * extra, both this list and mAdapter stay null and the RecyclerView gets no adapter.
     */
    private List<String> branchList;

    @Override
    protected String getTAG() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_branch;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        if(intent != null) {
            // The content of this extra is only logged. Its presence alone decides whether the
            // list is built, and the list itself is read from MainActivity.loginData.
            String branchData = intent.getStringExtra("BranchList");
            if(branchData != null) {
                LogUtil.d(TAG, "getStringExtra branchData = " + branchData);
                branchList =MainActivity.loginData.getStore_list();
                LogUtil.d(TAG, "BranchList = " + branchList);

                ((ActivitySelectBranchBinding) mBinding).rvBranchList.setLayoutManager(new LinearLayoutManager(this));
                mAdapter = new ActivityBranchListAdapter(this, branchList, new ActivityBranchListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(String storeId) {
                        // Each click replaces the previous selection, so at most one store id is
                        // sent when finishing.
                        selectedBranch = storeId;

                        // A Handler created here is bound to the main thread's looper, so the
                        // refresh runs after this click callback returns rather than inside it.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.notifyDataSetChanged();
                            }
                        });

                    }
                });
                ((ActivitySelectBranchBinding) mBinding).rvBranchList.setAdapter(mAdapter);
            }
        }

        ((ActivitySelectBranchBinding) mBinding).tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection never reaches the server. The else branch shows a
                // please-select-branch error dialog instead.
                if(!StringUtil.isEmpty(selectedBranch)) {
                    new ApiStoreSelect(SelectBranchActivity.this, selectedBranch)
                            .asyncExecute(new RestGetJson.Listener() {
                                @Override
                                public void success(final ResponseBean element) {
                                    final Gson gson = new Gson();
                                    switch (element.getResult_code()) {
                                        case "000":
                                            // When the response carries no data object, the saved
                                            // store is left as it was, but MainActivity is still
                                            // started.
                                            if (element.getDataJsnObj() != null) {
                                                Type qrInfoType = new TypeToken<StoreBean>(){}.getType();
                                                StoreBean storeBean = gson.fromJson(element.getDataJsnObj().toString(), qrInfoType);
                                                // Saved on the shared static MainActivity.loginData,
                                                // which TransactionActivity later reads for the
                                                // store name in its toolbar.
                                                MainActivity.loginData.setStore(storeBean);
                                                //update the token key
                                                TxnUtil.decodeAllTokenKey();
                                            }
                                            Intent intent = new Intent(SelectBranchActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            // Finishing takes this screen off the back stack, so
                                            // pressing back from MainActivity does not return to
                                            // branch selection.
                                            SelectBranchActivity.this.finish();
                                            break;

                                        default:
                                            // Any result code other than "000" keeps the user on
                                            // this screen and shows the server's result message.
                                            Utility.showDialog(SelectBranchActivity.this, getString(R.string.err), element.getResult_msg());
                                            break;
                                    }
                                }

                                // Nothing happens on failure, so the user stays here with the
                                // current selection kept.
                                @Override
                                public void failure() {
                                }
                            });
                }else{
                    Utility.showDialog(SelectBranchActivity.this, getString(R.string.err), getString(R.string.please_select_branch));
                }
            }
        });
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
