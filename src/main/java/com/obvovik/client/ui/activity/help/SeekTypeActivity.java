/*
 * Lets the user pick one seek type from a grid loaded from the server and returns the choice to
 * the caller. The current id arrives as an intent extra. Each onResume requests the type list and,
 * on success, refills the shared mlist in place and hands the id to the adapter. Tapping an item
 * either clears the id, if it equals the current one, or takes the tapped id and name. Both values
 * then go into the result intent and the activity finishes.
 */
package com.obvovik.client.ui.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.obvovik.client.R;
import com.obvovik.client.adapter.seek.SeekTypeAdapter;
import com.obvovik.client.model.seek.SeekTypeBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.base.BaseActivity;
import com.obvovik.commonlib.ui.widget.NestedGridView;

import java.util.ArrayList;
import java.util.List;

public class SeekTypeActivity extends BaseActivity implements View.OnClickListener {
    public static final String SEEK_TYPE_ID = "seek_type_id";
    public static final String SEEK_TYPE_NAME = "seek_type_name";

    @BindView(R.id.activity_seek_type_title_back_btn)
    ImageView backBtn;
    @BindView(R.id.activity_seek_type_list_layout)
    NestedGridView mTypeLayout;

    /**
     * The adapter gets this same list instance in initView, so parseSeekTypeSuc must change its
     * contents rather than assign a new list.
     */
    private List<SeekTypeBean.SeekTypeParam> mlist = new ArrayList<>();
    private SeekTypeAdapter mAdapter;
    private String typeId;
    private String typeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek_type);
        ButterKnife.bind(this);

        // parseIntent runs before the first onResume load, so typeId is already set when
        // setSelectId first receives it.
        parseIntent();
        initView();
    }

    private void parseIntent() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            typeId = bundle.getString(SEEK_TYPE_ID);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        getSeekType();
    }

    private void initView() {
        mAdapter = new SeekTypeAdapter(this, mlist);
        mTypeLayout.setAdapter(mAdapter);
        mAdapter.setOnItemTypeClickListener(typeClickListener);

        backBtn.setOnClickListener(SeekTypeActivity.this);
    }

    private SeekTypeAdapter.OnItemTypeClickListener typeClickListener = new SeekTypeAdapter.OnItemTypeClickListener() {
        @Override
        public void onTypeClick(CheckBox checkBox, boolean isChecked, int position) {
            String s = mlist.get(position).getSeephelpid();
            String name = mlist.get(position).getSeephelpname();
            // Worked case: with current typeId "5", tapping id "5" yields an empty id and keeps
            // the earlier typeName, while tapping "7" yields id "7" with its name. getSeephelpid
            // must be non-null here or equals throws.
            if (s.equals(typeId)){
                typeId = "";
            }else {
                typeId = s;
                typeName = name;
            }
            Intent intent = new Intent();
            intent.putExtra(SEEK_TYPE_ID, typeId);
            intent.putExtra(SEEK_TYPE_NAME, typeName);
            // The result code is RESULT_CANCELED while the extras still carry the id and name.
            SeekTypeActivity.this.setResult(RESULT_CANCELED, intent);
            SeekTypeActivity.this.finish();
        }
    };

    @Override
    public void onClick(View view) {
        if (view == backBtn) {
            onBackPressed();
        }
    }

    private void getSeekType() {
        NetworkManager.getSeekType(new CommonHttpResponser() {
            @Override
            public void onSuccess(String response) {
                parseSeekTypeSuc(response);
            }

            @Override
            public void onFailed(String errorCode, String msg) {

            }
        });
    }

    private void parseSeekTypeSuc(String response) {
        SeekTypeBean seekTypeBean = new Gson().fromJson(response, SeekTypeBean.class);
        mlist.clear();
        mlist.addAll(seekTypeBean.getType());
        mAdapter.setSelectId(typeId);
    }
}
