/*
 * Draws four equal dots in a horizontal line, vertically centered. The gaps between the dots and
 * at both ends share the width left over after the dots; setPaintColor changes the dot color and
 * redraws.
 */
package com.dranonix.art.generator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dranonix.art.generator.utils.DisplayUtils;

public class ImagePointView extends View {

    public Paint paint;
    public int dotRadius; // 小圆点的半径
    // 构造函数
    public ImagePointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    // 初始化画笔和尺寸
    public final void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL); // 设置为填充模式
        paint.setAntiAlias(true);         // 开启抗锯齿
        int newColor = Color.parseColor("#737373"); // 灰色
        paint.setColor(newColor);
        dotRadius = DisplayUtils.dpToPx(1.0F); // 小圆点的半径
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (paint == null) {
            initPaint();
        }
        // 把去掉圆点后的剩余宽度等分为点之间及两端的间距
        int totalDots = 4; // 总共4个点
        // Example: width 100 and dotRadius 3 give (100 - 24) / 5 = 15.2, so the centers fall at
        // 18.2, 39.4, 60.6 and 81.8, which leaves 15.2 at the right edge as well.
        float totalSpacing = (getWidth() - (totalDots * dotRadius * 2)) / (totalDots + 1f);

        // 动态计算居中位置
        float startX = totalSpacing;  // 第一个点的起始X坐标
        float y = getHeight() / 2f;  // 中心Y坐标
        // 绘制4个小圆点
        for (int i = 0; i < totalDots; i++) {
            // Each step moves one dot diameter plus one gap from the previous center.
            float centerX = startX + i * (dotRadius * 2 + totalSpacing) + dotRadius; // 动态计算圆点的X坐标
            canvas.drawCircle(centerX, y, dotRadius, paint); // 绘制圆点
        }
    }


    // 动态设置颜色的方法
    public void setPaintColor(int color) {
        if (paint != null) {
            paint.setColor(color); // 设置颜色
        }
        // The view redraws even when paint is still null; onDraw then creates the paint with its
        // default color.
        invalidate(); // 重新绘制视图
    }
}
