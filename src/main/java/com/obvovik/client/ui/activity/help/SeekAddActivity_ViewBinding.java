/*
 * Assigns SeekAddActivity's ten view fields from views found by id inside a source view, and
 * resets them in unbind. Every field the activity marks with @BindView has one lookup here and one
 * reset below, so adding a bound view means adding both.
 */
package com.obvovik.client.ui.activity.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvovik.client.R;
import com.obvovik.commonlib.ui.widget.ContainsEmojiEditText;

public class SeekAddActivity_ViewBinding<T extends SeekAddActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SeekAddActivity_ViewBinding(T target, View source) {
    // target is kept so unbind can reach the same activity; it becomes null only in unbind.
    this.target = target;

    // Each lookup needs the view to exist and match the given class, such as ContainsEmojiEditText
    // for the two edit fields; otherwise it throws with the quoted field name in the message.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.activity_seek_add_title_back_btn, "field 'backBtn'", ImageView.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.activity_seek_add_title_send_btn, "field 'sendBtn'", TextView.class);
    target.titleEdit = Utils.findRequiredViewAsType(source, R.id.activity_seek_add_title_edit, "field 'titleEdit'", ContainsEmojiEditText.class);
    target.titleCountTxt = Utils.findRequiredViewAsType(source, R.id.activity_seek_add_title_world_count, "field 'titleCountTxt'", TextView.class);
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.activity_seek_add_content_addition_edit, "field 'contentEdit'", ContainsEmojiEditText.class);
    target.contentCountTxt = Utils.findRequiredViewAsType(source, R.id.activity_seek_add_content_addition_world_count, "field 'contentCountTxt'", TextView.class);
    target.cityTxx = Utils.findRequiredViewAsType(source, R.id.activity_seek_add_city_txt, "field 'cityTxx'", TextView.class);
    target.cityBtn = Utils.findRequiredViewAsType(source, R.id.activity_seek_add_city_layout, "field 'cityBtn'", RelativeLayout.class);
    target.typeBtn = Utils.findRequiredViewAsType(source, R.id.activity_seek_add_type_btn, "field 'typeBtn'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.activity_select_grid_view, "field 'mGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views.
    target.backBtn = null;
    target.sendBtn = null;
    target.titleEdit = null;
    target.titleCountTxt = null;
    target.contentEdit = null;
    target.contentCountTxt = null;
    target.cityTxx = null;
    target.cityBtn = null;
    target.typeBtn = null;
    target.mGridView = null;

    this.target = null;
  }
}
