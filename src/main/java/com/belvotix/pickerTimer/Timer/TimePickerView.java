package com.belvotix.pickerTimer.Timer;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.belvotix.pickerTimer.Timer.utils.TimerDate;
import com.belvotix.provinceCitySelect.WheelView;
import com.belvotix.provinceCitySelect.adapter.NumericWheelAdapter;
import com.belvotix.provinceCitySelect.listener.OnItemSelectedListener;
import com.example.alltoollib.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * A date picker sliding up from the bottom of the screen: year, month and day wheels (1900 to 2100)
 * under a bar with 取消, a title and 确定. 确定 hands the chosen day (at 00:00) to the
 * OnTimeSelectListener and closes; with setIsThreeMonth(true) only days from today to 90 days ahead are
 * taken. Built with a Builder; the day wheel always has as many days as the chosen month.
 */
public class TimePickerView {
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder mBuilder;
    private final Dialog mDialog;
    private final WheelView mYearWheel;
    private final WheelView mMonthWheel;
    private final WheelView mDayWheel;
    private final TextView mSubmitBtn;

    private TimePickerView(Builder builder) {
        this.mBuilder = builder;
        final Context context = builder.context;
        View view = LayoutInflater.from(context).inflate(R.layout.timepicker_view, null);

        View bar = view.findViewById(R.id.timepicker_bar);
        ViewGroup.LayoutParams barParams = bar.getLayoutParams();
        barParams.height = dp(context, builder.submitHeight);
        bar.setLayoutParams(barParams);

        TextView cancelBtn = (TextView) view.findViewById(R.id.timepicker_cancel);
        mSubmitBtn = (TextView) view.findViewById(R.id.timepicker_submit);
        TextView titleTxt = (TextView) view.findViewById(R.id.timepicker_title);
        if (builder.cancelText != null) {
            cancelBtn.setText(builder.cancelText);
        }
        if (builder.submitText != null) {
            mSubmitBtn.setText(builder.submitText);
        }
        if (builder.submitColor != null) {
            mSubmitBtn.setTextColor(builder.submitColor);
        }
        if (builder.titleColor != null) {
            titleTxt.setTextColor(builder.titleColor);
        }
        titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleSize);

        mYearWheel = (WheelView) view.findViewById(R.id.timepicker_year);
        mMonthWheel = (WheelView) view.findViewById(R.id.timepicker_month);
        mDayWheel = (WheelView) view.findViewById(R.id.timepicker_day);
        for (WheelView wheel : new WheelView[]{mYearWheel, mMonthWheel, mDayWheel}) {
            wheel.setTextSize(builder.contentSize);
            wheel.setLineSpacingMultiplier(builder.lineSpacingMultiplier);
            if (builder.textColorCenter != null) {
                wheel.setTextColorCenter(builder.textColorCenter);
            }
        }
        // Months and days may go round; the years stop at both ends.
        mMonthWheel.setCyclic(builder.cyclic);
        mDayWheel.setCyclic(builder.cyclic);
        // With a centre label the unit stands once beside each wheel, else in every item.
        int labelVisibility = builder.centerLabel ? View.VISIBLE : View.GONE;
        view.findViewById(R.id.timepicker_year_label).setVisibility(labelVisibility);
        view.findViewById(R.id.timepicker_month_label).setVisibility(labelVisibility);
        view.findViewById(R.id.timepicker_day_label).setVisibility(labelVisibility);

        List<String> years = new ArrayList<>();
        for (int year = START_YEAR; year <= END_YEAR; year++) {
            years.add(year + (builder.centerLabel ? "" : "年"));
        }
        mYearWheel.setAdapter(new NumericWheelAdapter(years));
        List<String> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            months.add(month + (builder.centerLabel ? "" : "月"));
        }
        mMonthWheel.setAdapter(new NumericWheelAdapter(months));
        OnItemSelectedListener dayCounter = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        mYearWheel.setOnItemSelectedListener(dayCounter);
        mMonthWheel.setOnItemSelectedListener(dayCounter);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(v);
            }
        });

        mDialog = new Dialog(context, R.style.BottomDialog);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomDialog_Animation);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        setDate(builder.date != null ? builder.date : Calendar.getInstance());
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * Turns the wheels to this day (a year outside 1900..2100 is held at the nearest end).
     */
    public void setDate(Calendar date) {
        mYearWheel.setCurrentItem(date.get(Calendar.YEAR) - START_YEAR);
        mMonthWheel.setCurrentItem(date.get(Calendar.MONTH));
        updateDays();
        mDayWheel.setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
    }

    /**
     * Gives the day wheel the days of the chosen month, keeping the chosen day where the month has it.
     */
    private void updateDays() {
        Calendar month = new GregorianCalendar(START_YEAR + mYearWheel.getCurrentItem(), mMonthWheel.getCurrentItem(), 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (mDayWheel.getItemsCount() == days) {
            return;
        }
        int day = mDayWheel.getItemsCount() == 0 ? 0 : mDayWheel.getCurrentItem();
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= days; i++) {
            list.add(i + (mBuilder.centerLabel ? "" : "日"));
        }
        mDayWheel.setAdapter(new NumericWheelAdapter(list));
        mDayWheel.setCurrentItem(Math.min(day, days - 1));
    }

    private void submit(View v) {
        updateDays();
        Calendar chosen = new GregorianCalendar(START_YEAR + mYearWheel.getCurrentItem(),
                mMonthWheel.getCurrentItem(), mDayWheel.getCurrentItem() + 1);
        Date date = chosen.getTime();
        if (mBuilder.isThreeMonth) {
            // Compared with today's start, so today itself may be chosen.
            Calendar today = Calendar.getInstance();
            Calendar todayStart = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                    today.get(Calendar.DAY_OF_MONTH));
            int check = new TimerDate(todayStart.getTime(), date, true).getTime();
            if (check == 1) {
                Toast.makeText(mBuilder.context, "只能选择三个月以内的日期", Toast.LENGTH_SHORT).show();
                return;
            } else if (check == -1) {
                Toast.makeText(mBuilder.context, "不能选择今天以前的日期", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (mBuilder.listener != null) {
            mBuilder.listener.onTimeSelect(date, v);
        }
        dismiss();
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean isThreeMonth;
        private Type type = Type.YEAR_MONTH_DAY;
        private String cancelText;
        private String submitText;
        private int contentSize = 18;
        private int titleSize = 18;
        private boolean outSideCancelable = true;
        private boolean cyclic;
        private Integer textColorCenter;
        private Integer titleColor;
        private Integer submitColor;
        private float lineSpacingMultiplier = 2f;
        private int submitHeight = 44;
        private Calendar date;
        private boolean centerLabel;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Only days from today to 90 days ahead are taken.
         */
        public Builder setIsThreeMonth(boolean isThreeMonth) {
            this.isThreeMonth = isThreeMonth;
            return this;
        }

        /**
         * Which wheels show (year, month and day is the one kind there is).
         */
        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        /**
         * Text size of the wheels, in sp.
         */
        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        /**
         * Text size of the title, in sp.
         */
        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        /**
         * Whether a touch outside the picker closes it.
         */
        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        /**
         * Whether the month and day wheels go round.
         */
        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        /**
         * A wheel item's height as a multiple of its text's height.
         */
        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            return this;
        }

        /**
         * Height of the bar with 取消 and 确定, in dp.
         */
        public Builder setSubmitHeight(int submitHeight) {
            this.submitHeight = submitHeight;
            return this;
        }

        /**
         * The day the wheels start on (today when not set).
         */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /**
         * true: the units (年 月 日) stand once beside the wheels; false: in every item.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
