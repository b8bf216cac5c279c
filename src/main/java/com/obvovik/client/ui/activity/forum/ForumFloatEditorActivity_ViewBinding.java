/*
 * Binds the three view fields of ForumFloatEditorActivity from a source view and clears them on
 * unbind. The activity is held as target between the two calls, and unbind drops it.
 */
package com.obvovik.client.ui.activity.forum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvovik.client.R;

public class ForumFloatEditorActivity_ViewBinding<T extends ForumFloatEditorActivity> implements Unbinder{
    protected T target;

    @UiThread
    public ForumFloatEditorActivity_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name goes into that error message.
        target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.dialog_forum_float_editor_cancle,
                "field 'cancelBtn'", TextView.class);
        target.sendBtn = Utils.findRequiredViewAsType(source, R.id.dialog_forum_float_editor_send,
                "field 'sendBtn'", TextView.class);
        target.replyEdit = Utils.findRequiredViewAsType(source, R.id.dialog_forum_float_editor_edit_box,
                "field 'replyEdit'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails fast, because the first one sets target to null at its end.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cancelBtn = null;
        target.sendBtn = null;
        target.replyEdit = null;

        // Releases the binding's hold on the activity once its fields are cleared.
        this.target = null;
    }
}
