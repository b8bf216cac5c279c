/*
 * ButterKnife binding that fills the fragment's @BindView fields from the inflated layout and
 * clears them again. The constructor looks up eight views by id in the source view, and unbind
 * sets the same fields back to null. The two must list the same fields, so a view newly bound in
 * the fragment needs a line in both.
 */
package com.obvovik.client.ui.fragment.mall.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obvovik.client.R;
import com.obvovik.commonlib.ui.widget.RatingBar;

/**
 * 店铺评论页
 *
 * @desc StoreCommentsFragment_ViewBinding
 */
public class StoreCommentsFragment_ViewBinding<T extends StoreCommentsFragment> implements Unbinder {
    /**
     * Holds the fragment while bound; it becomes null after unbind, which is how a second unbind
     * is detected.
     */
    protected T target;

    @UiThread
    public StoreCommentsFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given class; the quoted field name goes into that error message.
        target.complexScore = Utils.findRequiredViewAsType(source, R.id.comment_complex_score, "field 'complexScore'", TextView.class);
        target.serviceStar = Utils.findRequiredViewAsType(source, R.id.comment_service_score_star, "field 'serviceStar'", RatingBar.class);
        target.serviceScore = Utils.findRequiredViewAsType(source, R.id.comment_service_score_txt, "field 'serviceScore'", TextView.class);
        target.goodsStar = Utils.findRequiredViewAsType(source, R.id.comment_goods_score_star, "field 'goodsStar'", RatingBar.class);
        target.goodsScore = Utils.findRequiredViewAsType(source, R.id.comment_goods_score_txt, "field 'goodsScore'", TextView.class);

        target.mListLayout = Utils.findRequiredViewAsType(source, R.id.page_list_layout, "field 'mListLayout'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.page_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mNoDataImg = Utils.findRequiredViewAsType(source, R.id.page_list_no_data_layout, "field 'mNoDataImg'", RelativeLayout.class);


    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.complexScore = null;
        target.serviceStar = null;
        target.serviceScore = null;
        target.goodsStar = null;
        target.goodsScore = null;

        target.mListLayout = null;
        target.mRefreshLayout = null;
        target.mNoDataImg = null;

        // Dropping the reference releases the fragment from this binder.
        this.target = null;
    }
}
