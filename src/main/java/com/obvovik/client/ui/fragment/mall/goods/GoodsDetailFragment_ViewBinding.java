/*
 * Connects GoodsDetailFragment to its layout. The constructor assigns the fragment's ten bound
 * view fields and attaches click listeners to five views, two of which both call itemStoreClick.
 * Each clickable view is kept in its own field so that unbind can remove its listener. unbind
 * clears the fragment's fields and those listeners, and it may run only once.
 */
package com.obvovik.client.ui.fragment.mall.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvovik.client.R;
import com.obvovik.commonlib.ui.widget.NestedGridView;
import com.obvovik.commonlib.utils.CCircleImageView;
import com.youth.banner.Banner;

public class GoodsDetailFragment_ViewBinding<T extends GoodsDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Specification row, kept so unbind can detach its listener.
   */
  private View view2131296775;

  /**
   * Store item view, kept so unbind can detach its listener.
   */
  private View view2131296778;

  /**
   * Store button, kept so unbind can detach its listener.
   */
  private View view2131296776;

  /**
   * Collect button, kept so unbind can detach its listener.
   */
  private View view2131296771;

  /**
   * Buy-now button, kept so unbind can detach its listener.
   */
  private View view2131296770;

  @UiThread
  public GoodsDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when an id is absent or its view has
    // another type; the string names the field in that message.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.fragment_goods_detail_banner, "field 'mBanner'", Banner.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.fragment_goods_detail_name, "field 'goodsName'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.fragment_goods_detail_price, "field 'goodsPrice'", TextView.class);
    target.mFreight = Utils.findRequiredViewAsType(source, R.id.fragment_goods_detail_freight, "field 'mFreight'", TextView.class);
    target.mStoreImg = Utils.findRequiredViewAsType(source, R.id.fragment_goods_detail_store_img, "field 'mStoreImg'", CCircleImageView.class);
    target.mStoreName = Utils.findRequiredViewAsType(source, R.id.fragment_goods_detail_store_name, "field 'mStoreName'", TextView.class);
    target.mContentTxt = Utils.findRequiredViewAsType(source, R.id.detail_content_txt, "field 'mContentTxt'", TextView.class);
    target.mImgLayout = Utils.findRequiredViewAsType(source, R.id.detail_img_layout, "field 'mImgLayout'", LinearLayout.class);
    target.mListContainer = Utils.findRequiredViewAsType(source, R.id.detail_goods_recom_list_container, "field 'mListContainer'", NestedGridView.class);
    target.collectImg = Utils.findRequiredViewAsType(source, R.id.fragment_goods_details_collect_img, "field 'collectImg'", ImageView.class);
    // The single local view is reused for each clickable view and saved to its own field before
    // the listener is attached.
    view = Utils.findRequiredView(source, R.id.fragment_goods_detail_specification_id, "method 'specificationClick'");
    view2131296775 = view;
    // DebouncingOnClickListener ignores further clicks, on any listener of this kind, until a
    // runnable it posts to the view has run, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.specificationClick();
      }
    });
    // Both store views lead to the same handler, so tapping either one opens the store page.
    view = Utils.findRequiredView(source, R.id.fragment_goods_detail_store_item, "method 'itemStoreClick'");
    view2131296778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemStoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_goods_detail_store_btn, "method 'itemStoreClick'");
    view2131296776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemStoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_goods_detail_collect_btn, "method 'isCollectClick'");
    view2131296771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.isCollectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_goods_detail_buy_now_btn, "method 'buyNowClick'");
    view2131296770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyNowClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment holds no views after unbinding.
    target.mBanner = null;
    target.goodsName = null;
    target.goodsPrice = null;
    target.mFreight = null;
    target.mStoreImg = null;
    target.mStoreName = null;
    target.mContentTxt = null;
    target.mImgLayout = null;
    target.mListContainer = null;
    target.collectImg = null;

    // Removing the listeners ends the references that the views held to the fragment through
    // target.
    view2131296775.setOnClickListener(null);
    view2131296775 = null;
    view2131296778.setOnClickListener(null);
    view2131296778 = null;
    view2131296776.setOnClickListener(null);
    view2131296776 = null;
    view2131296771.setOnClickListener(null);
    view2131296771 = null;
    view2131296770.setOnClickListener(null);
    view2131296770 = null;
  }
}
