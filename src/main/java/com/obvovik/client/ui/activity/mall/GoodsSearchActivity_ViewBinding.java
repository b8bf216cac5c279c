/*
 * Connects the six views of GoodsSearchActivity to its fields and routes clicks on the back and
 * search buttons to backClick and searchClick. Each view is found by id and checked for type, so a
 * missing or wrongly typed view makes the constructor throw. The two clickable views are kept so
 * that unbind can remove their listeners as well as nulling the fields and the target.
 */
package com.obvovik.client.ui.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obvovik.client.R;

public class GoodsSearchActivity_ViewBinding<T extends GoodsSearchActivity> implements Unbinder {
  protected T target;

  private View backClickView;

  private View searchClickView;

  @UiThread
  public GoodsSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looked up once as a plain view so it can be cast into mBackBtn and also receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.activity_search_title_back_btn, "field 'mBackBtn' and method 'backClick'");
    target.mBackBtn = Utils.castView(view, R.id.activity_search_title_back_btn, "field 'mBackBtn'", ImageView.class);
    backClickView = view;
    // The debouncing listener ignores extra clicks that arrive in quick succession, so one tap
    // calls backClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.activity_search_title_search_edit, "field 'mSearchEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_search_title_search_btn, "field 'mCommitBtn' and method 'searchClick'");
    target.mCommitBtn = Utils.castView(view, R.id.activity_search_title_search_btn, "field 'mCommitBtn'", TextView.class);
    searchClickView = view;
    // The same debouncing guards searchClick, so a quick double tap sends one search rather than
    // two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick();
      }
    });
    target.nodataImg = Utils.findRequiredViewAsType(source, R.id.activity_search_no_data_img, "field 'nodataImg'", ImageView.class);
    target.mListContainer = Utils.findRequiredViewAsType(source, R.id.activity_search_grid_list_container, "field 'mListContainer'", GridView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_search_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackBtn = null;
    target.mSearchEdit = null;
    target.mCommitBtn = null;
    target.nodataImg = null;
    target.mListContainer = null;
    target.mRefreshLayout = null;

    // The listeners are removed so the views stop calling into the activity after unbind.
    backClickView.setOnClickListener(null);
    backClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;

    this.target = null;
  }
}
