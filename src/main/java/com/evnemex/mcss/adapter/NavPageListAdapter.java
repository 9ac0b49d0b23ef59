/*
 * Builds the navigation drawer menu from every constant of ConstantValue.NavMenu, in declaration
 * order, and hands the tapped entry to a listener. Each row shows the entry's name and an icon
 * whose drawable is looked up by name at bind time through ResourceUtil. The list is fixed at
 * construction, and Arrays.asList returns a fixed-size list, so entries cannot be added or removed
 * later.
 */
package com.evnemex.mcss.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnemex.mcss.R;
import com.evnemex.mcss.constant.ConstantValue;
import com.evnemex.mcss.utils.ResourceUtil;

import java.util.Arrays;
import java.util.List;

public class NavPageListAdapter extends RecyclerView.Adapter<NavPageListAdapter.NavItemHolder> {
    private final String TAG = "NavPageListAdapter";
    List<ConstantValue.NavMenu> menuDataList;
    private NavPageListAdapter.OnItemClickListener listener;

    private int selectedPosiotn = -1;

    public NavPageListAdapter(NavPageListAdapter.OnItemClickListener listener) {

        this.listener = listener;
        menuDataList = Arrays.asList(ConstantValue.NavMenu.values());
    }

    @Override
    public NavPageListAdapter.NavItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawer_list, parent, false);
        return new NavPageListAdapter.NavItemHolder(view);
    }

    @Override
    public void onBindViewHolder(NavPageListAdapter.NavItemHolder holder, int position) {
        holder.itemName.setText(menuDataList.get(position).getItemName());
        // The icon is resolved from the name string returned by getDrawableNameN, so that string
        // must match a drawable resource name.
        holder.itemIcon.setImageResource(ResourceUtil.getResourcesIdByName("drawable", menuDataList.get(position).getDrawableNameN()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound, not the holder's current
                // adapter position.
                selectedPosiotn = position;
                menuDataList.get(position).getAction();

                // The listener receives the NavMenu constant itself, so the caller decides what
                // the entry does.
                listener.onItemClick(menuDataList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuDataList.size();
    }

    /**
     * Reuses the drawer row layout's name and icon ids, found once per inflated row.
     */
    public class NavItemHolder extends RecyclerView.ViewHolder {
        TextView itemName;
        ImageView itemIcon;

        public NavItemHolder(View view) {
            super(view);
            itemName = view.findViewById(R.id.tv_nav_item_name);
            itemIcon = view.findViewById(R.id.icon_nav_item);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(ConstantValue.NavMenu menu);
    }
}
