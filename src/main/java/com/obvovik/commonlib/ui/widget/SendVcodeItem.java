/*
 * Compound field that inflates an input box beside a tappable label and turns the label into a
 * send-code button with a 60-second cooldown. A tap first compares the two password strings handed
 * in through addPwd and addAgainPwd. It then asks the registered listener to send a code and
 * starts the countdown, which disables the label and shows the seconds left. The label becomes
 * clickable again when the timer finishes, when stopCountDown is called, or when the view leaves
 * the window.
 */
package com.obvovik.commonlib.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvovik.commonlib.R;
import com.obvovik.commonlib.utils.ToastUtil;

/**
 * The API level covers View.setBackground, which both countdown methods call.
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class SendVcodeItem extends RelativeLayout implements View.OnClickListener {
    /**
     * Seconds shown on the label the moment the countdown starts, before the timer's first tick.
     */
    private static final int COUNTDOWN = 60;
    private TextView mSend;
    private EditText mEditText;
    private CountDownTimer mCountDownTimer;
    private ISendVcodeListener mListener;
    private String mPwd;
    private String mAgainPwd;
    private Context context;



    public SendVcodeItem(Context context) {
        super(context);
        this.context=context;
        initView();
        initCountDownTimer();
    }

    public SendVcodeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView();
        initCountDownTimer();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.common_send_code_item, this, true);
        mEditText = (EditText) findViewById(R.id.common_send_code_item_edit);
        mSend = (TextView) findViewById(R.id.common_send_code_item_txt);
        mSend.setOnClickListener(this);
    }

    public EditText getCode() {
        return mEditText;
    }

    private void initCountDownTimer() {
        // Ticks once a second; onTick truncates, so 59400 ms left shows as 59s.
        mCountDownTimer = new CountDownTimer(60* 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int second = (int) (millisUntilFinished / 1000);
                mSend.setText(second + "s");

            }

            @Override
            public void onFinish() {
                stopCountDown();

            }
        };
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the timer so it stops updating the label of a view that is no longer shown.
        stopCountDown();
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        if (v == mSend) {
            // The match check runs only when both strings were supplied; on a mismatch the toast
            // is shown and neither the listener nor the countdown runs.
            if (mAgainPwd != null && mPwd != null) {
                if (!mAgainPwd.equals(mPwd)) {
                    ToastUtil.showToast(context,"两次输入的密码不一致");
                    return;
                }
            }
            if (mListener != null) {
                mListener.requestSendVcode();
            }
            // The countdown starts even when no listener is registered.
            startCountDown();
        }
    }

    public void stopCountDown() {
        mSend.setTextColor(Color.parseColor("#333333"));
        mSend.setText("验证");
        mSend.setBackground(getResources().getDrawable(R.drawable.bg_common_verify));
        mSend.setEnabled(true);
        mCountDownTimer.cancel();
    }

    public void startCountDown() {
        mSend.setTextColor(Color.parseColor("#333333"));
        mSend.setBackground(getResources().getDrawable(R.drawable.bg_common_verify));
        mSend.setText(COUNTDOWN+"s");
        mSend.setEnabled(false);
        mCountDownTimer.start();
    }

    public void setHint(String hint) {
        mEditText.setHint(hint);
    }

    public String getEditContent() {
        return mEditText.getText().toString();
    }

    public void setSendVcodeListener(ISendVcodeListener l) {
        mListener = l;
    }

    public void addPwd(String pwd) {
        mPwd = pwd;

    }

    public void addAgainPwd(String pwd) {
        mAgainPwd = pwd;
    }

    public interface ISendVcodeListener {
        void requestSendVcode();
    }


}
