/*
 * Shows NewsBean items as message rows with a title and a brief text, using item_msg_list inside a
 * SwipeRevealLayout. setData replaces the list reference without notifying the RecyclerView, so
 * the caller must refresh the view after setting data. A tap on a row's inner layout is passed to
 * the listener as the holder's current adapter position. The caller then looks up the item by
 * index in its own list.
 */
package com.evnemex.mcss.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evnemex.mcss.R;
import com.evnemex.mcss.customview.SwipeRevealLayout;
import com.evnemex.mcss.gsonobjects.response.NewsBean;
import com.evnemex.mcss.utils.LogUtil;

import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.NewsListItem> {
    private final String TAG = getClass().getSimpleName();
    private List<NewsBean> newsData;
    private OnItemClickListener listener;

    public NewsListAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<NewsBean> newsData) {
        this.newsData = newsData;
    }

    @Override
    public NewsListItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_list, parent, false);
        NewsListItem newsListItem = new NewsListItem(view);
        return newsListItem;
    }

    @Override
    public void onBindViewHolder(NewsListItem holder, int position) {
        // Both texts come from the same bean, with getCASE_CONTENT filling the brief line.
        holder.tvMsgTitle.setText(newsData.get(position).getTITLE());
        holder.tvMsgBrief.setText(newsData.get(position).getCASE_CONTENT());
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        // A null list, before setData runs, counts as empty, so onBindViewHolder is never reached
        // without data.
        return newsData == null ? 0 : newsData.size();
    }

    public class NewsListItem extends RecyclerView.ViewHolder {
        protected SwipeRevealLayout swipeRevealLayout;
        protected TextView tvMsgTitle;
        protected TextView tvMsgBrief;
        protected ConstraintLayout layoutItem;

        /**
         * Views and the click handler are set up once per inflated row rather than on every bind,
         * so the listener field must already be set when the first row is created.
         */
        protected NewsListItem(View view) {
            super(view);

            swipeRevealLayout = view.findViewById(R.id.swipe_reveal_layout);
            tvMsgTitle = view.findViewById(R.id.tv_msg_title);
            tvMsgBrief = view.findViewById(R.id.tv_msg_brief);
            layoutItem = view.findViewById(R.id.layout_item);

            // The row layout allows swiping, but locking drag keeps every row closed in this list.
            swipeRevealLayout.setDragLocked(true);

            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.d(TAG, "Item View Clicked!");
                    // The position is read when the tap happens, so it follows the row's current
                    // place even after the list has shifted.
                    listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
