/*
 * Shows the user agreement by setting the title from a string resource and inflating the agreement
 * layout straight into the parent given to loadContentView.
 */
package com.obvovik.client.ui.activity.login;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.obvovik.client.R;
import com.obvovik.commonlib.ui.base.BaseActivityWithTitle;

/**
 * 用户协议
 */
public class UserAgreementActivity extends BaseActivityWithTitle {

    @Override
    protected void loadContentView(ViewGroup parent) {
        setTitleText(getString(R.string.user_agreement_title));
        LayoutInflater.from(this).inflate(R.layout.activity_user_agreement, parent, true);
    }
}
