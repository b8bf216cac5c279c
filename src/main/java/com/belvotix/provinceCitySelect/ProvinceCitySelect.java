/*
 * Builds a three-wheel province, city and district picker inside a bottom PopupWindow and reports
 * the chosen names to a sure listener. Construction loads ProvinceData and fills each wheel from
 * the first entry of the level above. It links the wheels so that turning the province wheel
 * reloads cities and districts, and turning the city wheel reloads districts. createBottom caches
 * one picker per activity, and the fluent setters and show act on it. dismiss, reached by either
 * button, discards the cached picker so the next createBottom rebuilds it from scratch.
 */
package com.belvotix.provinceCitySelect;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvotix.provinceCitySelect.adapter.NumericWheelAdapter;
import com.belvotix.provinceCitySelect.listener.OnItemSelectedListener;
import com.belvotix.provinceCitySelect.utils.Field;

import java.util.Arrays;
import java.util.List;

/**
 * 用途：地区、省级选择
 */

public class ProvinceCitySelect {
    private  View view;
    private  WheelView wv_province;
    private  WheelView wv_city;
    private  WheelView wv_district;
    private PopupWindow popupWindow;

    private  List<String> list_province;
    private  List<String> list_city;
    private  List<String> list_district;
    ProvinceData provinceData;

    /**
     * This public constructor builds nothing, so popupWindow stays null and show and dismiss do
     * nothing on such an instance.
     */
    public ProvinceCitySelect() {
    }
    /**
     * One shared picker. Later createBottom calls from the same activity return it until
     * dismiss() clears it; a call from another activity builds a new picker.
     */
    private static ProvinceCitySelect instance;
    private Activity activity;

    /**
     * The check is repeated under the activity's monitor, so a second thread racing for the same
     * activity reuses the picker built by the first.
     */
    public static ProvinceCitySelect createBottom(Activity activity) {
        if (instance == null || instance.activity != activity) {
            synchronized (activity) {
                if (instance == null || instance.activity != activity) {
                    instance = new ProvinceCitySelect(activity);
                }
            }
        }
        return instance;
    }

    public ProvinceCitySelect setProvinceCurrent(int index) {
       // The wheels exist only after createDialog, so call this on a picker obtained from
       // createBottom.
       this.wv_province.setCurrentItem(index);
        return this;
    }

    public ProvinceCitySelect setCityCurrent(int index) {
        this.wv_city.setCurrentItem(index);
        return this;
    }

    private ProvinceCitySelect(Activity activity) {
        this.activity = activity;
        createDialog(activity);
    }


    private void createDialog(final Activity activity) {
        // The layout and view ids are looked up by resource name at runtime, so the layout must
        // define dialog_bottom, tvSure, tvCancel and the three wheel ids.
        view = LayoutInflater.from(activity).inflate(new Field().getLayoutId(activity,"dialog_bottom"), null);
        createData(activity);
        final TextView tv_yes = (TextView) view.findViewById(new Field().getViewId(activity,"tvSure"));//确定按钮
        final TextView tv_no = (TextView) view.findViewById(new Field().getViewId(activity,"tvCancel"));//取消按钮
        list_province= StringToArrays(provinceData.mProvinceDatas);
        // City lists are keyed by province name and district lists by city name, and the first
        // province with its first city seeds the initial wheels.
        list_city= StringToArrays(provinceData.mCitisDatasMap.get(list_province.get(0)));
        list_district=StringToArrays(provinceData.mDistrictDatasMap.get(list_city.get(0)));
        wv_province=bindData("wV_selectProvince",view,list_province,activity);
        wv_province.setXoffset(5);
        wv_city=bindData("wV_selectCity",view,list_city,activity);
        wv_city.setXoffset(-5);
        wv_district=bindData("wV_selectDetails",view,list_district,activity);
        wv_district.setXoffset(-5);

        wv_province.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // A province change resets the cities and loads the districts of the new first
                // city, keeping the three wheels consistent.
                if(index>=0&&index<=list_province.size()){
                    list_city= StringToArrays(provinceData.mCitisDatasMap.get(list_province.get(index)));
                    wv_city.setAdapter(new NumericWheelAdapter(list_city));
                    list_district=StringToArrays(provinceData.mDistrictDatasMap.get(list_city.get(0)));
                    wv_district.setAdapter(new NumericWheelAdapter(list_district));
                }

            }
        });
        wv_city.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if(index>=0&&index<=list_city.size()){
                    list_district=StringToArrays(provinceData.mDistrictDatasMap.get(list_city.get(index)));
                    wv_district.setAdapter(new NumericWheelAdapter(list_district));
                }
            }
        });
        wv_province.setAdapter(new NumericWheelAdapter(list_province));
        //确定
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener!=null)
                    onClickListener.sure(wv_province.getCurrentItemStr(),wv_city.getCurrentItemStr(),wv_district.getCurrentItemStr());
                dismiss();
            }
        });
        //取消
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 创建弹窗
        popupWindow = new PopupWindow(activity, view,true,true		);
    }

    private List<String> StringToArrays(String[] strings){
        // Arrays.asList returns a fixed-size list backed by the given array, so these lists cannot
        // grow or shrink.
        return Arrays.asList(strings);
    }
    private void createData(Activity activity){
        provinceData=new ProvinceData();
        provinceData.initProvinceDatas(activity);
    }
    private OnClickListener onClickListener;

    public ProvinceCitySelect setSureListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return  this;
    }

    public interface OnClickListener{
        void sure(String provinceItem,String cityItem,String districtItem);
    }
    private WheelView bindData(String id,View view,List<String> strings,Activity activity){
        // Finds the wheel by resource name, then applies text size 15 and an adapter over the
        // given names.
        WheelView wheelView=(WheelView)view.findViewById(ResourceHelper.getInstance(activity).getId(id));
        wheelView.setTextSize(15);
        wheelView.setAdapter(new NumericWheelAdapter(strings));
        return wheelView;
    }

    public ProvinceCitySelect show() {
        if (popupWindow!=null)
            popupWindow.show();
        return this;
    }
    public void dismiss(){
        if (popupWindow!=null) {
            popupWindow.dismiss();
            popupWindow.cancel();
            // Clearing the cache means the next createBottom for this activity builds a new picker
            // and reloads the data.
            instance = null;
        }
    }


}
