/*
 * Builds a bottom-anchored action sheet dialog from layout, view and style resources looked up by
 * name through Field. The constructor inflates the layout and sets up the dialog once; chainable
 * setters then adjust the title, cancel button and row height, addItemSheet queues items, and
 * show() rebuilds the rows from that queue on every call. Picking an item dismisses the dialog and
 * passes its index to that item's listener, while the cancel button or a cancel event passes -1 to
 * the shared cancel listener. The remaining public methods resolve resource ids by reflection on
 * generated R classes.
 */
package com.belvotix.bottomDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.alltoollib.R;
import com.belvotix.provinceCitySelect.utils.Field;

import java.util.ArrayList;
import java.util.List;

public class BottomDialog {
    private Context context;
    private Display display;
    private Dialog dialog;
    private LinearLayout lLayout_content;
    private ScrollView scrollView;
    /**
     * Set by setTitle; changes which background each row gets in setSheetView.
     */
    private boolean isCheck = false;
    /**
     * Created on the first addItemSheet; while null or empty, show() adds no rows.
     */
    private List<SheetItem> list;
    private TextView tv_title;
    private TextView tv_cancel;
    /**
     * Row height in pixels for rows built by later show() calls.
     */
    private int height;
    private Field field;
    /**
     * Cancel listener; receives -1.
     */
    private SheetListener sheetListener;


    public BottomDialog(Context context) {
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        // 45 dp rounded to pixels; at density 2.0, 90 + 0.5 truncates to 90.
        height = (int) (45.0f * density + 0.5f);

        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        // Must run here, since every setter uses tv_cancel, tv_title or dialog.
        Builder();
    }

    /**
     * Same as addCancel(listener).
     */
    public BottomDialog setCancel(SheetListener listener) {
        this.sheetListener = listener;
        return this;
    }

    /**
     * Same as addCancel(listener, color).
     */
    public BottomDialog setCancel(SheetListener listener, int color) {
        this.sheetListener = listener;
        tv_cancel.setTextColor(color);
        return this;
    }


    public BottomDialog setCancelable(boolean isTrue) {
        // When false, the back key no longer cancels the dialog, so the -1 callback from onCancel
        // cannot come that way.
        dialog.setCancelable(isTrue);
        return this;
    }

    public BottomDialog setCancelableColor(int color) {
        tv_cancel.setTextColor(color);
        return this;
    }

    public BottomDialog setItemHeight(int height) {
        // Raw pixels, not dp; takes effect only at the next show().
        this.height = height;
        return this;
    }

    public BottomDialog setCanceledOnTouchOutside(boolean isTrue) {
        dialog.setCanceledOnTouchOutside(isTrue);
        return this;
    }

    //内置颜色
    public enum SheetColor {
        /**
         * Hex strings parsed by Color.parseColor in setSheetView.
         */
        Blue("#2796f0"), Red("#FD4A2E");

        private String name;

        private SheetColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * Changes the enum constant itself, so every later dialog using it gets the new color.
         */
        public void setName(String name) {
            this.name = name;
        }
    }

    private BottomDialog Builder() {
        field = new Field();

        View view = LayoutInflater.from(context).inflate(field.getLayoutId(context, "dialog_bottom_select"), null);
        // Gives the sheet at least the full screen width.
        view.setMinimumWidth(display.getWidth());

        tv_cancel = (TextView) view.findViewById(field.getViewId(context, "tv_cancel"));
        tv_title = (TextView) view.findViewById(field.getViewId(context, "tv_title"));
        lLayout_content = (LinearLayout) view.findViewById(field.getViewId(context, "lLayout_content"));
        scrollView = (ScrollView) view.findViewById(field.getViewId(context, "sLayout_content"));

        dialog = new Dialog(context, field.getStyleId(context, "ActionSheetDialogStyle"));
        dialog.setContentView(view);
        // Runs when the dialog is cancelled, such as by back key or outside touch when allowed,
        // and reports -1.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (sheetListener != null)
                    sheetListener.setOnSheet(-1);
            }
        });


        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss() does not trigger the cancel listener, so -1 is reported only once
                // here.
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();

                if (sheetListener != null)
                    sheetListener.setOnSheet(-1);
            }
        });
        Window dialogWindow = dialog.getWindow();
        // Zero offsets pin the window to the bottom-left corner.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return this;
    }


    public BottomDialog setTitle(String title) {
        // Rows are rebuilt in show(), so calling this before show() changes their backgrounds.
        isCheck = true;
        tv_title.setText(title);
        tv_title.setVisibility(View.VISIBLE);
        return this;
    }

    public BottomDialog setTitleColor(int color) {
        tv_title.setTextColor(color);
        return this;
    }

    public BottomDialog setTitleSize(int size) {
        tv_title.setTextSize(size);
        return this;
    }

    /**
     * name is a string resource id, shown through TextView.setText(int); items appear in the order
     * added.
     */
    public BottomDialog addItemSheet(int name, SheetListener sheetListener) {
        if (list == null) {
            list = new ArrayList<SheetItem>();
        }
        list.add(new SheetItem(name, sheetListener, null));
        return this;
    }


    public BottomDialog addCancel(SheetListener sheetListener) {
        this.sheetListener = sheetListener;
        return this;
    }

    public BottomDialog addCancel(SheetListener sheetListener, int color) {
        this.sheetListener = sheetListener;
        tv_cancel.setTextColor(color);
        return this;
    }


    /**
     * Same as the two-argument form but with a text color; null falls back to Blue.
     */
    public BottomDialog addItemSheet(int name, SheetListener sheetListener, SheetColor color) {
        if (list == null) {
            list = new ArrayList<SheetItem>();
        }
        list.add(new SheetItem(name, sheetListener, color));
        return this;
    }

    public void show() {
        // Clearing first keeps repeated show() calls from stacking duplicate rows.
        lLayout_content.removeAllViews();
        setSheetView();
        dialog.show();
    }

    private void setSheetView() {

        if (list != null && list.size() > 0) {
            int Size = list.size();
            // With 7 or more items the scroll area is capped at half the screen height; the cap
            // stays for later shows.
            if (Size >= 7) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                params.height = display.getHeight() / 2;
                scrollView.setLayoutParams(params);
            }
            for (int i = 0; i < Size; i++) {
                final SheetItem sheetItem = list.get(i);
                final SheetListener sheetlistener = sheetItem.sheetListener;
                TextView tv = new TextView(context);
                tv.setText(sheetItem.name);
                tv.setTextSize(18);
                tv.setGravity(Gravity.CENTER);

                // A single item gets the bottom drawable under a title and the single drawable
                // without one.
                if (Size == 1) {
                    if (isCheck) {
                        tv.setBackgroundResource(context.getResources().getIdentifier("dialog_bottom_select", "drawable", context.getPackageName()));
                    } else {
                        tv.setBackgroundResource(getId("dialog_sinle_select", context));
                    }

                } else {
                    // With a title every row but the last gets the middle drawable and the last
                    // the bottom one; without a title the first row gets the top drawable.
                    if (isCheck) {
                        if (i < Size - 1) {//中间
                            tv.setBackgroundResource(getId("dialog_middle_select", context));
                        } else {//最后一个
                            tv.setBackgroundResource(getId("dialog_bottom_select", context));
                        }
                    } else {

                        if (i == 0) {//第一个
                            tv.setBackgroundResource(getId("dialog_top_select", context));
                        } else if (i < Size - 1) {//中间
                            tv.setBackgroundResource(getId("dialog_middle_select", context));
                        } else if (i == Size - 1) {//最后一个
                            tv.setBackgroundResource(getId("dialog_bottom_select", context));
                        }

                    }

                    // Adds a 1-pixel gray divider before each row after the first.
                    if (i != 0) {
                        TextView v = new TextView(context);
                        v.setBackgroundColor(context.getResources().getColor(R.color.actionsheet_gray));
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, 1);
                        v.setLayoutParams(params);
                        lLayout_content.addView(v);
                    }
                }

                // Items added without a color use Blue.
                if (sheetItem.sheetColor == null) {
                    tv.setTextColor(Color.parseColor(SheetColor.Blue.getName()));
                } else {
                    tv.setTextColor(Color.parseColor(sheetItem.sheetColor.getName()));
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height);
                tv.setLayoutParams(params);
                // Copied into a final local so each click reports its own position.
                final int index = i;
                tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Dismisses first, then calls the item's own listener, not the cancel
                        // listener.
                        dialog.dismiss();
                        sheetlistener.setOnSheet(index);
                    }
                });
                lLayout_content.addView(tv);
            }
        }
    }

    public int setLayCls(String pkgName, String clsName, String name) {
        try {
            // Joins pkgName, ".R$layout" and clsName into one class name; returns 0 if that class
            // is not found.
            Class laycls = Class.forName(pkgName + ".R$layout" + clsName);
            return setCls(laycls, name);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }


    public int setIdCls(String pkgName, String clsName, String name) {
        try {
            // Same as setLayCls but for the ".R$id" class.
            Class laycls = Class.forName(pkgName + ".R$id" + clsName);
            return setCls(laycls, name);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private int getId(String name, Context context) {
        // Returns 0 when no drawable of that name exists in the app package.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());

    }

    public int setCls(Class laycls, String name) {
        int viewId = 0;
        try {
            // Reads a public static int field by name; returns 0 if it is missing or not
            // accessible.
            java.lang.reflect.Field IdField = laycls.getField(name);
            viewId = IdField.getInt(laycls);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return viewId;
    }

    /**
     * One queued row: label resource id, click listener and optional color.
     */
    class SheetItem {

        SheetColor sheetColor;
        int name;
        SheetListener sheetListener;

        public SheetItem(int name, SheetListener sheetListener, SheetColor sheetColor) {

            this.sheetColor = sheetColor;
            this.name = name;
            this.sheetListener = sheetListener;
        }

    }


    public interface SheetListener {
        /**
         * which is the item index from 0, or -1 for cancel.
         */
        void setOnSheet(int which);
    }

}
