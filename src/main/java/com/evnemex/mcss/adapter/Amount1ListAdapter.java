/*
 * Lists NewsBean items as rows with a title and an amount text, inflated from item_amount1_list.
 * setData only swaps the list reference and sends no change notification, so the caller must
 * refresh the RecyclerView itself after setting data. Until a list is set, getItemCount reports
 * zero and no row is bound.
 */
package com.evnemex.mcss.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnemex.mcss.R;
import com.evnemex.mcss.gsonobjects.response.NewsBean;

import java.util.List;

public class Amount1ListAdapter extends RecyclerView.Adapter<Amount1ListAdapter.AmountListItem> {
    private final String TAG = getClass().getSimpleName();
    private List<NewsBean> newsData;

    public Amount1ListAdapter() {

    }

    public void setData(List<NewsBean> newsData) {
        this.newsData = newsData;
    }

    @Override
    public AmountListItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_amount1_list, parent, false);
        AmountListItem amountListItem = new AmountListItem(view);
        return amountListItem;
    }

    @Override
    public void onBindViewHolder(AmountListItem holder, int position) {
        // The title comes from getTITLE and the amount line from getCASE_CONTENT of the same bean.
        holder.tvMsgTitle.setText(newsData.get(position).getTITLE());
        holder.tvMsgAmount.setText(newsData.get(position).getCASE_CONTENT());
        // A row is bold only when START_DT equals "Y"; any other value, null included, gets normal
        // weight. Both branches set the typeface, so a recycled row never keeps bold text from an
        // earlier item.
        if(newsData.get(position).getSTART_DT()!=null && newsData.get(position).getSTART_DT().equals("Y")) {
            holder.tvMsgTitle.setTypeface(null, Typeface.BOLD);
            holder.tvMsgAmount.setTypeface(null, Typeface.BOLD);
        } else {
            holder.tvMsgTitle.setTypeface(null, Typeface.NORMAL);
            holder.tvMsgAmount.setTypeface(null, Typeface.NORMAL);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        return newsData == null ? 0 : newsData.size();
    }

    /**
     * Looks up the two text views once per inflated row, so later binds reuse them without
     * searching the view tree again.
     */
    public class AmountListItem extends RecyclerView.ViewHolder {
        protected TextView tvMsgTitle;
        protected TextView tvMsgAmount;

        protected AmountListItem(View view) {
            super(view);

            tvMsgTitle = view.findViewById(R.id.tv_item_title);
            tvMsgAmount = view.findViewById(R.id.tv_item_amount);
        }
    }

}
