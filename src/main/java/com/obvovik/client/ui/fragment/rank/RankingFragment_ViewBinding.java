/*
 * Wires a RankingFragment to its layout. The constructor finds each required view by id under the
 * source view, checks its type, and stores it in the fragment field of the same name. unbind nulls
 * every one of those fields and then drops its own reference to the fragment. The fragment's
 * ButterKnife.bind call leads here, and it must run before initView touches any of these fields.
 */
package com.obvovik.client.ui.fragment.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvovik.client.R;
import com.obvovik.commonlib.ui.widget.NestedListView;
import com.obvovik.commonlib.utils.CCircleImageView;

public class RankingFragment_ViewBinding<T extends RankingFragment> implements Unbinder {
    /**
     * target is the bound fragment while bindings are live and null after unbind.
     */
    protected T target;

    @UiThread
    public RankingFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is used in the error raised when an id is missing from the layout
        // or maps to a different view type.
        target.nodataImg = Utils.findRequiredViewAsType(source, R.id.fragment_rank_no_data_img, "field 'nodataImg'", ImageView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.fragment_rank_scroll_view, "field 'mScrollView'", NestedScrollView.class);
        target.mThreeContainer = Utils.findRequiredViewAsType(source, R.id.fragment_rank_top_three_container, "field 'mThreeContainer'", LinearLayout.class);
        target.mTenContainer = Utils.findRequiredViewAsType(source, R.id.fragment_rank_top_ten_container, "field 'mTenContainer'", LinearLayout.class);
        target.curRankNameTxt = Utils.findRequiredViewAsType(source, R.id.fragment_rank_name_txt, "field 'curRankNameTxt'", TextView.class);
        target.yesRankNameTxt = Utils.findRequiredViewAsType(source, R.id.fragment_rank_yesterday_top_ten_title, "field 'yesRankNameTxt'", TextView.class);
        // The three podium photos must be CCircleImageView instances in the layout, not plain
        // ImageViews, or the lookup fails.
        target.topOnePhotoImg = Utils.findRequiredViewAsType(source, R.id.fragment_rank_top_one_photo, "field 'topOnePhotoImg'", CCircleImageView.class);
        target.topTwoPhotoImg = Utils.findRequiredViewAsType(source, R.id.fragment_rank_top_two_photo, "field 'topTwoPhotoImg'", CCircleImageView.class);
        target.topThreePhotoImg = Utils.findRequiredViewAsType(source, R.id.fragment_rank_top_three_photo, "field 'topThreePhotoImg'",CCircleImageView.class);
        target.topOneNameTxt = Utils.findRequiredViewAsType(source, R.id.fragment_rank_top_one_name, "field 'topOneNameTxt'", TextView.class);
        target.topTwoNameTxt = Utils.findRequiredViewAsType(source, R.id.fragment_rank_top_two_name, "field 'topTwoNameTxt'", TextView.class);
        target.topThreeNameTxt = Utils.findRequiredViewAsType(source, R.id.fragment_rank_top_three_name, "field 'topThreeNameTxt'", TextView.class);
        // The ranking list must be a NestedListView, the type the fragment sets its adapter on.
        target.rankLayout = Utils.findRequiredViewAsType(source, R.id.fragment_rank_yesterday_top_ten_list_layout, "field 'rankLayout'", NestedListView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, because the first call cleared target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.nodataImg = null;
        target.mScrollView = null;
        target.mThreeContainer = null;
        target.mTenContainer = null;
        target.curRankNameTxt = null;
        target.yesRankNameTxt = null;
        target.topOnePhotoImg = null;
        target.topTwoPhotoImg = null;
        target.topThreePhotoImg = null;
        target.topOneNameTxt = null;
        target.topTwoNameTxt = null;
        target.topThreeNameTxt = null;
        target.rankLayout = null;

        // Clearing target last is what lets a repeat unbind be detected.
        this.target = null;
    }
}
