/*
 * Shows a tracking page in a WebView for the number passed in the "logisticsnumber" extra. The
 * page is loaded with JavaScript, app cache and zoom turned on, a single-column layout and a
 * default font size of 12.
 */
package com.obvovik.client.ui.activity.main.mine.my_order;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obvovik.client.R;
import com.obvovik.commonlib.ui.base.BaseActivityWithTitle;

public class LookLogisticsActivity extends BaseActivityWithTitle {
   private WebView mWebView;

   @Override
   protected void loadContentView(ViewGroup viewGroup) {
      setTitleText("查看物流");
      LayoutInflater.from(this).inflate(R.layout.activity_look_logistics, viewGroup, true);
      // Looked up after the inflate, because initView configures this view and loads into it.
      mWebView = (WebView) findViewById(R.id.look_logistics_webview);
      initView();
   }

   private void  initView() {
      WebSettings webSettings = mWebView.getSettings();
      webSettings.setJavaScriptEnabled(true);
      webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
      webSettings.setAppCacheEnabled(true);
      // A cached copy is served only while it is still valid, so the status shown is fetched
      // again from the network once it expires.
      webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

      webSettings.setSupportZoom(true);//支持放大缩小

      webSettings.setUseWideViewPort(true);//支持 viewport 宽度
      // 缩放至屏幕的大小
      webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
      webSettings.setDisplayZoomControls(true);
      webSettings.setDefaultFontSize(12);
      String url ;
      String logistics = getIntent().getStringExtra("logisticsnumber");
      Log.i("jx", "initView: ========" + logistics);
      // The tracking number is placed as the postid query parameter, and the page opens at its
      // "#result" anchor.
      url = "http://m.kuaidi100.com/index_all.html?postid=" + logistics + "#result";
      mWebView.loadUrl(url);
   }
}
