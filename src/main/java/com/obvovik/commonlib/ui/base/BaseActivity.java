/*
 * Wraps every screen's content in a vertical LinearLayout whose first child is the status-bar
 * strip. onCreate builds the strip with its default gradient, and each setContentView variant ends
 * in the three-argument one, which swaps out whatever follows the strip and attaches the root to
 * the window once. Subclasses must call super.onCreate before setContentView, since the root does
 * not exist earlier. The loading dialog is made on first use and closed on destroy.
 */
package com.obvovik.commonlib.ui.base;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvovik.commonlib.ui.dialog.LoadingDialog;
import com.obvovik.commonlib.utils.ToastUtil;

/**
 * Base of the app's screens. The content sits below an "occupy view", a strip as tall as the status bar
 * that each screen colours to match its top (a gradient, blue, transparent) or hides; and a loading
 * dialog can be shown over the screen while a request runs.
 */
public class BaseActivity extends AppCompatActivity {
    private static final int[] GRADIENT = {0xFF2F7CF6, 0xFF5AA2FF};
    private static final int[] GRADIENT_BLUE = {0xFF1E5FD8, 0xFF1E5FD8};
    private static final int[] GRADIENT_LOGIN = {0xFF3F8CFF, 0xFF27C2F0};

    private LinearLayout mRoot;
    private View mOccupyView;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoot = new LinearLayout(this);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mOccupyView = new View(this);
        // The height comes from the platform's status_bar_height dimension, or 0 if that resource
        // is not found.
        mRoot.addView(mOccupyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight()));
        setOccupyViewLinearGradient();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated against mRoot only so the layout's root params are read; false keeps it
        // unattached until the next call adds it.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, mRoot, false));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Everything after index 0 is removed, so a second setContentView replaces the content
        // while the strip stays.
        while (mRoot.getChildCount() > 1) {
            mRoot.removeViewAt(1);
        }
        // A height of 0 with weight 1 makes the content fill whatever the strip leaves; the params
        // passed in are not used.
        mRoot.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // The root is handed to the window only the first time, because later it already has a
        // parent.
        if (mRoot.getParent() == null) {
            super.setContentView(mRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    private void setOccupyColors(int[] colors) {
        mOccupyView.setVisibility(View.VISIBLE);
        mOccupyView.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors));
    }

    public void hideOccupyView() {
        mOccupyView.setVisibility(View.GONE);
    }

    public void setOccupyViewLinearGradient() {
        setOccupyColors(GRADIENT);
    }

    public void setOccupyViewLinearGradientBlue() {
        setOccupyColors(GRADIENT_BLUE);
    }

    public void setOccupyViewLinearGradientLogin() {
        setOccupyColors(GRADIENT_LOGIN);
    }

    public void setOccupyViewLinearTransparencyLogin() {
        setOccupyColors(new int[]{Color.TRANSPARENT, Color.TRANSPARENT});
    }

    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, false);
        }
        // The dialog is not shown while the activity is finishing, and is not shown a second time
        // while it is already up.
        if (!isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dissmissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismissLoadingDialog();
        }
    }

    /** From any thread: an upload failed, so the loading dialog closes and the user is told. */
    public void showUploadFailed() {
        // Posted to the UI thread because the dialog and the toast must be touched there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dissmissLoading();
                ToastUtil.showToast(BaseActivity.this, "上传失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the activity's window goes away.
        dissmissLoading();
        super.onDestroy();
    }
}
