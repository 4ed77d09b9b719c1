/*
 * Draws the dashed cutout strokes over an image. Touch handling elsewhere fills pointLists with
 * point lists, and buildPaths turns those lists into Path objects. onDraw paints each path twice:
 * a wide translucent dark outline under a thin white line. The stroke widths are divided by the
 * view's scale so they keep the same width on screen. After a stroke ends (state 3), a scissors
 * icon is centered on its last point.
 */
package com.dranonix.art.generator.view.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.unidream.ai.drawing.R;

import java.util.ArrayList;
import java.util.List;

import listutil.ListBySizeOffset;

public class TouchCutoutRenderView extends View {

    /**
     * 触摸状态：1 按下，2 移动中，3 抬起
     */
    public int state;

    /**
     * 笔头去的图片资源
     */
    public Bitmap scissorsIcon;

    /**
     * 笔头绘制的输入目标矩形
     */
    public RectF dstRect;

    /**
     * 输入的像素矩阵
     */
    public Rect srcRect;

    /**
     * 路径画笔
     */
    public Paint paint = new Paint();

    /**
     * 当前路径
     */
    public List<Point> currentPoints = new ArrayList<Point>();

    /**
     * 路径行程
     */
    public List<List<Point>> pointLists;

    /**
     * 路径链表
     */
    public List<Path> paths;
    /**
     * Widths in pixels of the white stroke and of the darker under-stroke (2 dp and 4 dp), before
     * onDraw divides them by the view's scale.
     */
    public int strokeWidth;
    public int outerStrokeWidth;

    public TouchCutoutRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pointLists = new ArrayList<List<Point>>(100);
        paths = new ArrayList<Path>();
        strokeWidth = DisplayUtils.dpToPx(2.0F);
        outerStrokeWidth = DisplayUtils.dpToPx(4.0F);
        scissorsIcon = BitmapFactory.decodeResource(getResources(), R.drawable.tools_icon_scissors_def);
        initPaint();
    }

    /**
     * Also allocates the icon source and destination rectangles, which onDraw reuses on every
     * frame; the dashes are 8 dp on and 8 dp off.
     */
    public final void initPaint() {
        paint.setColor(Color.WHITE);// 设置画笔颜色
        paint.setStyle(Paint.Style.STROKE);// 设置绘图方式
        paint.setAntiAlias(true);// 设置是否抗锯齿
        paint.setDither(true);// 设置是否使用抖动效果
        paint.setStrokeCap(Paint.Cap.ROUND);// 设置线的样式（笔形）
        paint.setStrokeJoin(Paint.Join.ROUND);// 设置两线相交时的样式
        paint.setStrokeWidth(strokeWidth);// 设置画笔宽度
        DashPathEffect pathEffect = new DashPathEffect(new float[]{DisplayUtils.dpToPx(8.0F), DisplayUtils.dpToPx(8.0F)}, 0);
        paint.setPathEffect(pathEffect);

        srcRect = new Rect();
        dstRect = new RectF();
    }

    /**
     * Rebuilds every path from scratch. Each path after the first starts at the last point of the
     * previous list and draws a line to its own first point, so consecutive strokes show as one
     * joined outline; for example, lists [A,B] and [C,D] give the paths A-B and B-C-D. Every list
     * must hold at least one point, because list.get(0) is read.
     */
    public void buildPaths() {
        if (paths == null) {
            paths = new ArrayList<Path>(10);
        }

        paths.clear();

        if (pointLists == null) {
            return;
        }

        for (int i = 0; i < pointLists.size(); i++) {
            List<Point> list = pointLists.get(i);
            Path path = new Path();
            List<Point> preList = null;
            if (i > 0) {
                preList = pointLists.get(i - 1);
            }
            if (preList != null && preList.size() > 0) {
                Point point = (Point) ListBySizeOffset.get(preList, -1);
                path.moveTo(point.x, point.y);
                path.lineTo(list.get(0).x, list.get(0).y);
            } else {
                path.moveTo(list.get(0).x, list.get(0).y);
            }
            for (int j = 1; j < list.size(); j++) {
                path.lineTo(list.get(j).x, list.get(j).y);
            }
            paths.add(path);
        }
    }

    /**
     * Creates the list lazily so callers can add to it without null checks; the same list object
     * is returned each time, so additions are seen by buildPaths and onDraw.
     */
    public List<List<Point>> getPointFullList() {
        if (pointLists == null) {
            pointLists = new ArrayList<List<Point>>();
        }
        return pointLists;
    }


    @Override
    public void onDraw(Canvas canvas) {

        for (int i = 0; i < paths.size(); i++) {
            paint.setColor(0x40000000);
            paint.setStyle(Paint.Style.STROKE);
            // Dividing by getScaleX keeps the width constant on screen when the view is scaled: at
            // scale 2, the 4 px outer stroke is drawn 2 units wide and appears 4 px wide.
            paint.setStrokeWidth(outerStrokeWidth / getScaleX());
            canvas.drawPath(paths.get(i), paint);

            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth / getScaleX());
            canvas.drawPath(paths.get(i), paint);
        }

        // The icon is drawn only after the finger lifts, and only when the last stroke has at
        // least one point.
        if (state == 3 && pointLists.size() > 0 && ((List) ListBySizeOffset.get(pointLists, -1)).size() > 0) {
            Point point = (Point) ListBySizeOffset.get((List) ListBySizeOffset.get(pointLists, -1), -1);
            srcRect.set(0, 0, scissorsIcon.getWidth(), scissorsIcon.getHeight());
            // The icon size is also divided by the scale, so the icon keeps its native pixel size
            // on screen and stays centered on the point.
            float left = point.x - scissorsIcon.getWidth() / 2f / getScaleX();
            float top = point.y - scissorsIcon.getHeight() / 2f / getScaleX();
            dstRect.set(left, top, left + scissorsIcon.getWidth() / getScaleX(), top + scissorsIcon.getHeight() / getScaleX());
            canvas.drawBitmap(scissorsIcon, srcRect, dstRect, null);
        }

        super.onDraw(canvas);
    }
}
