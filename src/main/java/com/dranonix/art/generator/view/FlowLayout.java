/*
 * Lays out children left to right and wraps them onto a new row when the next child, with its
 * horizontal margins, would not fit the available width. onMeasure runs the wrap rule against the
 * width spec to size the layout. onLayout repeats the same rule against the actual width, groups
 * children into rows, and places each row below the one before it. Both passes cast child layout
 * params to MarginLayoutParams, which generateLayoutParams supplies for children inflated from
 * XML.
 */
package com.dranonix.art.generator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    /**
     * rows and rowHeights are parallel lists, where index n holds the children and the height of
     * row n; both are rebuilt on every layout pass.
     */
    public List<List<View>> rows = new ArrayList<>();
    public List<Integer> rowHeights = new ArrayList<>();


    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Returning MarginLayoutParams lets XML children declare margins and keeps the casts in
        // onMeasure and onLayout valid for them.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // 清空缓存的子View和行高
        rows.clear();
        rowHeights.clear();
        // flow按照从上到下排列
        int maxWidth = getWidth();
        List<View> rowViews = new ArrayList<>();
        int rowHeight = 0;
        int rowWidth = 0;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            MarginLayoutParams margin = (MarginLayoutParams) lp;
            int measuredWidth = child.getMeasuredWidth();
            int measuredHeight = child.getMeasuredHeight();

            // A child that overflows starts a new row even when the current row is empty, so a
            // child wider than the layout that comes first leaves an empty row of height 0 before
            // it.
            if (rowWidth + measuredWidth + margin.leftMargin + margin.rightMargin > maxWidth) {
                // 换行，记录当前行的高度信息，并创建新行
                rowHeights.add(rowHeight);
                rows.add(rowViews);
                rowHeight = measuredHeight + margin.topMargin + margin.bottomMargin;
                rowViews = new ArrayList<>();
                rowWidth = 0;
            }
            rowWidth += measuredWidth + margin.leftMargin + margin.rightMargin;
            // A row is as tall as its tallest child, counting top and bottom margins.
            rowHeight = Math.max(rowHeight, measuredHeight + margin.topMargin + margin.bottomMargin);
            rowViews.add(child);
        }
        // 将最后一行加入rows中
        rowHeights.add(rowHeight);
        rows.add(rowViews);


        int top = 0;
        // 遍历rows将View进行布局
        for (int rowNumber = 0; rowNumber < rows.size(); rowNumber++) {
            List<View> childViews = rows.get(rowNumber);
            int rowHeightx = rowHeights.get(rowNumber);
            int left = 0;

            for (int i = 0; i < childViews.size(); i++) {
                View child = childViews.get(i);
                // Gone children are not placed, but they were still counted in the row width and
                // height above.
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cLeft = left + lp.leftMargin;
                int cTop = top + lp.topMargin;
                int cRight = cLeft + child.getMeasuredWidth();
                int cBottom = cTop + child.getMeasuredHeight();
                child.layout(cLeft, cTop, cRight, cBottom);

                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }

            // The next row starts below the tallest child of this one.
            top += rowHeightx;
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 测量自己以及所有子view
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);


        int width = 0; // 已经测量的子view组成的flowLayout在横向和纵向上的长度
        int height = 0;

        int lineWidth = 0; // 当前这一行在横向上的长度
        int lineHeight = 0; // 当前这一行在纵向上的长度

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Each child is measured against the layout's own specs before its size and margins
            // are added to the current line.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            int childHeight = child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;

            // 根据测得的宽高计算这一行的高度和长度
            if (lineWidth + childWidth > widthSize) {
                width = Math.max(width, lineWidth);
                height += lineHeight; // 新的一行
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }

            // 注意最后一行在循环中并没有处理，需要额外处理一下
            if (i == (count - 1)) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }
        }
        // 确定flowLayout的大小
        int finalWidth = widthMode == MeasureSpec.EXACTLY ? widthSize : width;
        int finalHeight = heightMode == MeasureSpec.EXACTLY ? heightSize : height;

        setMeasuredDimension(finalWidth, finalHeight);
    }
}
