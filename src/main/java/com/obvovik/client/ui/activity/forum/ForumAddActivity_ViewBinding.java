/*
 * Fills the annotated view fields of a ForumAddActivity from its layout and clears them again. The
 * constructor looks up each of the seven views by id, and each lookup carries the field's name for
 * its error message. unbind nulls the same fields and can succeed only once.
 */
package com.obvovik.client.ui.activity.forum;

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

public class ForumAddActivity_ViewBinding<T extends ForumAddActivity> implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public ForumAddActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails instead of returning null, so every bound field is set once
    // construction ends, and the quoted field name shows up in that error.
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.activity_forum_add_content_edit, "field 'contentEdit'", ContainsEmojiEditText.class);
    target.worldCount = Utils.findRequiredViewAsType(source, R.id.activity_forum_add_content_world_count, "field 'worldCount'", TextView.class);
    target.mCityLayout = Utils.findRequiredViewAsType(source, R.id.activity_forum_add_location_layout, "field 'mCityLayout'", RelativeLayout.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.activity_forum_add_location, "field 'mLocation'", TextView.class);
    target.mUploadPictureBtn = Utils.findRequiredViewAsType(source, R.id.activity_forum_add_upload_picture_btn, "field 'mUploadPictureBtn'", ImageView.class);
    target.mUploadVideoBtn = Utils.findRequiredViewAsType(source, R.id.activity_forum_add_upload_video_btn, "field 'mUploadVideoBtn'", ImageView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.activity_forum_add_grid_view, "field 'mGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so unbind must be called at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentEdit = null;
    target.worldCount = null;
    target.mCityLayout = null;
    target.mLocation = null;
    target.mUploadPictureBtn = null;
    target.mUploadVideoBtn = null;
    target.mGridView = null;

    // Dropping the reference makes any later unbind hit the check above.
    this.target = null;
  }
}
