/*
 * Closes a help request identified by the seek_detail_seek_id extra. On create it loads the people
 * who can be thanked for that request into a grid, and tapping a person toggles their user id in
 * mUserList. A radio group sets how the request ended, showing the thanks section only for code 1.
 * Commit needs at least one selected person when solution is 1, then sends the selected ids, the
 * thanks text, the request id and the code through NetworkManager.overSeek and finishes on
 * success.
 */
package com.obvovik.client.ui.activity.help;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.obvovik.client.R;
import com.obvovik.client.adapter.seek.ThankedAdapter;
import com.obvovik.client.model.seek.SeekReplyParam;
import com.obvovik.client.model.seek.SeekThankPersonBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.widget.ContainsEmojiEditText;
import com.obvovik.commonlib.utils.StatusBarUtil;
import com.obvovik.commonlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SeekOverActivity extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.activity_seek_over_title_back_btn)
    ImageView backBtn;
    @BindView(R.id.activity_seek_over_title_commit_btn)
    TextView commitBtn;
    @BindView(R.id.activity_seek_over_solution_layout)
    RadioGroup mSolutionGroup;
    @BindView(R.id.activity_seek_over_thanks_world_edit)
    ContainsEmojiEditText mThanksEdit;
    @BindView(R.id.activity_seek_over_thanks_world_count)
    TextView mWorldNumTxt;
    @BindView(R.id.activity_seek_over_linear)
    LinearLayout mOverLinear;
    @BindView(R.id.activity_seek_over_thanked_person_list_layout)
    GridView mThankedListContainer;

    // 被感谢人信息
    private List<SeekReplyParam> mList = new ArrayList<>();
    private ThankedAdapter mAdapter;
    /**
     * User ids picked in the grid; the same list object is given to the adapter and sent as is by
     * toOverSeek.
     */
    private List<String> mUserList = new ArrayList<>();
    private String seekId;
    // 结案方式：0未解决，1他人解决，2自行解决
    private int solution = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek_over);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        StatusBarUtil.StatusBarLightMode(this);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorWhite));
        }
        // parseIntent fills seekId before getThankInfo uses it, and initView creates mAdapter
        // before the fetch callback can call notifyDataSetChanged.
        parseIntent();
        ButterKnife.bind(this);
        initView();
        getThankInfo();
    }

    private void parseIntent(){
        Intent intent = getIntent();
        if (intent != null){
            seekId = intent.getStringExtra("seek_detail_seek_id");
        }
        ToastUtil.logResult("接收的求助id", seekId);
    }

    private void initView() {
        mUserList.clear();
        mAdapter = new ThankedAdapter(this, mList);
        mAdapter.setSelectList(mUserList);
        mThankedListContainer.setAdapter(mAdapter);
        ((RadioButton)mSolutionGroup.getChildAt(0)).setChecked(true);
        // The listener is attached only below, so the initial check does not reach
        // onCheckedChanged; solution is set directly for that reason.
        solution = 1;

        backBtn.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        mSolutionGroup.setOnCheckedChangeListener(this);
        mThanksEdit.addTextChangedListener(onTextWatcher);

        mThankedListContainer.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            onBackPressed();
        } else if (v == commitBtn) {
            toOverSeek();
        }
    }

    private void getThankInfo() {
        // Clearing before the request means the grid shows only people from this fetch.
        mList.clear();
        NetworkManager.getThankedPersonList(seekId, new CommonHttpResponser() {
            @Override
            public void onSuccess(String json) {
                parsePersonInfoSuc(json);
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                ToastUtil.showToast(SeekOverActivity.this, "获取感谢人列表失败");
            }
        });
    }

    private void parsePersonInfoSuc(String json) {
        SeekThankPersonBean listBean = new Gson().fromJson(json, SeekThankPersonBean.class);
        // A null or empty data list adds nothing, but the adapter is still notified.
        if (listBean.getData() != null && listBean.getData().size() != 0){
            mList.addAll(listBean.getData());
        }
        mAdapter.notifyDataSetChanged();
    }

    private void toOverSeek(){
        // Only solution 1 needs someone to thank; with 0 or 2 the call goes ahead with whatever
        // ids mUserList holds, which may be none.
        if (solution == 1 && mUserList.size() == 0){
            ToastUtil.showToast(this, "请选择要感谢的人！");
            return;
        }
        NetworkManager.overSeek(mUserList, mThanksEdit.getText().toString(), seekId, solution, new CommonHttpResponser() {
            @Override
            public void onSuccess(String json) {
                ToastUtil.showToast(SeekOverActivity.this, "提交成功");
                finish();
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                Log.i("jx", "onFailed:失败原因===== " + code+errorMsg);
                ToastUtil.showToast(SeekOverActivity.this, "提交失败");
            }
        });
    }

    private TextWatcher onTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // E.g. 37 characters show "37/200"; the limit is displayed, not checked here.
            String wordCount = s.length() + "/200";
            mWorldNumTxt.setText(wordCount);
        }
    };

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.activity_seek_over_solution_look_btn:
                // The thanks section is visible only for solution 1; hiding it leaves mUserList as
                // it was.
                mOverLinear.setVisibility(View.VISIBLE);
                solution = 1;
                break;
            case R.id.activity_seek_over_solution_self_btn:
                mOverLinear.setVisibility(View.GONE);
                solution = 2;
                break;
            case R.id.activity_seek_over_unsolved_btn:
                mOverLinear.setVisibility(View.GONE);
                solution = 0;
                break;
        }
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Tapping toggles the person: an id not yet in the list is added and one already there
            // is removed, so tapping the same person twice leaves the list unchanged. Because an
            // id is added only when absent, the list holds no duplicates and remove takes out the
            // single copy.
            if (mUserList.indexOf(mList.get(position).getUserid()) == -1) {
                mUserList.add(mList.get(position).getUserid());
            } else {
                mUserList.remove(mList.get(position).getUserid());
            }
            // The updated list is handed back to the adapter after each tap.
            mAdapter.setSelectList(mUserList);
        }
    };
}
