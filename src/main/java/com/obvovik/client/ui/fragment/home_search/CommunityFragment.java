package com.obvovik.client.ui.fragment.home_search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvovik.client.R;
import com.obvovik.commonlib.ui.base.BaseFragment;

/**
 * 社区
 *
 * The server offers no keyword search of forum posts (its post list takes only a category), so this
 * tab always shows the sibling tabs' "no data" state.
 */
public class CommunityFragment extends BaseFragment {
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, like the sibling tabs do.
        if (mView == null) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_search_no_data, container, false);
            ((TextView) mView.findViewById(R.id.home_search_no_data_txt)).setText("暂无相关帖子");
        }
        ViewGroup mViewParent = (ViewGroup) mView.getParent();
        // A View can have only one parent, so the reused view is detached from its old container
        // before it is returned.
        if (mViewParent != null) {
            mViewParent.removeView(mView);
        }
        return mView;
    }
}
