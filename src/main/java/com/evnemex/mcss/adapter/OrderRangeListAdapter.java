/*
 * Lists one row per date with its transaction count and total amount, taken from a DateBean list
 * supplied through setData. Tapping a row hands that date's bean to
 * OnItemClickListener.onItemClick.
 */
package com.evnemex.mcss.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnemex.mcss.R;
import com.evnemex.mcss.activity.BaseActivity;
import com.evnemex.mcss.gsonobjects.response.DateBean;
import com.evnemex.mcss.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class OrderRangeListAdapter extends RecyclerView.Adapter<OrderRangeListAdapter.OrderRangeItem>
{
    private final String TAG = getClass().getSimpleName();
    /**
     * Null until setData, and getItemCount then reports zero rows. Neither setData nor clearData
     * notifies the adapter, so the caller must refresh it.
     */
    private List<DateBean> dateList;
    private BaseActivity activity;
    private OnItemClickListener listener;

    public OrderRangeListAdapter(BaseActivity activity,  OnItemClickListener listener)
    {
        this.activity = activity;
        this.listener = listener;
    }

    public void setData(List<DateBean> dateList)
    {
        this.dateList = dateList;
    }

    public void clearData()
    {
        dateList = new ArrayList<>();
    }

    @NonNull
    @Override
    public OrderRangeListAdapter.OrderRangeItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Inflates with attachToRoot false, since RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date_range_txn_list, parent, false);
        OrderRangeListAdapter.OrderRangeItem item = new OrderRangeListAdapter.OrderRangeItem(view);

        return item;
    }

    @Override
    public void onBindViewHolder(@NonNull OrderRangeListAdapter.OrderRangeItem holder, int position)
    {
        DateBean d = dateList.get(position);
        holder.tvDate.setText(d.getOrder_time());
        // The count is joined with an empty string so it reaches the total_count format as text.
        holder.tvTotalDayTxnCount.setText(activity.getString(R.string.total_count, d.getTotal_count() + ""));
        holder.tvTotalDayAmount.setText(Utility.currency$Format(d.getTotal_amount()));

        // At click time the bean is read again from whatever list is current, at the position
        // captured during bind.
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.onItemClick(dateList.get(position));
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return dateList == null ? 0 : dateList.size();
    }

    public interface OnItemClickListener
    {
        /**
         * Receives the tapped row's bean rather than its position.
         */
        void onItemClick(DateBean d);
    }

    public class OrderRangeItem extends RecyclerView.ViewHolder
    {
        private final String TAG = getClass().getSimpleName();
        protected TextView tvDate;
        protected TextView tvTotalDayTxnCount;
        protected TextView tvTotalDayAmount;

        protected OrderRangeItem(@NonNull View itemView)
        {
            super(itemView);

            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvTotalDayTxnCount = (TextView) itemView.findViewById(R.id.tv_total_day_txn_count);
            tvTotalDayAmount = (TextView) itemView.findViewById(R.id.tv_total_day_amount);
        }
    }
}
