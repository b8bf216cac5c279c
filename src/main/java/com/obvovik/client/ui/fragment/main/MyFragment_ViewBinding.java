/*
 * Connects MyFragment to its layout. The constructor looks up each annotated view in the source
 * view and assigns the six view fields on the fragment. It attaches a debounced click listener for
 * each of the twelve click handlers and keeps a reference to every clicked view. unbind reverses
 * this. It nulls the fragment's view fields, removes every listener and drops every stored view.
 * Last it clears target, so a second call fails.
 */
package com.obvovik.client.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvovik.client.R;
import com.obvovik.commonlib.utils.CCircleImageView;

/**
 * The type parameter lets the binding serve MyFragment or a subclass; target is the fragment
 * instance whose fields are written and whose handlers are called.
 */
public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these fields holds one clickable view found in the constructor, kept only so unbind
   * can remove its listener.
   */
  private View view2131296817;

  private View view2131297587;

  private View view2131297063;

  private View view2131297078;

  private View view2131297064;

  private View view2131296749;

  private View view2131296737;

  private View view2131296815;

  private View view2131296813;

  private View view2131296816;

  private View view2131296820;

  private View view2131296819;

  @UiThread
  public MyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class; the string names the field in that error.
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickName'", TextView.class);
    // A view that is both a field and a click target is found once and then cast, so the same
    // instance receives the field value and the listener.
    view = Utils.findRequiredView(source, R.id.userphoto, "field 'mUserPhoto' and method 'modifiedDataClick'");
    target.mUserPhoto = Utils.castView(view, R.id.userphoto, "field 'mUserPhoto'", CCircleImageView.class);
    view2131297587 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous debounced click has
    // been handled, shared across all such listeners, so a quick double tap runs only one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifiedDataClick();
      }
    });
    target.individuation = Utils.findRequiredViewAsType(source, R.id.individuation, "field 'individuation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.focusoncount, "field 'focusoncount' and method 'focusoncountClick'");
    target.focusoncount = Utils.castView(view, R.id.focusoncount, "field 'focusoncount'", TextView.class);
    view2131296749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.focusoncountClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fanscount, "field 'fanscount' and method 'fanscountClick'");
    target.fanscount = Utils.castView(view, R.id.fanscount, "field 'fanscount'", TextView.class);
    view2131296737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fanscountClick();
      }
    });
    target.mIsVip = Utils.findRequiredViewAsType(source, R.id.isVip, "field 'mIsVip'", ImageView.class);
    // Views bound only for clicks get no field on the fragment, so this class holds the only
    // reference to them.
    view = Utils.findRequiredView(source, R.id.fragment_my_sign, "method 'signClick'");
    view2131296819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_relative_set, "method 'setClick'");
    view2131297078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_wallet, "method 'walletClick'");
    view2131296820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.walletClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_member, "method 'memberClick'");
    view2131296816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.memberClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_favorable, "method 'favorableClick'");
    view2131296813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favorableClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_integral, "method 'myIntegralClick'");
    view2131296815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myIntegralClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_collect, "method 'mineCollectClick'");
    view2131297063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mineCollectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_order, "method 'mineOrderClick'");
    view2131297064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mineOrderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_my_message, "method 'myMessage'");
    view2131296817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myMessage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment fields means the fragment no longer holds views of the released
    // layout.
    target.nickName = null;
    target.mUserPhoto = null;
    target.individuation = null;
    target.focusoncount = null;
    target.fanscount = null;
    target.mIsVip = null;

    // Each listener is removed before its view reference is dropped. Otherwise the listener, which
    // holds target, would keep the fragment reachable from the view.
    view2131297587.setOnClickListener(null);
    view2131297587 = null;
    view2131296749.setOnClickListener(null);
    view2131296749 = null;
    view2131296737.setOnClickListener(null);
    view2131296737 = null;
    view2131296819.setOnClickListener(null);
    view2131296819 = null;
    view2131297078.setOnClickListener(null);
    view2131297078 = null;
    view2131296820.setOnClickListener(null);
    view2131296820 = null;
    view2131296816.setOnClickListener(null);
    view2131296816 = null;
    view2131296813.setOnClickListener(null);
    view2131296813 = null;
    view2131296815.setOnClickListener(null);
    view2131296815 = null;
    view2131297063.setOnClickListener(null);
    view2131297063 = null;
    view2131297064.setOnClickListener(null);
    view2131297064 = null;
    view2131296817.setOnClickListener(null);
    view2131296817 = null;

    // Nulling target last both releases the fragment and triggers the already-cleared check on any
    // later call.
    this.target = null;
  }
}
