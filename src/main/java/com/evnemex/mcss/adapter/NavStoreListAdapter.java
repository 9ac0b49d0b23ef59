/*
 * Lists store names in the drawer, each row with the same store icon, and reports the tapped name
 * to a listener. It reuses the item_drawer_list row layout. Because the adapter is declared with
 * the raw ViewHolder type, onBindViewHolder casts each holder back to StoreListHolder, the only
 * holder type onCreateViewHolder creates. The one-argument constructor leaves listener unset.
 */
package com.evnemex.mcss.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnemex.mcss.R;

import java.util.List;

public class NavStoreListAdapter extends RecyclerView.Adapter {
    private OnItemClickListener listener;
    private List<String> storeList;
    private int selectedPosition = -1;
    public NavStoreListAdapter(List<String> storeList) {
        this.storeList = storeList;

    }

    public NavStoreListAdapter(List<String> storeList, OnItemClickListener listener) {
        this.storeList = storeList;
        this.listener = listener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawer_list, parent, false);
        StoreListHolder storeListHolder = new StoreListHolder(view);
        return storeListHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a StoreListHolder for every view type.
        StoreListHolder sHolder = (StoreListHolder) holder;

        sHolder.itemName.setText(storeList.get(position));
        // The icon is fixed, so only the text differs from row to row.
        sHolder.itemIcon.setImageResource(R.drawable.icon_drawer_store);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time picks the name; for example, tapping the row
                // bound at position 2 passes storeList.get(2).
                selectedPosition = position;

                listener.onItemClick(storeList.get(selectedPosition));
            }
        });
    }

    @Override
    public int getItemCount() {
        return storeList.size();
    }

    /**
     * Finds the name and icon views once per inflated row, so binds reuse them.
     */
    private class StoreListHolder extends RecyclerView.ViewHolder {
        TextView itemName;
        ImageView itemIcon;
        public StoreListHolder(View view) {
            super(view);

            itemName = view.findViewById(R.id.tv_nav_item_name);
            itemIcon = view.findViewById(R.id.icon_nav_item);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(String storeName);
    }
}
