/*
 * Lists NewsBean items as rows with a title and an amount text, inflated from item_amount_list.
 * setData replaces the list reference without notifying the RecyclerView, so the caller has to
 * request a redraw after new data arrives. Before any list is set, getItemCount returns zero.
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

public class AmountListAdapter extends RecyclerView.Adapter<AmountListAdapter.AmountListItem> {
    private final String TAG = getClass().getSimpleName();
    private List<NewsBean> newsData;

    public AmountListAdapter() {

    }

    public void setData(List<NewsBean> newsData) {
        this.newsData = newsData;
    }

    @Override
    public AmountListItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_amount_list, parent, false);
        AmountListItem amountListItem = new AmountListItem(view);
        return amountListItem;
    }

    @Override
    public void onBindViewHolder(AmountListItem holder, int position) {
        // Both texts of a row come from one bean: getTITLE for the title and getCASE_CONTENT for
        // the amount.
        holder.tvMsgTitle.setText(newsData.get(position).getTITLE());
        holder.tvMsgAmount.setText(newsData.get(position).getCASE_CONTENT());
        // "Y" in START_DT makes both texts bold, while null or any other value gives normal
        // weight. Setting the weight in both branches keeps a reused holder from showing the style
        // of the item it held before.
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
     * Finds both text views once when the row is created; binding then only changes their text and
     * typeface.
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
