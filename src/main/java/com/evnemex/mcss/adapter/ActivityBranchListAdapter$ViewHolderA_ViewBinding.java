/*
 * Wires the text view and checkbox of an ActivityBranchListAdapter row holder from its inflated
 * item view, and clears them again on unbind. The constructor looks each view up by id and throws
 * if it is missing or has the wrong type; unbind works only once per binding.
 */
package com.evnemex.mcss.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rey.material.widget.CheckBox;
import com.evnemex.mcss.R;

public class ActivityBranchListAdapter$ViewHolderA_ViewBinding implements Unbinder {
  private ActivityBranchListAdapter.ViewHolderA target;

  @UiThread
  public ActivityBranchListAdapter$ViewHolderA_ViewBinding(ActivityBranchListAdapter.ViewHolderA target,
      View source) {
    this.target = target;

    target.tvBranchName = Utils.findRequiredViewAsType(source, R.id.tv_branch_name, "field 'tvBranchName'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_select_branch, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ActivityBranchListAdapter.ViewHolderA target = this.target;
    // A second call throws here, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBranchName = null;
    target.checkBox = null;
  }
}
