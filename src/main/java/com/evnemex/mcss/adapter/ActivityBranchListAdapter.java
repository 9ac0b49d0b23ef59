/*
 * Shows a list of branch names, each row with a selection checkbox, and reports the tapped branch
 * name to a listener. onCreateViewHolder inflates each row, and the holder binds its views through
 * ButterKnife; onBindViewHolder then fills the row. The selection is kept only as a position in
 * selectedPosition, which starts at -1 so no box is checked before the first tap. The checkbox is
 * disabled, so users cannot toggle it and it only mirrors that position.
 */
package com.evnemex.mcss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rey.material.widget.CheckBox;
import com.evnemex.mcss.R;
import com.evnemex.mcss.utils.LogUtil;

import java.util.List;

public class ActivityBranchListAdapter extends RecyclerView.Adapter<ActivityBranchListAdapter.ViewHolderA> {
    List<String> mBranchList;
    private Context mContext;
    private final String TAG = "ActivityBranchListAdapter";
    private OnItemClickListener listener;
    private int selectedPosition = -1;

    public ActivityBranchListAdapter(Context mContext, List<String> mBranchList, OnItemClickListener listener){
        this.mContext = mContext;
        this.mBranchList = mBranchList;
        this.listener = listener;

        // Calling toString here means a null list fails at construction rather than at first bind.
        LogUtil.d(TAG, "mBranchList = " + mBranchList.toString());
    }

    @NonNull
    @Override
    public ViewHolderA onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View itemView = layoutInflater.inflate(R.layout.item_branch_list, parent, false);

        return new ViewHolderA(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderA holder, int position) {
        holder.tvBranchName.setText(mBranchList.get(position));
        holder.checkBox.setEnabled(false);
        holder.tvBranchName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's adapter position is read at click time rather than captured at bind
                // time, so the stored index matches the row's current place in the list.
                selectedPosition = holder.getAdapterPosition();
                listener.onItemClick(mBranchList.get(selectedPosition));
            }
        });

        // Every bind sets the box either way, so a recycled holder never keeps an old check; with
        // selectedPosition 2, only the row at position 2 is checked.
        holder.checkBox.setCheckedImmediately(selectedPosition == position);

    }

    @Override
    public int getItemCount() {
        return mBranchList.size();
    }

    class ViewHolderA extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_branch_name)public TextView tvBranchName;
        @BindView(R.id.cb_select_branch)public CheckBox checkBox;

        private View itemView;

        public ViewHolderA(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;

        }

    }

    /**
     * Receives the branch name of the tapped row, not its position.
     */
    public interface OnItemClickListener {
        void onItemClick(String branchName);
    }


}
