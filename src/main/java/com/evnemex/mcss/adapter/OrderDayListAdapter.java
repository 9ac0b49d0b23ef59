/*
 * Fills a RecyclerView with one row per order of a day, each showing wallet, type, status, time,
 * amount and a collapsible details panel. setData hands in the list, and onBindViewHolder sends
 * each row to initHolder. initHolder first resets the panel to closed, then derives labels,
 * colors, visible fields and the function button's state from the order's codes. Taps on the QR
 * icon and the function button reach the OnItemClickListener with the bound position. The arrow in
 * each row toggles its panel through the two ConstraintSets held by the adapter, which every row
 * shares.
 */
package com.evnemex.mcss.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.evnemex.mcss.R;
import com.evnemex.mcss.activity.BaseActivity;
import com.evnemex.mcss.gsonobjects.response.OrdersBean;
import com.evnemex.mcss.gsonobjects.response.QueryBean;
import com.evnemex.mcss.utils.TxnUtil;
import com.evnemex.mcss.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class OrderDayListAdapter extends RecyclerView.Adapter<OrderDayListAdapter.OrderDayItem>
{
    private final String TAG = getClass().getSimpleName();
    /**
     * Null until setData is called, and getItemCount then reports zero rows.
     */
    private List<OrdersBean> orders;
    private BaseActivity activity;
    private OnItemClickListener listener;
    /**
     * Shared by all rows and rebuilt from a row each time it is applied to it. The two sets differ
     * only in the height of llmore.
     */
    private ConstraintSet openMoreSet = new ConstraintSet();
    private ConstraintSet closeMoreSet = new ConstraintSet();

    public OrderDayListAdapter(BaseActivity activity, OnItemClickListener listener)
    {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Only stores the reference: neither this nor clearData notifies the adapter, so the caller
     * must trigger a refresh for the list to redraw.
     */
    public void setData(List<OrdersBean> orders)
    {
        this.orders = orders;
    }

    public void clearData()
    {
        orders = new ArrayList<>();
    }

    @NonNull
    @Override
    public OrderDayListAdapter.OrderDayItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Inflates with attachToRoot false, since RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_day_txn_list, parent, false);
        OrderDayListAdapter.OrderDayItem item = new OrderDayListAdapter.OrderDayItem(view);

        return item;
    }

    @Override
    public void onBindViewHolder(@NonNull OrderDayListAdapter.OrderDayItem holder, int position)
    {
        holder.setIsRecyclable(true);
        initHolder(holder, position);
    }

    @Override
    public int getItemCount()
    {
        return orders == null ? 0 : orders.size();
    }

    /**
     * Callbacks receive the adapter position the row was bound with, not the order itself.
     */
    public interface OnItemClickListener
    {
        void onUrlButtonClick(int position);

        void onFunctionButtonClick(int position);
    }

    /**
     * Rewrites the visibility, text, colors and listeners it touches on every bind, because
     * holders are reused and a row would otherwise keep what an earlier order set.
     */
    private void initHolder(OrderDayListAdapter.OrderDayItem holder, int position)
    {
        OrdersBean ordersBean = orders.get(position);

        //动画初始化
        closeMoreSet.clone(holder.layoutItemDayOrder);
        // Closed collapses the details panel to zero, and open (on a tap) shows it at its natural
        // height. Cloning first keeps every other constraint of the row as laid out.
        closeMoreSet.constrainHeight(holder.llmore.getId(), 0);
        // A recycled holder may have been left open, so the flag and arrow are reset to stay in
        // step with the collapsed panel applied below.
        holder.isDetailsOpen = false;
        holder.btnMoreDetails.setRotation(0);
        closeMoreSet.applyTo(holder.layoutItemDayOrder);

        // These defaults stay empty when no branch sets them, for example txnType on a failed
        // order, or on a success whose type is neither P nor R.
        String txnType = "";
        String txnStatus = "";
        String reason = "";

        // Any status other than S takes the failure branch, and among those only R enables the
        // button.
        if (ordersBean.getStatus().equals("S"))
        {
            txnStatus = activity.getString(R.string.success);
            holder.tvTxnStatus.setTextColor(Color.parseColor("#1ba8b8"));
            reason = activity.getString(R.string.order_id, ordersBean.getOrder_id());
            // The label must be set before enableFunctionBtn runs, because that method picks the
            // button background by comparing this text.
            holder.tvFunctionName.setText(activity.getString(R.string.refund_goods));

            if (ordersBean.getOrder_type().equals("P"))
            {
                txnType = activity.getString(R.string.pay);

                // For example, a pay order with balance 0 gets a gray button with no listener,
                // while any positive balance makes it active.
                if (ordersBean.getBalance_amount() > 0)
                    enableFunctionBtn(holder, position, true);
                else
                    enableFunctionBtn(holder, position, false);
            }
            else if (ordersBean.getOrder_type().equals("R"))
            {
                txnType = activity.getString(R.string.refund);
                enableFunctionBtn(holder, position, false);
            }
            else
                enableFunctionBtn(holder, position, false);
        }
        else
        {
            txnStatus = activity.getString(R.string.failure);
            holder.tvTxnStatus.setTextColor(Color.parseColor("#c01921"));
            reason = activity.getString(R.string.failure_resaon , ordersBean.getFail_reason());
            holder.tvFunctionName.setText(activity.getString(R.string.re_query));

            if (ordersBean.getStatus().equals("R"))
                enableFunctionBtn(holder, position, true);
            else
                enableFunctionBtn(holder, position, false);
        }

        // Clearing the name when no wallet is found stops a recycled row from showing the previous
        // order's wallet.
        QueryBean wallet = TxnUtil.getWalletQueryParam(ordersBean.getWallet());
        if (wallet != null)
            holder.tvWalletName.setText(wallet.getWallet_name());
        else
            holder.tvWalletName.setText("");

        holder.tvTxnType.setText(txnType);

        // Compares the localized text, so refund rows use the failure status color, and every
        // other row, including a failed one with an empty type, gets the default colors.
        if (txnType.equals(activity.getString(R.string.refund)))
        {
            holder.tvTxnType.setTextColor(Color.parseColor("#c01921"));
            holder.tvTxnAmount.setTextColor(Color.parseColor("#c01921"));
            holder.tvTxnFundingTradeAmount.setTextColor(Color.parseColor("#c01921"));
        }
        else
        {
            holder.tvTxnType.setTextColor(Color.parseColor("#808080"));
            holder.tvTxnAmount.setTextColor(Color.parseColor("#167c88"));
            holder.tvTxnFundingTradeAmount.setTextColor(Color.parseColor("#167c88"));
        }
        holder.tvTxnStatus.setText(txnStatus);
        // Shows the text from index 11 onward; an order_time shorter than that makes substring
        // throw.
        holder.tvTxnTime.setText(ordersBean.getOrder_time().substring(11));
        holder.tvTxnAmount.setText(Utility.currency$Format(ordersBean.getAmount()));
        // Falls back to N/A when user_info is null or empty.
        String user_info = "N/A";
        if (ordersBean.getUser_info() != null && ordersBean.getUser_info().length() != 0)
            user_info = ordersBean.getUser_info();

        String fundingInfo = "";
        // Visibility depends on the bonus point amount, while the amount shown is
        // funding_trade_amount.
        if (ordersBean.getWallet_bonis_point_amount() == 0)
        {
            holder.tvTxnFundingTrade.setVisibility(View.GONE);
            holder.tvTxnFundingTradeAmount.setVisibility(View.GONE);
        }
        else
        {
            holder.tvTxnFundingTrade.setVisibility(View.VISIBLE);
            holder.tvTxnFundingTradeAmount.setVisibility(View.VISIBLE);
            // Restores the label as inflated, since an installment row may have replaced it on
            // this holder.
            holder.tvTxnFundingTrade.setText(holder.fundingTradeLabel);
            holder.tvTxnFundingTradeAmount.setText(Utility.currency$Format(ordersBean.getFunding_trade_amount()));

            // Appended after a dollar sign in the number's default string form, not through
            // currency$Format.
            fundingInfo =  "\n" + "折抵金額：" + "$" + ordersBean.getWallet_bonis_point_amount();

        }
        // Gives the info title and user info on the first line, the status reason on the next,
        // then the optional bonus line.
        holder.tvMoreDetails.setText(ordersBean.getInfo_title() + "：" + user_info + "\n" + reason + fundingInfo);

        //QRCode
        holder.btnQrcode.setVisibility(View.INVISIBLE);
        if (ordersBean.getWallet_type().equals("5"))
        {
            if (ordersBean.getStatus().equals("S"))
                holder.btnQrcode.setVisibility(View.VISIBLE);

            //Token支付
            String is_token_pay = ordersBean.getIs_token_pay();
            if (is_token_pay != null && is_token_pay.equals("1"))
            {
                // Reads back the name set above, so this step must stay after the wallet lookup.
                String tempName = holder.tvWalletName.getText().toString();
                holder.tvWalletName.setText(tempName + activity.getString(R.string.tokenpay_flag));
            }

            //分期支付
            if (ordersBean.getTrans_type().equals("3"))
            {
                holder.tvTxnFundingTrade.setVisibility(View.VISIBLE);
                holder.tvTxnFundingTradeAmount.setVisibility(View.VISIBLE);
                holder.tvTxnFundingTrade.setText(activity.getString(R.string.inst_period));
                // The period count followed by its unit text, not formatted as currency.
                holder.tvTxnFundingTradeAmount.setText(ordersBean.getPeriod() + activity.getString(R.string.period1));
                StringBuffer detailBuffer = new StringBuffer();
                detailBuffer.append(holder.tvMoreDetails.getText().toString()).append("\n")
                        .append(activity.getString(R.string.inst_first_period_amount) + activity.getString(R.string.colon))
                        .append(Utility.currency$Format(ordersBean.getInstallment_amount_0())).append("\n")
                        .append(activity.getString(R.string.inst_each_period_amount) + activity.getString(R.string.colon))
                        .append(Utility.currency$Format(ordersBean.getInstallment_amount()));
                holder.tvMoreDetails.setText(detailBuffer.toString());
            }
        }

        // The position captured here is the one at bind time.
        holder.btnQrcode.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                listener.onUrlButtonClick(position);
            }
        });
    }

    /**
     * Enabling sets the background by the label text and wires the tap to onFunctionButtonClick.
     * Disabling sets the gray background and removes the listener, so a recycled row cannot fire
     * an earlier order's action.
     */
    private void enableFunctionBtn(OrderDayListAdapter.OrderDayItem holder, int position, boolean isEnable)
    {
        if (isEnable)
        {
            // No background is set if the label matches neither string; initHolder sets one of the
            // two before every call.
            if (holder.tvFunctionName.getText().equals(activity.getString(R.string.refund_goods)))
                holder.btnFunction.setBackgroundResource(R.drawable.rect_round_5dp_red);
            else if (holder.tvFunctionName.getText().equals(activity.getString(R.string.re_query)))
                holder.btnFunction.setBackgroundResource(R.drawable.rect_round_5dp_blue);

            holder.btnFunction.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View view)
                {
                    listener.onFunctionButtonClick(position);
                }
            });
        }
        else
        {
            holder.btnFunction.setBackgroundResource(R.drawable.rect_round_5dp_gray);
            holder.btnFunction.setOnClickListener(null);
        }
    }

    /**
     * Looks up its views once, and as an inner class its toggle reuses the adapter's shared
     * ConstraintSets.
     */
    public class OrderDayItem extends RecyclerView.ViewHolder
    {
        private final String TAG = getClass().getSimpleName();
        protected ImageView btnMoreDetails; //展開收起
        protected TextView tvDivider; // 分隔線
        protected TextView tvFunctionName; // 可退可重試
        protected LinearLayout btnFunction; //可退可重試
        protected TextView tvTxnType;
        protected TextView tvTxnFundingTradeAmount;
        protected ImageView btnQrcode; //QR code
        protected TextView tvTxnAmount; //交易金額
        protected TextView tvTxnTime; //交易時間
        protected TextView tvTxnStatus; //成功失敗
        protected TextView tvWalletName; //支付钱包
        protected TextView tvTxnFundingTrade;
        /**
         * The label text as inflated, kept so that binding can restore it.
         */
        protected CharSequence fundingTradeLabel;
        protected TextView tvMoreDetails; //交易詳細資訊
        protected ConstraintLayout layoutItemDayOrder;
        protected LinearLayout llmore;
        protected ConstraintLayout layoutMain_item_day_txn;
        /**
         * Tracks whether llmore is expanded; the arrow's click reads it and initHolder resets it.
         */
        public boolean isDetailsOpen = false;

        protected OrderDayItem(@NonNull View itemView)
        {
            super(itemView);

            tvWalletName = (TextView) itemView.findViewById(R.id.tv_wallet_name);
            tvTxnType = (TextView) itemView.findViewById(R.id.tv_txn_type);
            tvTxnStatus = (TextView) itemView.findViewById(R.id.tv_txn_status);
            tvTxnTime = (TextView) itemView.findViewById(R.id.tv_txn_time);
            tvTxnAmount = (TextView) itemView.findViewById(R.id.tv_txn_amount);
            tvMoreDetails = (TextView) itemView.findViewById(R.id.tv_txn_more_details);
            btnMoreDetails = (ImageView) itemView.findViewById(R.id.switch_for_txn_more_details);
            tvFunctionName = (TextView) itemView.findViewById(R.id.tv_function_name);
            btnFunction = (LinearLayout) itemView.findViewById(R.id.btn_function);
            layoutItemDayOrder = (ConstraintLayout) itemView.findViewById(R.id.layout_item_day_txn);
            tvTxnFundingTrade = (TextView) itemView.findViewById(R.id.tv_txn_funding_trade);
            fundingTradeLabel = tvTxnFundingTrade.getText();
            tvTxnFundingTradeAmount = (TextView) itemView.findViewById(R.id.tv_txn_funding_trade_amount);
            llmore = (LinearLayout) itemView.findViewById(R.id.llmore);
            btnQrcode = (ImageView) itemView.findViewById(R.id.iv_touch_qr_icon);
            tvDivider = (TextView) itemView.findViewById(R.id.divider);
            layoutMain_item_day_txn = (ConstraintLayout) itemView.findViewById(R.id.main_item_day_txn);

            btnMoreDetails.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Each tap re-clones the current layout so only llmore's height changes, and
                    // the flag flips after the set is applied.
                    if (isDetailsOpen)
                    {
                        //收起
                        closeMoreSet.clone(layoutItemDayOrder);
                        closeMoreSet.constrainHeight(llmore.getId(), 0);
                        closeMoreSet.applyTo(layoutItemDayOrder);
                        // The arrow turns back to 0 degrees over 100 ms on closing and to 180
                        // degrees on opening.
                        btnMoreDetails.animate().rotation(0).setDuration(100).start();
                    }
                    else
                    {
                        //展开
                        openMoreSet.clone(layoutItemDayOrder);
                        // WRAP_CONTENT lets the panel grow to fit however many detail lines were
                        // bound.
                        openMoreSet.constrainHeight(llmore.getId(), ConstraintSet.WRAP_CONTENT);
                        openMoreSet.applyTo(layoutItemDayOrder);
                        btnMoreDetails.animate().rotation(180).setDuration(100).start();
                    }
                    isDetailsOpen = !isDetailsOpen;
                }
            });
        }
    }
}
