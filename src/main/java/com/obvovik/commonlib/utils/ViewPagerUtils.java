/*
 * Keeps a tab indicator line under a row of title views in step with a pager, and recolors the
 * titles to mark the current page. An initLine overload must run first, because it stores the slot
 * width that scrollLineMove multiplies by the page position and sets the margin that centers the
 * line under the first title. In divider mode the row alternates title, divider, title, so titles
 * sit at even indices. setTextColor must be called before selectItem, which parses both stored
 * color strings.
 */
package com.obvovik.commonlib.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewPagerUtils {

    /**
     * Pixel width of one title slot, written by initLine and read by scrollLineMove for every
     * move.
     */
    private float buttonWidth;

    /**
     * Stays false with the three-argument constructor, so that form always uses plain consecutive
     * titles.
     */
    private boolean isDivider;

    /**
     * Divider width in pixels; only initLine(int, int) sets it, so it is 0 after the other
     * overloads.
     */
    private int diviWid;

    private LinearLayout titleLayout;

    private View mLine;

    private Context mContext;

    private String normalColor;
    private String selectColor;

    public ViewPagerUtils(Context context, LinearLayout titleLayout, View line) {

        this.titleLayout = titleLayout;
        this.mLine = line;
        this.mContext =context;


    }


    public ViewPagerUtils(Context context, LinearLayout titleLayout, View line, boolean isDivider) {

        this.titleLayout =titleLayout;
        this.mLine = line;
        this.mContext = context;
        this.isDivider = isDivider;
    }

    /** 初始化线上的位置 */
    public void initLine() {
        // The line spans a whole slot, so the centering margin computed below comes out as zero.
        buttonWidth = UIUtils.getScreenWidth(mContext) / titleLayout.getChildCount();
        LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) mLine.getLayoutParams();
        lineParams.width = (int) buttonWidth;
        lineParams.leftMargin = (int) ((buttonWidth - lineParams.width) / 2.0f);
        mLine.setLayoutParams(lineParams);
    }

    /** 初始化线上的位置 */
    public void initLine(int divide) {
        buttonWidth = UIUtils.getScreenWidth(mContext) / titleLayout.getChildCount();
        LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) mLine.getLayoutParams();
        // The argument is in dp and converted to pixels, giving a line narrower than the slot that
        // the margin then centers.
        lineParams.width = UIUtils.dip2px(divide);
        lineParams.leftMargin = (int) ((buttonWidth - lineParams.width) / 2.0f);
        mLine.setLayoutParams(lineParams);
    }

    /** 初始化线上的位置 */
    public void initLine(int divide, int divideWidth) {

        // Five children, for example, give three titles and two dividers.
        int buttonSize = (titleLayout.getChildCount() + 1) / 2;
        int divideSize = (titleLayout.getChildCount() - 1) / 2;

        diviWid = UIUtils.dip2px(divideWidth);
        // With a 1080 px screen, five children and 30 px dividers, each slot is (1080 - 60) / 3 =
        // 340 px, and a 60 px line gets a left margin of (340 - 60) / 2 = 140.
        buttonWidth = (UIUtils.getScreenWidth(mContext) - diviWid * divideSize) / buttonSize;
        LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) mLine.getLayoutParams();
        lineParams.width = UIUtils.dip2px(divide);
        lineParams.leftMargin = (int) ((buttonWidth - lineParams.width) / 2.0f);
        mLine.setLayoutParams(lineParams);
    }

    /** 根据pager的状态随着手指移动线的位置 */
    public void scrollLineMove(int position, float positionOffset) {
        LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) mLine.getLayoutParams();
        if (isDivider) {
            // Each page step passes one title and one divider: with the numbers above, position 1
            // at offset 0.5 gives 140 + 370 * 1.5 = 695 px.
            lineParams.leftMargin = (int) ((buttonWidth - lineParams.width) / 2.0f + (buttonWidth + diviWid) * (position + positionOffset));
        } else {
            lineParams.leftMargin = (int) ((buttonWidth - lineParams.width) / 2.0f + buttonWidth * (position + positionOffset));
        }
        mLine.setLayoutParams(lineParams);
    }

    /** 选择item */
    public void selectItem(int position) {
        if (isDivider) {
            for (int i = 0; i < titleLayout.getChildCount(); i++) {
                if (i % 2 == 0) {
                    TextView item = (TextView) titleLayout.getChildAt(i);
                    // The title for a page sits at child index position * 2 because the dividers
                    // occupy the odd indices.
                    if (i == position * 2) {
                        item.setTextColor(Color.parseColor(selectColor));
                    } else {
                        item.setTextColor(Color.parseColor(normalColor));
                    }
                }
            }
        } else {
            for (int i = 0; i < titleLayout.getChildCount(); i++) {
                TextView item = (TextView) titleLayout.getChildAt(i);
                if (i == position) {
                    item.setTextColor(Color.parseColor(selectColor));
                } else {
                    item.setTextColor(Color.parseColor(normalColor));
                }
            }
        }
    }

    public void setTextColor(String unSelect, String select) {
        normalColor = unSelect;
        selectColor = select;
    }

}
