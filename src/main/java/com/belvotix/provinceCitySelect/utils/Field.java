/*
 * Resolves resource ids by name at runtime within the context's own package, with one method per
 * resource type: drawable, layout, id and style. getIdentifier returns 0 when no such resource
 * exists, so callers get 0 rather than an error.
 */
package com.belvotix.provinceCitySelect.utils;

import android.content.Context;

public class Field {
    private Field field;

    public int getDrawableId(Context context, String resourceid)
    {
        return context.getResources().getIdentifier(resourceid, "drawable", context.getPackageName());
    }

    public int getLayoutId(Context context, String resourceid)
    {
        return context.getResources().getIdentifier(resourceid, "layout", context.getPackageName());
    }

    public int getViewId(Context context, String resourceid)
    {
        return context.getResources().getIdentifier(resourceid, "id", context.getPackageName());
    }

    public int getStyleId(Context context, String resourceid)
    {
        return context.getResources().getIdentifier(resourceid, "style", context.getPackageName());
    }

}
