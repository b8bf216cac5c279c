/*
 * Shows one of several help lists in a refreshable RecyclerView, chosen by the string argument
 * stored under ARG_PARAM. For "help0" it also shows the initiate area and a radio group whose
 * three buttons each build a new SeekModel with a different second value. "help1" and "help2"
 * build one SeekModel each. A SeekModel receives the refresh layout, context and empty image, and
 * hands back its adapter through seekList, which installs it on the list. Views are bound with
 * ButterKnife before initView runs, and onCreate must already have read the argument.
 */
package com.obvovik.client.ui.fragment.help;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.obvovik.client.R;
import com.obvovik.commonlib.ui.adapter.AllPowerfulAdapter;

public class MySeekFragment extends Fragment implements SeekModel.ISeekListListener{

    private View mView;

    /**
     * Key under which newInstance stores the mode string and onCreate reads it back.
     */
    private static final String ARG_PARAM = "param";

    /**
     * Filled by MySeekFragment_ViewBinding, which assigns these fields directly, so they cannot be
     * private.
     */
    @BindView(R.id.common_recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.activity_my_help_initiate) LinearLayout mInitiateLinear;
    @BindView(R.id.my_help_item_recyclerview_radiogroup) RadioGroup mRadioGroup;
    @BindView(R.id.smart_refresh_layout) SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.help_item_empty) ImageView mEmptyImg;

    private String mParam;

    /**
     * Builds a new fragment with the mode string in its arguments. The returned instance, not this
     * one, carries the parameter.
     */
    public MySeekFragment newInstance(String param) {
        MySeekFragment fragment = new MySeekFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binding and initView run only on the first inflation. Later calls reuse the
        // bound view after detaching it from its old parent.
        if (mView == null){
            mView = inflater.inflate(R.layout.my_help_item_recyclerview, container, false);
            ButterKnife.bind(this, mView);
            initView();
        }
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mParam stays null and setParamsItem would throw on mParam.equals, so
        // the fragment must be created with ARG_PARAM set.
        if (getArguments() != null) {
            mParam = getArguments().getString(ARG_PARAM);
        }
    }

    @SuppressLint("ResourceAsColor")
    private void initView(){
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.color_gray_F3));
        setDefaultRefreshCreators();
        setParamsItem();
    }

    /**
     * These creators are static, process-wide defaults on SmartRefreshLayout, not settings on this
     * fragment's layout. Calling this again just replaces them with equivalent ones.
     */
    private static void setDefaultRefreshCreators() {
        //设置全局默认Header
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });
        //设置全局默认Footer
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            @NonNull
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsFooter(context)
                        .setDrawableSize(20);
            }
        });
    }

    private void setParamsItem(){
        // A value other than the three strings builds no SeekModel, so no adapter is ever set and
        // the list stays empty.
        if (mParam.equals("help0")){
            mInitiateLinear.setVisibility(View.VISIBLE);
            // The initial "help0" list uses -1, the same value as the all button, so the first
            // view matches that choice.
            new SeekModel(0, -1, mRefreshLayout, getContext(), mEmptyImg).setListListener(this);

            mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Each change of selection builds a fresh SeekModel, whose adapter then
                    // replaces the current one through seekList.
                    switch (group.getCheckedRadioButtonId()){
                        case R.id.all_radiobutton:
                            new SeekModel(0, -1, mRefreshLayout, getContext(), mEmptyImg).setListListener(MySeekFragment.this);
                            break;
                        case R.id.unsolved_radiobutton:
                            new SeekModel(0, 0, mRefreshLayout, getContext(), mEmptyImg).setListListener(MySeekFragment.this);
                            break;
                        case R.id.resolved_radiobutton:
                            new SeekModel(0, 1, mRefreshLayout, getContext(), mEmptyImg).setListListener(MySeekFragment.this);
                            break;
                    }
                }
            });
        }else if (mParam.equals("help1")){
            new SeekModel(1, 5, mRefreshLayout, getContext(), mEmptyImg).setListListener(this);
        }else if (mParam.equals("help2")){
            new SeekModel(2, 5, mRefreshLayout, getContext(), mEmptyImg).setListListener(this);
        }
    }

    @Override
    public void seekList(AllPowerfulAdapter adapter) {
        // Called back by a SeekModel. The latest adapter delivered replaces whatever the list
        // showed before.
        mRecyclerView.setAdapter(adapter);
    }
}
