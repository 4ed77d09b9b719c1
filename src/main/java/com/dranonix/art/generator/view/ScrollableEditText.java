/*
 * An edit text that scrolls its own content on a drag while it can, and hands the gesture to its
 * parent once dragged past the top or bottom. Any touch first requests focus. When the text can
 * scroll either way, each event blocks the parent from intercepting. Then, on a move that is more
 * vertical than horizontal, the view either releases the parent at an edge or scrolls itself by
 * the drag distance. lastX and lastY hold the previous touch point, and dragging marks that this
 * view has claimed the gesture.
 */
package com.dranonix.art.generator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 自定义输入框，改变内部文本框行为为类似VP2那种，可以支持外部滚动
 */
public class ScrollableEditText extends AppCompatEditText {
    public float lastX;
    public float lastY;
    public boolean dragging = false;

    public ScrollableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasFocus()) requestFocus();
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            getParent().requestDisallowInterceptTouchEvent(true);//禁止父级接受事件

            //监测内部文本框是否可以继续向下滑动
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;

                    // Once dragging is set, later moves skip this block and go to
                    // super.onTouchEvent, so lastX and lastY are not updated again until the next
                    // down.
                    if (!dragging && Math.abs(dy) > Math.abs(dx)) {
                        Log.e("ScrollableEditText", "onTouchEvent: " + dy+"  "+canScrollVertically(-1)+"   "+canScrollVertically(1));
                        // A positive dy means the finger moves down, which would scroll the
                        // content up. If the text is already at the top, the gesture goes to the
                        // parent.
                        if (dy > 0 && !canScrollVertically(-1)) {
                            // 向上滑动，且已经滚动到顶部，取消拦截事件，交给父级处理
                            getParent().requestDisallowInterceptTouchEvent(false);
                            // Returning false leaves the event unconsumed so the parent can take
                            // over.
                            return false;
                        } else if (dy < 0 && !canScrollVertically(1)) {
                            //向下滑动，且已经滑动底部，交给父级处理
                            getParent().requestDisallowInterceptTouchEvent(false);
                            return false;
                        } else {//其他情况，说明文本框还能滚动，自己处理
                            dragging = true;
                            // For example, dy = -12 (finger moving up) gives scrollBy(0, 12),
                            // which moves the content up by 12 px.
                            scrollBy(0, (int) -dy);//更新滚动，在上边已经判断了dy的正负
                            lastX = event.getX();
                            lastY = event.getY();
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    dragging = false;
                    break;
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    dragging = false;
                    break;
            }
        }
        // Text that cannot scroll at all gets only the focus request and then the default
        // handling.
        return super.onTouchEvent(event);
    }

}
