/*
 * Lets the user pick up to three shop tags from a list fetched from the server, then returns them
 * to the screen that started it. The selection map arrives in the launching intent, is given to
 * ShopTagAdapter, and row clicks edit it in place. Confirm sends it back with result code 0; back
 * and the title back button finish with no result. The list is cleared and fetched again on every
 * resume.
 */
package com.obvovik.client.ui.activity.nearby;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obvovik.client.R;
import com.obvovik.client.adapter.nearby.ShopTagAdapter;
import com.obvovik.client.model.nearby.ShopTagBean;
import com.obvovik.client.model.nearby.ShopTagParam;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.base.BaseActivity;
import com.obvovik.commonlib.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopTypeActivity extends BaseActivity {
    @BindView(R.id.activity_shop_type_list_container)
    ListView mListContainer;//店铺类型容器
    private ShopTagAdapter mAdapter;
    /**
     * Rows shown by the adapter, cleared on each resume and refilled from the server response.
     */
    private List<ShopTagParam> mList = new ArrayList<>();
    private Map<String, String> mSelectList = new HashMap<>();//店铺标签list

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_type);
        ButterKnife.bind(this);
        // ShopRecomAddActivity always puts this extra, even when the map is empty.
        mSelectList = (Map<String, String>) getIntent().getExtras().getSerializable(ShopRecomAddActivity.SHOP_TAG_LIST);
        initView();
    }

    private void initView() {
        mAdapter = new ShopTagAdapter(this, mList);
        mListContainer.setAdapter(mAdapter);
        // The adapter is handed the same map that the click handler edits.
        mAdapter.setSelectList(mSelectList);
        mListContainer.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first keeps rows from doubling, since parseTypeInfoSuc appends to the list.
        mList.clear();
        mAdapter.updateList(mList);
        getTypeInfo();
    }

    //确定
    @OnClick(R.id.activity_shop_type_confirm)
    public void confirmClick() {
        // At least one tag is needed before a result is sent.
        if (mSelectList.size() == 0) {
            ToastUtil.showToast(this, "请选择商铺类型");
        } else {
            Intent mIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable(ShopRecomAddActivity.SHOP_TAG_LIST, (Serializable) mSelectList);
            mIntent.putExtras(bundle);
            // Result code 0 is the value ShopRecomAddActivity checks for.
            setResult(0, mIntent);
            finish();
        }
    }

    //返回
    @OnClick(R.id.activity_shop_type_title_back_btn)
    public void backClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CheckBox mCheckBox = (CheckBox) view.findViewById(R.id.item_shop_type_choose_check);
            // Toggles by tag id. A selected tag is unchecked and removed. An unselected one is
            // added only while fewer than three are chosen; with three chosen, a fourth tap shows
            // a toast and changes nothing. The row's checkbox is set directly here.
            if (mSelectList.containsKey(mList.get(position).getTagId())) {
                mCheckBox.setChecked(false);
                mSelectList.remove(mList.get(position).getTagId());
            } else {
                if (mSelectList.size() == 3) {
                    ToastUtil.showToast(ShopTypeActivity.this, "最多选三项");
                } else {
                    mCheckBox.setChecked(true);
                    mSelectList.put(mList.get(position).getTagId(), mList.get(position).getTagName());
                }
            }
        }
    };

    //获取商铺类型
    private void getTypeInfo() {
        NetworkManager.getShopTypeForAddList(new CommonHttpResponser() {
            @Override
            public void onSuccess(String responseData) {
                parseTypeInfoSuc(responseData);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                ToastUtil.showToast(ShopTypeActivity.this, errorMessage);
            }
        });
    }

    private void parseTypeInfoSuc(String json) {
        ToastUtil.logResult("商铺类型", json);
        ShopTagBean mType = new Gson().fromJson(json, ShopTagBean.class);
        // Rows are appended, which relies on onResume having cleared the list.
        mList.addAll(mType.getData());
        mAdapter.updateList(mList);
    }
}
