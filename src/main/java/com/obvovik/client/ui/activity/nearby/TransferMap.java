/*
 * Offers a bottom sheet that hands an address or coordinate string to one of two external map
 * apps. The constructor shows the sheet at once unless the string is empty, so creating an
 * instance is the only call needed. Each sheet item first asks isAvilible whether its app's
 * package is installed. If it is, the app is opened through its own URI scheme with the string
 * percent-encoded. If not, a toast is shown and the store details page for that package is opened.
 */
package com.obvovik.client.ui.activity.nearby;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.belvotix.bottomDialog.BottomDialog;
import com.obvovik.client.R;
import com.obvovik.commonlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TransferMap {
    private Context mContext;
    private String mCoordinate;
    /**
     * Only the not-installed branches write this field; the installed branches build a local
     * Intent that shadows it.
     */
    private Intent intent = new Intent();

    public TransferMap(Context mContext, String mCoordinate) {
        this.mContext = mContext;
        this.mCoordinate = mCoordinate;
        // An empty or null string returns before setMap, so no sheet appears and the instance does
        // nothing else.
        if(TextUtils.isEmpty(mCoordinate)){
            return;
        }
        setMap();
    }

    private void setMap() {
        BottomDialog dialog = new BottomDialog(mContext);
        // The index argument is ignored; each item's listener calls its own launch method
        // directly.
        dialog.addItemSheet(R.string.badidu_map, new BottomDialog.SheetListener() {
            @Override
            public void setOnSheet(int index) {
                baiduMap();
            }
        }).addItemSheet(R.string.autonavi_map, new BottomDialog.SheetListener() {
            @Override
            public void setOnSheet(int index) {
                autonaviMap();
            }
        }).setCancel(new BottomDialog.SheetListener() {
            @Override
            public void setOnSheet(int index) {
            }
        }).show();
    }

    //调用百度地图
    private void baiduMap() {
        if (isAvilible(mContext, "com.baidu.BaiduMap")) {//传入指定应用包名
            try {
                Intent intent = new Intent();
                // Uri.encode percent-escapes the string so spaces or ampersands stay inside the
                // address parameter, e.g. "A & B" becomes "A%20%26%20B".
                intent.setData(Uri.parse("baidumap://map/geocoder?src=openApiDemo" +
                        "&address=" + Uri.encode(mCoordinate)));
                // Exceptions from startActivity, such as no activity resolving the URI, are caught
                // and printed rather than rethrown.
                mContext.startActivity(intent);//启动调用
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {//未安装
            //market为路径，id为包名
            //显示手机上所有的market商店
            ToastUtil.showToast(mContext, "您尚未安装百度地图");
            // On a device with no store app, startActivity throws ActivityNotFoundException; the
            // catch below prints it, and the toast is then the only visible result.
            Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
            intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //调用高德地图
    private void autonaviMap() {
        if (isAvilible(mContext, "com.autonavi.minimap")) {//传入指定应用包名
            try {
                String uri = "androidamap://keywordNavi?sourceApplication=softname&keyword="+ Uri.encode(mCoordinate) +"&style=2";
                Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(uri));
                // setPackage limits resolution to the checked package, so no other app can receive
                // this VIEW intent.
                intent.setPackage("com.autonavi.minimap");
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {//未安装
            //market为路径，id为包名
            //显示手机上所有的market商店
            ToastUtil.showToast(mContext, "您尚未安装高德地图");
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
            intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 检查手机上是否安装了指定的软件
     * @param packageName：应用包名
     */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            // getInstalledPackages(0) requests no extra flags, so each PackageInfo carries only
            // basic fields such as packageName.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // contains compares with String.equals, so the match is exact and case-sensitive; a null
        // list from the manager leaves packageNames empty and yields false.
        return packageNames.contains(packageName);//判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
    }
}
