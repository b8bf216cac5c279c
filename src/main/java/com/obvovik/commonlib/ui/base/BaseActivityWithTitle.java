package com.obvovik.commonlib.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvotix.utils.PermissionUtils;
import com.obvovik.commonlib.R;

/**
 * A screen with the common title bar (back button, title, views on the right) above its content, which
 * the subclass inflates into the parent handed to {@link #loadContentView(ViewGroup)}.
 */
public class BaseActivityWithTitle extends BaseActivity implements View.OnClickListener {
    protected PermissionUtils permissionUtils = new PermissionUtils();

    private TextView mTitleText;
    private LinearLayout mRightLayout;
    private View mBackBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_title_activity);
        mTitleText = findViewById(R.id.common_title_text);
        mRightLayout = findViewById(R.id.common_title_right_layout);
        mBackBtn = findViewById(R.id.common_title_back);
        mBackBtn.setOnClickListener(this);
        loadContentView((ViewGroup) findViewById(R.id.common_title_content));
    }

    /** Inflates the screen's own content into parent. */
    protected void loadContentView(ViewGroup parent) {
    }

    public void setTitleText(String title) {
        mTitleText.setText(title);
    }

    /** Adds view to the right end of the title bar, at index among the views already there. */
    public void addRightView(View view, int index) {
        mRightLayout.addView(view, Math.min(index, mRightLayout.getChildCount()));
    }

    @Override
    public void onClick(View v) {
        if (v == mBackBtn) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionUtils.onRequestPermissionsResult(requestCode, grantResults);
    }
}
