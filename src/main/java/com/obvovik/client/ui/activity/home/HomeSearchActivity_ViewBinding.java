/*
 * Fills the three view fields that HomeSearchActivity marks with @BindView by looking them up
 * under source, and sets them back to null in unbind(). No listeners are attached here, because
 * the activity wires tab clicks itself in initView. unbind() works once; target is cleared at its
 * end, so a second call throws.
 */
package com.obvovik.client.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvovik.client.R;

public class HomeSearchActivity_ViewBinding<T extends HomeSearchActivity> implements Unbinder {
	protected T target;

	@UiThread
	public HomeSearchActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.mBarLinear = Utils.findRequiredViewAsType(source, R.id.home_search_linear, "field 'mBarLinear'", LinearLayout.class);
		// mBarline is declared as a plain View, so it needs only a lookup and no type check.
		target.mBarline = Utils.findRequiredView(source, R.id.home_search_line, "field 'mBarline'");
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_search_viewpager, "field 'mViewPager'", ViewPager.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mBarLinear = null;
		target.mBarline = null;
		target.mViewPager = null;

		// Cleared last so that the null check above rejects any repeated unbind().
		this.target = null;
	}
}
