/*
 * Shows one of three ranking lists in a content frame, chosen through a radio group. The starting
 * index comes from the RANKING_TYPE int extra. initView checks the matching radio button, builds
 * one RankingFragment per radio child and keeps them in mList, and showFragment puts the fragment
 * at that index into the frame. Later checks map the button id back to an index and swap the
 * cached fragment in.
 */
package com.obvovik.client.ui.activity.help;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvovik.client.R;
import com.obvovik.client.ui.fragment.rank.RankingFragment;
import com.obvovik.commonlib.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class RankingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.activity_ranking_title_back_btn)
    ImageView backBtn;
    @BindView(R.id.activity_ranking_all_name_layout)
    RadioGroup rankGroup;
    @BindView(R.id.activity_ranking_content_layout)
    FrameLayout mContentLayout;

    /**
     * Key for both the incoming extra and each fragment's argument bundle; its value is an index
     * into mList.
     */
    public static final String RANKING_TYPE = "ranking_type";

    private int type;

    private List<Fragment> mList = new ArrayList<>();

    private String[] rankName = {"day", "week", "month"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        ButterKnife.bind(this);
        parseIntent();
        initView();
    }

    /**
     * With no extras, or no RANKING_TYPE key, type stays 0 because getInt falls back to 0, so the
     * first fragment is shown.
     */
    private void parseIntent(){
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            type = bundle.getInt(RANKING_TYPE);
    }

    private void initView() {
        // Values other than 0 to 2 check no button, and showFragment then needs type below the
        // group's child count or mList.get throws.
        if (type == 0){
            ((RadioButton)rankGroup.getChildAt(0)).setChecked(true);
        }else if (type == 1){
            ((RadioButton)rankGroup.getChildAt(1)).setChecked(true);
        }else if (type == 2){
            ((RadioButton)rankGroup.getChildAt(2)).setChecked(true);
        }
        // Clearing keeps list position equal to i; each fragment carries that same i in its
        // arguments under RANKING_TYPE.
        mList.clear();
        for (int i = 0; i < rankGroup.getChildCount(); i++) {
            RankingFragment rankingFragment = new RankingFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(RANKING_TYPE, i);
            rankingFragment.setArguments(bundle);
            mList.add(i, rankingFragment);
        }
        // The listener is set only after the initial setChecked, so that check starts no second
        // transaction; the first fragment is shown here directly instead.
        showFragment(type);
        backBtn.setOnClickListener(this);
        rankGroup.setOnCheckedChangeListener(checkedChangeListener);
    }

    private void showFragment(int id) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_ranking_content_layout, mList.get(id));
        transaction.commit();
    }

    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // These ids must map to the same indices as the child positions used in initView; any
            // other id changes nothing.
            switch (checkedId) {
                case R.id.activity_ranking_day_name:
                    showFragment(0);
                    break;
                case R.id.activity_ranking_week_name:
                    showFragment(1);
                    break;
                case R.id.activity_ranking_month_name:
                    showFragment(2);
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        onBackPressed();
    }
}
