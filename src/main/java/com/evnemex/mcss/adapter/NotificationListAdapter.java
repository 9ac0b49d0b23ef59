/*
 * Shows MessagesBean items as swipeable message rows; every row carries the one title passed to
 * setData plus its own message text. A tap on a row's body or on its delete button goes to a
 * single listener as the holder's current adapter position. removeAt drops an item from the very
 * list object given to setData, so the caller's list changes too, and it notifies the RecyclerView
 * so the following rows shift and rebind. setData itself sends no notification.
 */
package com.evnemex.mcss.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evnemex.mcss.R;
import com.evnemex.mcss.customview.SwipeRevealLayout;
import com.evnemex.mcss.gsonobjects.response.MessagesBean;
import com.evnemex.mcss.utils.LogUtil;

import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.NtfListItem> {
    private final String TAG = getClass().getSimpleName();
    private List<MessagesBean> messageBeans;
    /**
     * The same title is shown on every row, whatever the message.
     */
    private String fixedTitle;
    public OnItemClickListener listener;

    public NotificationListAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<MessagesBean> messageBeans, String fixedTitle) {
        this.messageBeans = messageBeans;
        this.fixedTitle = fixedTitle;
    }

    @Override
    public NtfListItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_list, parent, false);
        NtfListItem ntfListItem = new NtfListItem(view);
        return ntfListItem;
    }

    @Override
    public void onBindViewHolder(NtfListItem holder, int position) {
        holder.tvMsgTitle.setText(fixedTitle);
        holder.tvMsgBrief.setText(messageBeans.get(position).getMessage());
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
        void delete(int position);
    }

    /**
     * Removes the item, notifies the removal, then marks the rows from position onward as changed
     * so their bound positions are refreshed. For example, with 5 items and position 1, 4 items
     * remain and notifyItemRangeChanged(1, 4) is called.
     */
    public void removeAt(int position){
        // The size check makes removeAt do nothing on an empty list; a position outside a
        // non-empty list still throws from remove, and the list must allow removal.
        if (messageBeans.size() > 0) {
            messageBeans.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, messageBeans.size());
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero until setData supplies a list.
        return (messageBeans == null || messageBeans == null) ? 0 : messageBeans.size();
    }

    public class NtfListItem extends RecyclerView.ViewHolder {
        /**
         * This TAG shadows the adapter's TAG, so log lines from row clicks carry the holder's
         * class name, NtfListItem.
         */
        private final String TAG = getClass().getSimpleName();
        protected SwipeRevealLayout swipeRevealLayout;
        protected TextView tvMsgTitle;
        protected TextView tvMsgBrief;
        protected LinearLayout btnDelete;
        protected ConstraintLayout layoutItem;

        /**
         * Listeners are attached once per inflated row and read the adapter position only when
         * clicked, so a recycled holder reports the item it currently shows.
         */
        protected NtfListItem(View view) {
            super(view);

            swipeRevealLayout = view.findViewById(R.id.swipe_reveal_layout);
            tvMsgTitle = view.findViewById(R.id.tv_msg_title);
            tvMsgBrief = view.findViewById(R.id.tv_msg_brief);
            btnDelete = view.findViewById(R.id.btn_delete);
            layoutItem = view.findViewById(R.id.layout_item);

            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.d(TAG, "Item View Clicked!");
                    listener.onItemClick(getAdapterPosition());
                }
            });

            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener sends the delete request and removes the row through removeAt.
                    listener.delete(getAdapterPosition());
                    // Closes the revealed delete panel right after the request, so the holder is
                    // not left swiped open when it is reused for another message.
                    swipeRevealLayout.close(false);
                }
            });
        }
    }
}
