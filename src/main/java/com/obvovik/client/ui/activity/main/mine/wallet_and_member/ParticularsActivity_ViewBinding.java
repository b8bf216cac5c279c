/*
 * Fills ParticularsActivity's recycler, refresh layout and empty-image fields from the layout by
 * id, and nulls them in unbind. Each lookup fails at once when the id is missing or the view has
 * another type. No listeners are attached here, because row clicks go through the adapter's
 * callback.
 */
package com.obvovik.client.ui.activity.main.mine.wallet_and_member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obvovik.client.R;

public class ParticularsActivity_ViewBinding<T extends ParticularsActivity> implements Unbinder {
    protected T target;
    
    @UiThread
    public ParticularsActivity_ViewBinding(T target, View source) {
        this.target = target;
        
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.mEmptyImg = Utils.findRequiredViewAsType(source, R.id.common_recycler_view_empty_page, "field 'mEmptyImg'", ImageView.class);
    }
    
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of this method, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
        target.mRecyclerView = null;
        target.smartRefreshLayout = null;
        target.mEmptyImg = null;
        
        this.target = null;
    }
}
