/*
 * Links one view of a HomeFragments to its field: the constructor finds the recycler in the
 * fragment's inflated view and stores it in the target, and unbind clears that field and the
 * binding's own reference, so it can run once per binding.
 */
package com.obvovik.client.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvovik.client.R;

/**
 * Binds the image list of HomeFragments to its view in source, and clears it again in unbind.
 */
public class HomeFragments_ViewBinding<T extends HomeFragments> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragments_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an exception naming mRecyclerImage if the layout has no view with id
    // recycler_image or that view is not a RecyclerView.
    target.mRecyclerImage = Utils.findRequiredViewAsType(source, R.id.recycler_image, "field 'mRecyclerImage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call lands here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerImage = null;

    this.target = null;
  }
}
