/*
 * Keeps a single floating TextView over other apps. attach adds it once through the service's
 * WindowManager, display sets its text and detach removes it. When adding fails the view is
 * dropped, so display and detach then do nothing.
 */
package floatview;

import android.app.Service;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * The debug overlay of FloatViewService: one line of text floating over other apps.
 */
public final class OverlayManager {
    private static final OverlayManager INSTANCE = new OverlayManager();
    private WindowManager windowManager;
    private TextView textView;

    public static OverlayManager getInstance() {
        return INSTANCE;
    }

    public void attach(Service service) {
        // A second attach while the view exists returns at once, so the overlay is never added
        // twice.
        if (textView != null) return;
        windowManager = (WindowManager) service.getSystemService(Service.WINDOW_SERVICE);
        textView = new TextView(service);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0x99000000);
        // The window wraps its text and can take neither focus nor touches, so input goes to what
        // lies under it. It uses the application overlay type from Android O onward and the phone
        // type before.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.START;
        try {
            windowManager.addView(textView, lp);
        } catch (RuntimeException e) {
            // no overlay permission: nothing is shown
            textView = null;
        }
    }

    public void display(String text) {
        if (textView != null) textView.setText(text);
    }

    public void detach() {
        if (textView != null && windowManager != null) windowManager.removeView(textView);
        textView = null;
    }
}
