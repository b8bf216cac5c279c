/*
 * Shows a filter panel for help items, with a status radio group and a multi-select list of type
 * labels, and reports the choice through OnSeekTypeListener. The constructor builds the views and
 * then requests the type list from the network. On success, parseTypeInfoSuc appends the parsed
 * types to mTypeList and shows their names as labels in the same order. Label positions therefore
 * index mTypeList, and the selection listener keeps mSelectList keyed by each type's id. Confirm
 * passes status and that same map to the listener; cancel resets both.
 */
package com.obvovik.client.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obvovik.client.R;
import com.obvovik.client.model.seek.SeekTypeBean;
import com.obvovik.client.network.NetworkManager;
import com.obvovik.commonlib.network.CommonHttpResponser;
import com.obvovik.commonlib.ui.widget.LabelsView;
import com.obvovik.commonlib.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpFilterPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private View mView;
    private RadioGroup statusGroup;
    private LabelsView labelsView;
    private TextView cancelBtn;
    private TextView confirmlBtn;

    /**
     * Types in server order; label position i refers to mTypeList.get(i).
     */
    private List<SeekTypeBean.SeekTypeParam> mTypeList = new ArrayList<>();
    /**
     * Selected types keyed by getSeephelpid, so a type is stored at most once however often it is
     * selected.
     */
    private Map<String,SeekTypeBean.SeekTypeParam> mSelectList = new HashMap<>();
    /**
     * -1 means all statuses, 1 solved and 0 unsolved, as set by the radio listener; -1 matches the
     * all button's reset.
     */
    private int status = -1;

    public HelpFilterPopupWindow(Context context) {
        super(context);
        mContext = context;
        initView(context);
        // The fetch starts after initView, so labelsView already exists when the response is
        // parsed.
        getTypeInfo();
    }

    private void initView(Context context) {
        mView = View.inflate(context, R.layout.popup_help_filter, null);
        statusGroup = (RadioGroup) mView.findViewById(R.id.popup_help_filter_status_layout);
        labelsView = (LabelsView) mView.findViewById(R.id.popup_help_filter_type_list);
        cancelBtn = (TextView) mView.findViewById(R.id.popup_help_filter_cancel_btn);
        confirmlBtn = (TextView) mView.findViewById(R.id.popup_help_filter_confirm_btn);

        labelsView.setOnLabelSelectChangeListener(selectChangeListener);

        cancelBtn.setOnClickListener(this);
        confirmlBtn.setOnClickListener(this);
        statusGroup.setOnCheckedChangeListener(onCheckedChangeListener);

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A fixed 300dp height; showAsDropDown replaces it on API 24 and above.
        setHeight(UIUtils.dip2px(300));
        setOutsideTouchable(false);
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onClick(View view) {
        if(view == cancelBtn){
            // Checking the all button also fires onCheckedChangeListener, which sets status to -1
            // whenever the checked id actually changes.
            statusGroup.check(R.id.popup_help_filter_status_all);
            List<String> nameList = new ArrayList<>();
            for (int i = 0; i < mTypeList.size(); i++) {
                nameList.add(mTypeList.get(i).getSeephelpname());
            }
            labelsView.setLabels(nameList);
            status = -1;
            // The listener received this same map object on confirm, so clearing it here also
            // empties any reference the listener kept.
            mSelectList.clear();
            dismiss();
        }else if(view == confirmlBtn){
            if(mListener != null){
                // status and mSelectList are passed as they stand; with nothing selected, the map
                // is empty rather than null.
                mListener.onSeekType(status,mSelectList);
            }
            dismiss();
        }
    }

    private LabelsView.OnLabelSelectChangeListener selectChangeListener = new LabelsView.OnLabelSelectChangeListener(){
        @Override
        public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
            if(isSelect){
                // position comes from labelsView, whose labels were built from mTypeList in order,
                // so it picks the matching type.
                if(!mSelectList.containsKey(mTypeList.get(position).getSeephelpid())){
                    mSelectList.put(mTypeList.get(position).getSeephelpid(),mTypeList.get(position));
                }
            }else {
                if(mSelectList.containsKey(mTypeList.get(position).getSeephelpid())){
                    mSelectList.remove(mTypeList.get(position).getSeephelpid());
                }
            }
        }
    };

    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener(){
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, @IdRes int viewId) {
            switch (viewId){
                // Each case maps a radio id to its status code; an unknown id leaves status
                // unchanged.
                case R.id.popup_help_filter_status_all:
                    status = -1;
                    break;
                case R.id.popup_help_filter_status_solved:
                    status = 1;
                    break;
                case R.id.popup_help_filter_status_unsolved:
                    status = 0;
                    break;
                default:
                    break;
            }
        }
    };

    private void getTypeInfo(){
        // Clearing before the request, with addAll on success, keeps one copy of each type per
        // fetch.
        mTypeList.clear();
        NetworkManager.getSeekType(new CommonHttpResponser() {
            @Override
            public void onSuccess(String response) {
                parseTypeInfoSuc(response);
            }

            @Override
            public void onFailed(String code, String msg) {

            }
        });
    }

    private void parseTypeInfoSuc(String response){
        Gson gson = new Gson();
        SeekTypeBean result = gson.fromJson(response,SeekTypeBean.class);
        List<SeekTypeBean.SeekTypeParam> typeList = result.getType();
        mTypeList.addAll(typeList);

        List<String> nameList = new ArrayList<>();
        for (int i = 0; i < mTypeList.size(); i++) {
            nameList.add(mTypeList.get(i).getSeephelpname());
        }
        labelsView.setLabels(nameList);
    }

    @Override
    public void showAsDropDown(View anchor) {
        int height = anchor.getResources().getDisplayMetrics().heightPixels;
        // Below API 24, the popup keeps the 300dp height set in initView.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = 0;
            // Height runs from the anchor's bottom edge to the screen bottom; with a 1920 px
            // screen and an anchor ending at 400, the popup gets 1520 px.
            h = height - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * Optional; confirm skips the callback while this is null.
     */
    private OnSeekTypeListener mListener;

    public void setOnSeekTypeListener(OnSeekTypeListener listener){
        mListener = listener;
    }

    public interface OnSeekTypeListener{
        void onSeekType(int status , Map<String,SeekTypeBean.SeekTypeParam> typeParam);
    }
}
