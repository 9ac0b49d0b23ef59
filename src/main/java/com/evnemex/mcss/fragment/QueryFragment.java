/*
 * Lists a merchant's transactions for one day or for a date range, split into a success tab and a
 * failure tab, and starts refunds or retries from the listed orders. The today button, the
 * calendar and range rows all put days into dateSelected. doQuery then turns one day into an end
 * time for the paged day query, and two or more days into a start and end date for the range
 * summary query. Day pages are appended into per-status lists so infinite scrolling grows one
 * list, while range results are kept per status so backToRangeQueryPage can restore them. The
 * isQuerying and isDoingRetry flags drop a new query or retry while one is still waiting on its
 * callback.
 */
package com.evnemex.mcss.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnRangeSelectedListener;
import com.evnemex.mcss.R;
import com.evnemex.mcss.activity.MainActivity;
import com.evnemex.mcss.activity.QueryAndRefundActivity;
import com.evnemex.mcss.activity.TransactionActivity;
import com.evnemex.mcss.adapter.OrderDayListAdapter;
import com.evnemex.mcss.adapter.OrderRangeListAdapter;
import com.evnemex.mcss.api.ApiInnerRetryPayTxn;
import com.evnemex.mcss.api.ApiInnerScanPayTxn;
import com.evnemex.mcss.api.ApiOuterRetryPayTxn;
import com.evnemex.mcss.api.ApiQueryDateRangeOrders;
import com.evnemex.mcss.api.ApiQueryDayOrders;
import com.evnemex.mcss.calendar.SelectionDecorator;
import com.evnemex.mcss.calendar.TodayDecorator;
import com.evnemex.mcss.customdialog.InputRefundAmountDialog;
import com.evnemex.mcss.customdialog.SelectRefundTypeDialog;
import com.evnemex.mcss.customdialog.SelectWalletDialog;
import com.evnemex.mcss.customdialog.ShowQrcodeDialog;
import com.evnemex.mcss.customview.EndlessRecyclerViewScrollListener;
import com.evnemex.mcss.databinding.CustomToolbarBinding;
import com.evnemex.mcss.databinding.FragmentQueryBinding;
import com.evnemex.mcss.gsonobjects.request.InnerTxnRequest;
import com.evnemex.mcss.gsonobjects.request.OuterTxnRequest;
import com.evnemex.mcss.gsonobjects.response.DateBean;
import com.evnemex.mcss.gsonobjects.response.DayReportBean;
import com.evnemex.mcss.gsonobjects.response.OrderDateRangeData;
import com.evnemex.mcss.gsonobjects.response.OrderDayData;
import com.evnemex.mcss.gsonobjects.response.OrdersBean;
import com.evnemex.mcss.gsonobjects.response.PageInfoBean;
import com.evnemex.mcss.gsonobjects.response.QueryBean;
import com.evnemex.mcss.gsonobjects.response.RangeReportBean;
import com.evnemex.mcss.gsonobjects.response.ResponseBean;
import com.evnemex.mcss.gsonobjects.response.TradBean;
import com.evnemex.mcss.http.RestGetJson;
import com.evnemex.mcss.utils.FragmentUtil;
import com.evnemex.mcss.utils.LogUtil;
import com.evnemex.mcss.utils.ScreenUtil;
import com.evnemex.mcss.utils.TxnUtil;
import com.evnemex.mcss.utils.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * mBinding, TAG, exPOSUtils and crossUtils come from BaseFragment. Views, adapters and listeners
 * are rebuilt on every resume, while the query state held in the fields below survives between
 * resumes.
 */
public class QueryFragment extends BaseFragment<FragmentQueryBinding> {

    public static final String AMOUNT = "AMOUNT";
    /**
     * Static, so it is shared by every instance and lasts until onDetach resets it. It is true
     * while a single day opened from a range row is shown, which switches the toolbar's left label
     * to back and keeps range data when the wallet changes.
     */
    public static boolean isRangeQueryMode = false;
    /**
     * Success and failure codes are sent to the query APIs as the tab's status and also pick which
     * cached data a handler reads.
     */
    public static final String STATUS_SUCCESS = "S";
    public static final String STATUS_FAILURE = "F";
    /**
     * Compared only with an order's own status, to decide whether a failed order may be retried;
     * it is never sent as a tab status.
     */
    public static final String STATUS_RETRY = "R";
    private CustomToolbarBinding toolbar;
    private OrderDayListAdapter dayAdapter;
    private OrderRangeListAdapter rangeAdapter;
    /**
     * Two copies of the query layout's constraints that differ only in where the count details
     * panel is anchored; tapping the transaction summary switches between them.
     */
    private ConstraintSet openCountDetails = new ConstraintSet();
    private ConstraintSet closeCountDetails = new ConstraintSet();
    private boolean isCountDetailsLayoutOpen = false;
    private boolean isCalenderOpen = false;
    /**
     * Request guards: a retry or query started while its flag is set is ignored, and the flag is
     * cleared in that request's success and failure callbacks.
     */
    private boolean isDoingRetry = false;
    private boolean isQuerying = false;
    /**
     * Status in force when the last range query was sent, so that returning from a drilled-in day
     * restores that tab along with its stored summary.
     */
    private String lastRangeStatus = STATUS_SUCCESS;
    /**
     * Orders gathered across all loaded day pages, one list per status; the day adapter is given
     * these accumulated lists, so positions from it index into them.
     */
    private List<OrdersBean> successOrderBeans = new ArrayList<>();
    private List<OrdersBean> failureOrderBeans = new ArrayList<>();
    /* -----
     * 1.每一次成功載入一頁後 Page +1
     * 2.清除當日查詢資料時, 歸1
     * ----- */
    private int dayOrdersPage = 1;
    /**
     * The first page's response for each status, kept as a holder so its report and page info stay
     * while later pages only add orders; null after clearDayQueryData.
     */
    private OrderDayData successDayOrders, failureDayOrders;
    /**
     * Range results per status, read by backToRangeQueryPage; null until a range query succeeds
     * while that status is current.
     */
    private OrderDateRangeData successRangeOrders, failureRangeOrders;
    /**
     * Days picked by the today button, the calendar or a range row; its size alone decides which
     * kind of query doQuery sends.
     */
    private List<CalendarDay> dateSelected = new ArrayList<>();
    /**
     * Day query cutoff in yyyyMMddHHmmss form; its first eight characters are shown as the date
     * label.
     */
    private String endTime = "";
    /**
     * Range bounds in yyyyMMdd form, built in doQuery from the first and last selected days.
     */
    private String startDate = "";
    private String endDate = "";
    private String status = STATUS_SUCCESS;
    private String selectedWallet = "";

    @Override
    protected String getTAG() {
        return getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // Setup runs here rather than in init, so every resume rebuilds the toolbar, layouts,
        // adapters and listeners first. Then, in exPOS or cross mode, it opens the refund page
        // with the amount and order already held in the activities' static fields; otherwise it
        // simulates a tap on today, which clears cached data and loads the current day.
        super.onResume();
        initToolBar();
        initAnimLayout();
        initViews();
        initListener();
        if (exPOSUtils.isExPOS() || crossUtils.isFromCross) {
            goRefundPage(TransactionActivity.amount, QueryAndRefundActivity.OrderBean);
        } else {
            mBinding.tvToday.callOnClick();
        }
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
    public void onDetach() {
        super.onDetach();
        // Reset here so a later instance does not start in drill-down mode.
        isRangeQueryMode = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_query;
    }

    @Override
    protected void init() {

    }

    private void initToolBar() {
        // Casts the host to QueryAndRefundActivity, so this fragment only works inside that
        // activity; the left toolbar button acts as back.
        toolbar = ((QueryAndRefundActivity) getActivity()).getToolBar();
        toolbar.tvTitle.setText(getString(R.string.transaction_query));
        toolbar.btnRightLayout.setVisibility(View.GONE);
        toolbar.btnLeftLayout.setVisibility(View.VISIBLE);
        toolbar.tvLeftWording.setText(getString(R.string.main_page));
        toolbar.btnLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
    }

    private void initAnimLayout() {
        // Both sets start from the current layout, so only the count details top constraint
        // differs. Open puts the panel 12dp below the bottom of the date area; closed pins it 64dp
        // below the top of the date area, tucking it under that area.
        openCountDetails.clone(mBinding.layoutQuery);
        closeCountDetails.clone(mBinding.layoutQuery);
        openCountDetails.connect(R.id.layout_count_details, ConstraintSet.TOP, R.id.layout_date_area, ConstraintSet.BOTTOM, ScreenUtil.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.f));
        closeCountDetails.connect(R.id.layout_count_details, ConstraintSet.TOP, R.id.layout_date_area, ConstraintSet.TOP, ScreenUtil.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64.f));
    }

    private void initViews() {
        setStatusUI();
        // Two separate lists share one screen. Day orders get infinite scrolling, while range rows
        // list one entry per date and are shown in place of the day list.
        LinearLayoutManager dayLinearLayoutManger = new LinearLayoutManager(getActivity());
        dayLinearLayoutManger.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.rvDayTxnList.setLayoutManager(dayLinearLayoutManger);
        LinearLayoutManager rangeLinearLayoutManger = new LinearLayoutManager(getActivity());
        rangeLinearLayoutManger.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.rvDateRangeTxnList.setLayoutManager(rangeLinearLayoutManger);
        dayAdapter = new OrderDayListAdapter((QueryAndRefundActivity) getActivity(), new OrderDayListAdapter.OnItemClickListener() {
            @Override
            public void onFunctionButtonClick(int position) {
                // The function button depends on the current tab. On success it starts a refund if
                // the login's rights group has AP05. On failure it retries an order whose status
                // is R if the rights group has AP03. Otherwise a permission message is shown.
                if (status.equals(STATUS_SUCCESS)) {
                    if (MainActivity.loginData.getRights_group().isAP05()) {
                        // Refund Order
                        OrdersBean OrderBean = successDayOrders.getOrders().get(position);
                        String walletType = OrderBean.getWallet_type();
                        String transType = OrderBean.getTrans_type();
                        // Orders with wallet type 5 and trans type 2 or 3 skip the refund type
                        // dialog and go straight to a refund of the order's whole balance amount.
                        boolean isSilent = walletType.equals("5") && (transType.equals("3") || transType.equals("2"));
                        if (isSilent) {
                            goRefundPage(OrderBean.getBalance_amount(), OrderBean);
                        } else {
                            showRefundTypeDialog(position);
                        }
                    } else {
                        Utility.showDialog(getActivity(), getString(R.string.msg), getString(R.string.no_refund_permission));
                    }
                } else if (status.equals(STATUS_FAILURE)) {
                    if (MainActivity.loginData.getRights_group().isAP03()) {
                        // Retry Order
                        OrdersBean OrderBean = failureDayOrders.getOrders().get(position);
                        if (OrderBean.getStatus().equals(STATUS_RETRY)) {
                            doRetryTxn(failureOrderBeans.get(position));
                        }
                    } else {
                        Utility.showDialog(getActivity(), getString(R.string.msg), getString(R.string.no_txn_permission));
                    }
                }
            }

            @Override
            public void onUrlButtonClick(int position) {
                // The URL button opens a QR code dialog for the order at this position in the
                // success list.
                showQrcodeDialog(position);
            }
        });
        mBinding.rvDayTxnList.setAdapter(dayAdapter);
        rangeAdapter = new OrderRangeListAdapter((QueryAndRefundActivity) getActivity(), new OrderRangeListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(DateBean dateBean) {
                // Today's row uses the current query time as the cutoff, and any other date uses
                // the start of that day. The date part is then parsed back into a CalendarDay, so
                // doQuery and paging treat it as a single-day selection. For a row of 2018/8/9,
                // endTime becomes 20180809000000 and the day is CalendarDay.from(2018, 7, 9),
                // because months are stored zero-based, matching the +1 in doQuery.
                if (dateBean.getOrder_time().equals(Utility.getCurrDate())) {
                    endTime = Utility.getCurrentQueryTime();
                } else {
                    endTime = genEndTime(dateBean.getOrder_time());
                }
                dateSelected.clear();
                int year = Integer.parseInt(endTime.substring(0, 4));
                int month = Integer.parseInt(endTime.substring(4, 6));
                int day = Integer.parseInt(endTime.substring(6, 8));
                dateSelected.add(CalendarDay.from(year, month - 1, day));
                // Set before the query so queryDayOrders switches the toolbar label to back, and
                // so a wallet change keeps the range data for the return trip.
                isRangeQueryMode = true;
                queryDayOrders();
            }
        });
        mBinding.rvDateRangeTxnList.setAdapter(rangeAdapter);
        // Range selection mode lets the calendar report either a single day or a run of days,
        // handled by the two listeners set in initListener.
        mBinding.calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_RANGE);
        mBinding.calendarView.removeDecorators();
        // Decorators are removed first because initViews runs on each resume and would otherwise
        // add duplicates.
        mBinding.calendarView.addDecorator(new TodayDecorator());
        mBinding.calendarView.addDecorator(new SelectionDecorator());

        /* --- 無限捲動 --- */
        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(dayLinearLayoutManger) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // 頁數以1為開始, 所以在此得將page+1
                LogUtil.d(TAG, "LoadMore: page = " + page + ", totalItemsCount = " + totalItemsCount);
                PageInfoBean pageinfo = null;
                if (status.equals(STATUS_SUCCESS)) {
                    pageinfo = successDayOrders.getPageinfo();
                } else if (status.equals(STATUS_FAILURE)) {
                    pageinfo = failureDayOrders.getPageinfo();
                }
                if (pageinfo != null) {
                    if (page + 1 <= pageinfo.getPage_count()) {
                        // doQuery asks for dayOrdersPage, which showDayQueryResult advanced; the
                        // listener's page number only takes part in the bound check.
                        doQuery();
                    }
                }
            }
        };
        // Cleared first, again because initViews repeats on each resume and listeners would
        // otherwise stack.
        mBinding.rvDayTxnList.clearOnScrollListeners();
        mBinding.rvDayTxnList.addOnScrollListener(scrollListener);
    }

    private void initListener() {
        mBinding.btnCalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the calendar panel and drops any previous pick in the calendar view.
                // btnDateConfirm calls this to close the panel, so the toggle must stay in step
                // with isCalenderOpen.
                if (isCalenderOpen == false) {
                    mBinding.layoutCalender.setVisibility(View.VISIBLE);
                } else {
                    mBinding.layoutCalender.setVisibility(View.GONE);
                }
                mBinding.calendarView.clearSelection();
                isCalenderOpen = !isCalenderOpen;
            }
        });

        mBinding.tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the shown date behaves exactly like the calendar button.
                if (isCalenderOpen == false) {
                    mBinding.layoutCalender.setVisibility(View.VISIBLE);
                } else {
                    mBinding.layoutCalender.setVisibility(View.GONE);
                }
                mBinding.calendarView.clearSelection();
                isCalenderOpen = !isCalenderOpen;
            }
        });

        mBinding.calendarView.setOnRangeSelectedListener(new OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(@NonNull MaterialCalendarView materialCalendarView, @NonNull List<CalendarDay> list) {
                for (CalendarDay day :
                        list) {
                    LogUtil.d(TAG, "calendarView Range Day: " + day.toString());
                }
                // A new pick replaces the previous selection and discards both day and range
                // caches, but no query runs until the confirm button is pressed.
                dateSelected.clear();
                clearDayQueryData();
                clearRangeQueryData();
                dateSelected.addAll(list);
            }
        });

        mBinding.calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView materialCalendarView, @NonNull CalendarDay calendarDay, boolean b) {
                LogUtil.d(TAG, "calendarView Day: " + calendarDay.toString());
                // A single-day pick follows the same rule: the selection is replaced and the
                // caches are cleared, with no query yet.
                dateSelected.clear();
                clearDayQueryData();
                clearRangeQueryData();
                dateSelected.add(calendarDay);
            }
        });

        // Calender Confirm
        mBinding.btnDateConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the panel through the button's toggle, leaves drill-down mode, then
                // queries whatever dateSelected holds; an empty selection makes doQuery do
                // nothing.
                mBinding.btnCalender.callOnClick();
                isRangeQueryMode = false;
                toolbar.tvLeftWording.setText(getString(R.string.main_page));
                clearDayQueryData();
                clearRangeQueryData();
                doQuery();
            }
        });

        mBinding.tvToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Today's query uses the current query time as its cutoff and starts from page one
                // with both caches cleared. onResume triggers this path through callOnClick.
                endTime = Utility.getCurrentQueryTime();
                dateSelected.clear();
                dateSelected.add(CalendarDay.today());
                isRangeQueryMode = false;
                toolbar.tvLeftWording.setText(getString(R.string.main_page));
                clearDayQueryData();
                clearRangeQueryData();
                queryDayOrders();
            }
        });

        /* --- 點下交易統計項 --- */
        mBinding.layoutTxnData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delayed transition animates the swap between the two constraint sets, and
                // the arrow rotates 180 degrees so its direction matches the panel state.
                TransitionManager.beginDelayedTransition(mBinding.layoutQuery);
                if (isCountDetailsLayoutOpen == true) {
                    closeCountDetails.applyTo(mBinding.layoutQuery);
                    mBinding.btnSwitchForCountDetails.animate().rotation(0).setDuration(300).start();
                } else {
                    openCountDetails.applyTo(mBinding.layoutQuery);
                    mBinding.btnSwitchForCountDetails.animate().rotation(180).setDuration(300).start();
                }
                isCountDetailsLayoutOpen = !isCountDetailsLayoutOpen;
            }
        });

        /* --- 點擊錢包選單 --- */
        mBinding.btnSelectWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After a wallet is chosen, day data is always cleared. Range data survives only
                // while a drilled-in day is shown, so going back can still restore the range
                // summary.
                SelectWalletDialog dialog = new SelectWalletDialog();
                dialog.setTargetFragment(QueryFragment.this, 0);
                dialog.setOnClickListener(new SelectWalletDialog.OnClickListener() {
                    @Override
                    public void onFinishClick(String selected, String selectedWalletName) {
                        selectedWallet = selected;
                        mBinding.btnSelectWallet.setText(selectedWalletName);
                        LogUtil.d(TAG, "Selected Wallet: " + selectedWallet);
                        clearDayQueryData();
                        if (isRangeQueryMode == false) {
                            clearRangeQueryData();
                        }
                        doQuery();
                    }
                });
                dialog.show(getFragmentManager(), "select_wallet_dialog");
            }
        });

        mBinding.btnSuccessPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching tabs clears only the day data; range results stay stored per status,
                // then doQuery fetches the new tab's orders.
                status = STATUS_SUCCESS;
                setStatusUI();
                clearDayQueryData();
                doQuery();
            }
        });

        mBinding.btnFailurePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                status = STATUS_FAILURE;
                setStatusUI();
                clearDayQueryData();
                doQuery();
            }
        });
    }

    private void queryDayOrders() {
        // Sends one page of day orders for the current status, wallet, cutoff and dayOrdersPage.
        // The date label and toolbar are updated before the request is sent.
        if (isQuerying == true) {
            return;
        }
        isQuerying = true;
        // Shows the date part of the cutoff: 20180809143005 is shown as 2018/08/09.
        String dateShow = convertDateToViewMode(endTime.substring(0, 8));
        mBinding.tvDate.setText(dateShow);
        if (isRangeQueryMode == true) {
            toolbar.tvLeftWording.setText(getString(R.string.back));
        }
        if (endTime.length() == 0) {
            return;
        }
        // Captured so the callback can tell whether the user switched tabs while the request was
        // out.
        final String queryStatus = status;
        new ApiQueryDayOrders(getActivity(), status, selectedWallet, endTime, dayOrdersPage).asyncExecute(new RestGetJson.Listener() {
            @Override
            public void success(@NonNull ResponseBean responseBean) {
                if (!queryStatus.equals(status)) {
                    // The tab changed while this page was loading; its orders are dropped and the
                    // current tab is queried instead.
                    isQuerying = false;
                    doQuery();
                    return;
                }
                // Only result code 000 leads to parsing the data; any other code shows the
                // server's own message in an error dialog.
                switch (responseBean.getResult_code()) {
                    case "000":
                        // A 000 result that carries no data object is reported as a query failure.
                        if (responseBean.getDataJsnObj() != null) {
                            Gson gson = new Gson();
                            switch (status) {
                                case STATUS_SUCCESS:
                                    OrderDayData successData = gson.fromJson(responseBean.getDataJsnObj().toString(), new TypeToken<OrderDayData>() {
                                    }.getType());
                                    // The first page's object becomes the holder, so its report
                                    // and page info are kept. Each page's orders, the first
                                    // included, are appended to the shared list, which then
                                    // becomes the holder's order list. Pages of 20 and 15 orders
                                    // give a list of 35.
                                    if (successDayOrders == null) {
                                        successDayOrders = successData;
                                    }
                                    successOrderBeans.addAll(successData.getOrders());
                                    successDayOrders.setOrders(successOrderBeans);
                                    showDayQueryResult(successDayOrders);
                                    break;
                                case STATUS_FAILURE:
                                    OrderDayData failureData = gson.fromJson(responseBean.getDataJsnObj().toString(), new TypeToken<OrderDayData>() {
                                    }.getType());
                                    if (failureDayOrders == null) {
                                        failureDayOrders = failureData;
                                    }
                                    failureOrderBeans.addAll(failureData.getOrders());
                                    failureDayOrders.setOrders(failureOrderBeans);
                                    showDayQueryResult(failureDayOrders);
                                    break;
                            }
                        } else {
                            Utility.showDialog(getActivity(), getString(R.string.err), getString(R.string.query_failure));
                        }
                        break;
                    default:
                        Utility.showDialog(getActivity(), getString(R.string.err), responseBean.getResult_msg());
                        break;
                }
                // Cleared after handling so the next scroll, tab change or date pick may query
                // again.
                isQuerying = false;
            }

            @Override
            public void failure() {
                isQuerying = false;
            }
        });
    }

    /**
     * Requests the summary from startDate to endDate under the current status and wallet, and
     * records that status so the range view can be restored after drilling into a day.
     */
    private void queryDateRangeOrders() {
        if (isQuerying == true) {
            return;
        }
        isQuerying = true;
        String dateShow = null;
        dateShow = showRangeDate(convertDateToViewMode(startDate), convertDateToViewMode(endDate));
        mBinding.tvDate.setText(dateShow);
        lastRangeStatus = status;
        if (startDate.length() == 0 || endDate.length() == 0) {
            return;
        }
        new ApiQueryDateRangeOrders(getActivity(), status, selectedWallet, startDate, endDate).asyncExecute(new RestGetJson.Listener() {
            @Override
            public void success(@NonNull ResponseBean responseBean) {
                switch (responseBean.getResult_code()) {
                    case "000":
                        if (responseBean.getDataJsnObj() != null) {
                            Gson gson = new Gson();
                            switch (status) {
                                case STATUS_SUCCESS:
                                    // Stored under the status current when the response arrives,
                                    // for backToRangeQueryPage; the display uses a separate parse
                                    // of the same JSON.
                                    successRangeOrders = gson.fromJson(responseBean.getDataJsnObj().toString(), new TypeToken<OrderDateRangeData>() {
                                    }.getType());
                                    break;
                                case STATUS_FAILURE:
                                    failureRangeOrders = gson.fromJson(responseBean.getDataJsnObj().toString(), new TypeToken<OrderDateRangeData>() {
                                    }.getType());
                                    break;
                            }
                            OrderDateRangeData orderData = gson.fromJson(responseBean.getDataJsnObj().toString(), new TypeToken<OrderDateRangeData>() {
                            }.getType());
                            showRangeQueryData(orderData);
                        } else {
                            Utility.showDialog(getActivity(), getString(R.string.err), getString(R.string.query_failure));
                        }
                        break;
                    default:
                        Utility.showDialog(getActivity(), getString(R.string.err), responseBean.getResult_msg());
                        break;
                }
                isQuerying = false;
            }

            @Override
            public void failure() {
                isQuerying = false;
            }
        });
    }

    /**
     * Retries one failed order. Wallet type 1 needs trade parameters found by wallet, merchant id
     * and store id, and wallet type 2 needs query parameters found the same way. Missing
     * parameters show an unsupported wallet error and clear the guard, and any other wallet type
     * only clears it.
     */
    private void doRetryTxn(OrdersBean orderBean) {
        if (isDoingRetry == true) {
            return;
        }
        isDoingRetry = true;
        switch (orderBean.getWallet_type()) {
            case "1":
                TradBean tradBean = TxnUtil.getWalletTradParamByMidSid(orderBean.getWallet(), orderBean.getMerchant_id(), orderBean.getStore_id());
                if (tradBean != null) {
                    // One wallet code is resent as an inner scan pay request built from the order
                    // itself; all other wallets of this type use an inner retry request.
                    if (orderBean.getWallet().equals("JKOS")) {

                        InnerTxnRequest request = TxnUtil.getInnerScanPayRequest(orderBean, crossUtils.getCrossInfo());
                        callInnerScanPayApi(request);
                    } else {

                        // One wallet code uses the service trade number as the trade number, and
                        // the rest use the order id.
                        String tradeNo = null;
                        if (orderBean.getWallet().equals("PI")) {
                            tradeNo = orderBean.getServicetradeno();
                        } else {
                            tradeNo = orderBean.getOrder_id();
                        }
                        String qrcodeFormat = null;
                        // Order type P maps to QR format 110, R to 210, and anything else to an
                        // empty format.
                        if (orderBean.getOrder_type().equals("P")) {
                            qrcodeFormat = "110";
                        } else if (orderBean.getOrder_type().equals("R")) {
                            qrcodeFormat = "210";
                        } else {
                            qrcodeFormat = "";
                        }
                        // Splits the order time into date and time digits. An order time of
                        // 2018/08/09 14:30:05 yields 20180809 and 143005. This relies on the date
                        // taking exactly the first ten characters.
                        String tradeDate = orderBean.getOrder_time().trim().substring(0, 10).replace("/", "");
                        String tradeTime = orderBean.getOrder_time().trim().substring(10).trim().replace(":", "");
                        InnerTxnRequest request = TxnUtil.getInnerRetryRequest(tradBean, tradeNo, orderBean.getBarcode(), tradeDate, tradeTime, qrcodeFormat, crossUtils.getCrossInfo());
                        callInnerRetryApi(request);
                    }
                } else {
                    Utility.showDialog(getActivity(), getString(R.string.err), getString(R.string.wallet_not_support));
                    LogUtil.d(TAG, "Wallet Params: " + orderBean.getWallet() + ", ScanType = " + orderBean.getScan_type() + " does NOT exist!!!");
                    isDoingRetry = false;
                    return;
                }
                break;
            case "2":
                QueryBean queryBean = TxnUtil.getWalletQueryParamByMidSid(orderBean.getWallet(), orderBean.getMerchant_id(), orderBean.getStore_id());
                if (queryBean != null) {
                    // The outer retry needs only the query parameters, the order id and the order
                    // type.
                    OuterTxnRequest request = TxnUtil.getOuterRetryRequest(queryBean, orderBean.getOrder_id(), orderBean.getOrder_type(), crossUtils.getCrossInfo());
                    callOuterRetryApi(request);
                } else {
                    Utility.showDialog(getActivity(), getString(R.string.err), getString(R.string.wallet_not_support));
                    LogUtil.d(TAG, "Wallet Params: " + orderBean.getWallet() + ", ScanType = " + orderBean.getScan_type() + " does NOT exist!!!");
                    isDoingRetry = false;
                    return;
                }
                break;
            default:
                isDoingRetry = false;
                break;
        }
    }

    private void callInnerRetryApi(InnerTxnRequest request) {
        LogUtil.d(TAG, "callInnerRetryApi()!!!");
        new ApiInnerRetryPayTxn(getActivity(), request).asyncExecute(new RestGetJson.Listener() {
            @Override
            public void success(@NonNull ResponseBean responseBean) {
                switch (responseBean.getResult_code()) {
                    // On success the message is shown and the success tab is selected by a
                    // simulated tap, which clears day data and reloads the list from page one.
                    case "000":
                        Utility.showDialog(getActivity(), getString(R.string.msg), responseBean.getResult_msg());
                        mBinding.btnSuccessPage.callOnClick();
                        break;
                    default:
                        Utility.showDialog(getActivity(), getString(R.string.err), responseBean.getResult_msg());
                        break;
                }
                // Cleared whatever the result code, so another retry can start.
                isDoingRetry = false;
            }

            @Override
            public void failure() {
                isDoingRetry = false;
            }
        });
    }

    private void callOuterRetryApi(OuterTxnRequest request) {
        LogUtil.d(TAG, "callOuterRetryApi()!!!");
        new ApiOuterRetryPayTxn(getActivity(), request).asyncExecute(new RestGetJson.Listener() {
            @Override
            public void success(@NonNull ResponseBean responseBean) {
                switch (responseBean.getResult_code()) {
                    case "000":
                        Utility.showDialog(getActivity(), getString(R.string.msg), responseBean.getResult_msg());
                        mBinding.btnSuccessPage.callOnClick();
                        break;
                    default:
                        Utility.showDialog(getActivity(), getString(R.string.err), responseBean.getResult_msg());
                        break;
                }
                isDoingRetry = false;
            }

            @Override
            public void failure() {
                isDoingRetry = false;
            }
        });
    }

    private void callInnerScanPayApi(InnerTxnRequest request) {
        LogUtil.d(TAG, "callInnerScanPayApi()!!!");
        new ApiInnerScanPayTxn(getActivity(), request).asyncExecute(new RestGetJson.Listener() {
            @Override
            public void success(@NonNull ResponseBean responseBean) {
                switch (responseBean.getResult_code()) {
                    case "000":
                        Utility.showDialog(getActivity(), getString(R.string.msg), responseBean.getResult_msg());
                        mBinding.btnSuccessPage.callOnClick();
                        // Only the scan pay path also hands off to crossUtils after a successful
                        // result.
                        crossUtils.autoCloseCrossAndReturnIfNeed();
                        break;
                    default:
                        Utility.showDialog(getActivity(), getString(R.string.err), responseBean.getResult_msg());

                        break;
                }
                isDoingRetry = false;
            }

            @Override
            public void failure() {
                isDoingRetry = false;
            }
        });
    }

    private void setStatusUI() {
        // Shows the indicator under the active tab and gives its text the highlight color, with
        // the other tab's text black; any other status leaves the tab UI unchanged.
        switch (status) {
            case STATUS_SUCCESS:
                mBinding.lightSuccess.setVisibility(View.VISIBLE);
                mBinding.lightFailure.setVisibility(View.GONE);
                mBinding.btnSuccessPage.setTextColor(Color.parseColor("#1ba8b8"));
                mBinding.btnFailurePage.setTextColor(Color.parseColor("#000000"));
                break;
            case STATUS_FAILURE:
                mBinding.lightSuccess.setVisibility(View.GONE);
                mBinding.lightFailure.setVisibility(View.VISIBLE);
                mBinding.btnSuccessPage.setTextColor(Color.parseColor("#000000"));
                mBinding.btnFailurePage.setTextColor(Color.parseColor("#1ba8b8"));
                break;
        }
    }

    private void showRefundTypeDialog(int position) {
        // position indexes the accumulated success list that the day adapter shows on the success
        // tab.
        OrdersBean OrderBean = successDayOrders.getOrders().get(position);
        SelectRefundTypeDialog dialog = new SelectRefundTypeDialog();
        dialog.setData(OrderBean);
        dialog.setTargetFragment(QueryFragment.this, 0);
        dialog.setOnClickListener(new SelectRefundTypeDialog.OnClickListener() {
            @Override
            public void onFullRefundClick(int amount) {
                // A full refund uses the amount the dialog reports, not a value computed here.
                goRefundPage(amount, OrderBean);
            }

            @Override
            public void onPartialRefundClick() {
                showInputRefundAmountDialog(position);
            }
        });
        dialog.show(getFragmentManager(), "select_refund_type_dialog");

    }

    private void showQrcodeDialog(int position) {
        OrdersBean OrderBean = successDayOrders.getOrders().get(position);
        ShowQrcodeDialog dialog = new ShowQrcodeDialog();
        dialog.setData(OrderBean);
        dialog.setTargetFragment(QueryFragment.this, 0);
        dialog.show(getFragmentManager(), "show_qrcode_dialog");
    }

    private void showInputRefundAmountDialog(int position) {
        OrdersBean OrderBean = successDayOrders.getOrders().get(position);
        InputRefundAmountDialog dialog = new InputRefundAmountDialog();
        dialog.setData(OrderBean);
        dialog.setTargetFragment(QueryFragment.this, 0);
        dialog.setOnClickListener(new InputRefundAmountDialog.OnClickListener() {
            @Override
            public void onConfirmClick(int amount) {
                OrdersBean orderBean = successDayOrders.getOrders().get(position);
                // Rejects amounts above the order's balance: with a balance of 500, 600 shows an
                // error while 500 proceeds to the refund page.
                if (orderBean.getBalance_amount() < amount) {
                    Utility.showDialog(getActivity(), getString(R.string.err), getString(R.string.refund_amount_err));
                } else {
                    goRefundPage(amount, OrderBean);
                }
            }
        });
        dialog.show(getFragmentManager(), "input_refund_amount_dialog");
    }

    private void doQuery() {
        // Turns dateSelected into a request. No days does nothing, one day runs a paged day query,
        // and two or more run a range query from the first entry to the last.
        switch (dateSelected.size()) {
            case 0:
                break;
            case 1:
                CalendarDay day = dateSelected.get(0);
                // For today, the cutoff is fixed when page one is requested, so later pages are
                // read against the same moment. A past day's cutoff is its start, so 2018-08-09
                // gives 20180809000000.
                if (day.equals(CalendarDay.today())) {
                    // 已經查詢過第一頁時，沿用原本的endTime進行查詢
                    if (dayOrdersPage == 1) {
                        endTime = Utility.getCurrTimestampSec();
                    }
                } else {
                    // getMonth is zero-based, hence the +1 before formatting.
                    endTime = genEndTime(day.getYear(), day.getMonth() + 1, day.getDay());
                }
                queryDayOrders();
                break;
            default:
                day = dateSelected.get(0);
                CalendarDay lastDay = dateSelected.get(dateSelected.size() - 1);
                // Range bounds drop the time part: August 1 to August 9 of 2018 gives 20180801 and
                // 20180809.
                startDate = genStartEndDate(day.getYear(), day.getMonth() + 1, day.getDay());
                endDate = genStartEndDate(lastDay.getYear(), lastDay.getMonth() + 1, lastDay.getDay());
                queryDateRangeOrders();
                break;
        }
    }

    private void showDayQueryResult(OrderDayData orderDayData) {
        // Fills the counts and amounts from the holder's report, which comes from the first page,
        // and shows the day list in place of the range list.
        mBinding.layoutEmptyMsg.setVisibility(View.GONE);
        DayReportBean dayReportBean = orderDayData.getReport();
        mBinding.tvPaymentCount.setText(getString(R.string.payment_total, dayReportBean.getPay_count() + ""));
        mBinding.tvPaymentTotal.setText(Utility.currency$Format(dayReportBean.getPay_amount()));
        mBinding.tvRefundCount.setText(getString(R.string.refund_total, dayReportBean.getRefund_count() + ""));
        mBinding.tvRefundTotal.setText(Utility.currency$Format(dayReportBean.getRefund_amount()));
        mBinding.tvTotalCount.setText(getString(R.string.total_count, dayReportBean.getTotal_count() + ""));
        mBinding.tvTotalAmount.setText(Utility.currency$Format(dayReportBean.getTotal_amount()));     // total_amount
        mBinding.rvDateRangeTxnList.setVisibility(View.GONE);
        mBinding.rvDayTxnList.setVisibility(View.VISIBLE);
        // The accumulated list is checked, not only the newest page; when it is empty, the empty
        // message replaces the list.
        if (orderDayData.getOrders().size() > 0) {
            dayAdapter.setData(orderDayData.getOrders());
            dayAdapter.notifyDataSetChanged();
            // Advanced here so the next doQuery, from scrolling, asks for the following page.
            ++dayOrdersPage;
        } else {
            mBinding.rvDayTxnList.setVisibility(View.GONE);
            mBinding.layoutEmptyMsg.setVisibility(View.VISIBLE);
        }
    }

    private void showRangeQueryData(OrderDateRangeData orderDateRangeData) {
        // Uses the same summary fields from the range report; the range list shows one row per
        // date, or the empty message when the date list has no rows.
        mBinding.layoutEmptyMsg.setVisibility(View.GONE);
        RangeReportBean rangeReportBean = orderDateRangeData.getReport();
        mBinding.tvPaymentCount.setText(getString(R.string.payment_total, rangeReportBean.getPay_count() + ""));
        mBinding.tvPaymentTotal.setText(Utility.currency$Format(rangeReportBean.getPay_amount()));
        mBinding.tvRefundCount.setText(getString(R.string.refund_total, rangeReportBean.getRefund_count() + ""));
        mBinding.tvRefundTotal.setText(Utility.currency$Format(rangeReportBean.getRefund_amount()));
        mBinding.tvTotalCount.setText(getString(R.string.total_count, rangeReportBean.getTotal_count() + ""));
        mBinding.tvTotalAmount.setText(Utility.currency$Format(rangeReportBean.getTotal_amount()));     // total_amount
        mBinding.rvDateRangeTxnList.setVisibility(View.VISIBLE);
        mBinding.rvDayTxnList.setVisibility(View.GONE);
        if (orderDateRangeData.getDatelist().size() > 0) {
            rangeAdapter.setData(orderDateRangeData.getDatelist());
            rangeAdapter.notifyDataSetChanged();
        } else {
            mBinding.rvDateRangeTxnList.setVisibility(View.GONE);
            mBinding.layoutEmptyMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores the range view without a new query. It puts back the status of the last range
     * query and reuses the range summary stored under that status.
     */
    public void backToRangeQueryPage() {
        toolbar.tvLeftWording.setText(getString(R.string.main_page));
        mBinding.rvDayTxnList.setVisibility(View.GONE);
        mBinding.rvDateRangeTxnList.setVisibility(View.VISIBLE);
        // The tab is put back before reading the cache, and a range result for lastRangeStatus
        // must already be stored, since its report is read directly.
        status = lastRangeStatus;
        setStatusUI();
        // Day data is dropped so a later tab switch or scroll starts again from page one.
        clearDayQueryData();
        RangeReportBean rangeReportBean = (lastRangeStatus.equals(STATUS_SUCCESS) ? successRangeOrders : failureRangeOrders).getReport();
        String dateShow = null;
        dateShow = showRangeDate(convertDateToViewMode(startDate), convertDateToViewMode(endDate));
        mBinding.tvDate.setText(dateShow);
        mBinding.tvPaymentCount.setText(getString(R.string.payment_total, rangeReportBean.getPay_count() + ""));
        mBinding.tvPaymentTotal.setText(Utility.currency$Format(rangeReportBean.getPay_amount()));
        mBinding.tvRefundCount.setText(getString(R.string.refund_total, rangeReportBean.getRefund_count() + ""));
        mBinding.tvRefundTotal.setText(Utility.currency$Format(rangeReportBean.getRefund_amount()));
        mBinding.tvTotalCount.setText(getString(R.string.total_count, rangeReportBean.getTotal_count() + ""));
        mBinding.tvTotalAmount.setText(Utility.currency$Format(rangeReportBean.getTotal_amount()));     // total_amount
        // Cleared last so a following wallet change clears range data again.
        isRangeQueryMode = false;
    }

    private void clearDayQueryData() {
        // Resets paging to page one and nulls both holders, so the next response becomes the new
        // holder with fresh order lists. The adapter is emptied at once, which needs initViews to
        // have run.
        dayOrdersPage = 1;
        successOrderBeans = new ArrayList<>();
        failureOrderBeans = new ArrayList<>();
        successDayOrders = null;
        failureDayOrders = null;
        dayAdapter.clearData();
        dayAdapter.notifyDataSetChanged();
    }

    private void clearRangeQueryData() {
        // Drops both statuses, so backToRangeQueryPage has nothing to restore until a new range
        // query succeeds.
        successRangeOrders = null;
        failureRangeOrders = null;
        rangeAdapter.clearData();
        rangeAdapter.notifyDataSetChanged();
    }

    private String convertDateToViewMode(String date) {
        // Expects yyyyMMdd, so 20180809 becomes 2018/08/09; anything after the sixth character is
        // kept as the day.
        String yyyy = date.substring(0, 4);
        String mm = date.substring(4, 6);
        String dd = date.substring(6);
        return yyyy + "/" + mm + "/" + dd;
    }

    private String showRangeDate(String startDate, String endDate) {
        // Joins two shown dates, e.g. 2018/08/01 ~ 2018/08/09.
        String rangeDate = startDate + " ~ " + endDate;
        return rangeDate;
    }

    /**
     * @return endTime e.g. 20180809000000
     */
    private String genEndTime(int year, int month, int day) {
        return year + String.format(Locale.ROOT, "%02d", month) + String.format(Locale.ROOT, "%02d", day) + "000000";
    }

    /**
     * @param dateFormat e.g. 2018/8/9
     * @return endTime e.g. 20180809000000
     */
    private String genEndTime(String dateFormat) {
        // Pads month and day to two digits but keeps the year text as given, so 2018/8/9 gives
        // 20180809000000.
        String[] date = dateFormat.split("/");
        int month = Integer.parseInt(date[1]);
        int day = Integer.parseInt(date[2]);
        return date[0] + String.format(Locale.ROOT, "%02d", month) + String.format(Locale.ROOT, "%02d", day) + "000000";
    }

    private String genStartEndDate(int year, int month, int day) {
        // Same as the numeric genEndTime without the time part: 2018, 8 and 9 give 20180809.
        return year + String.format(Locale.ROOT, "%02d", month) + String.format(Locale.ROOT, "%02d", day);
    }

    private void goRefundPage(int amount, OrdersBean orderBean) {
        // Passes the amount and order through static fields on the two activities, then replaces
        // content_view with a new RefundFragment.
        QueryAndRefundActivity.OrderBean = orderBean;
        TransactionActivity.amount = amount;
        RefundFragment refundFragment = new RefundFragment();
        FragmentUtil.setFragment(((QueryAndRefundActivity) getActivity()), R.id.content_view, refundFragment);
    }
}
