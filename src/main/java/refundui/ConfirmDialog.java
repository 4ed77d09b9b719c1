package refundui;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dranonix.unidream.ai.drawing.R;
import com.prilaren.feedback.DialogCallback;

/**
 * The refund form's message layer: a title, a message and a confirm button over the form. Confirming
 * closes it; after a submitted refund (a DialogCallback) it closes the form too.
 */
public class ConfirmDialog {
    /** What follows the confirm button. */
    public interface Callback {
    }

    public final Activity activity;
    public final ViewGroup rootView;
    public View contentView;
    public TextView titleView;
    public TextView messageView;
    public TextView confirmButton;

    public ConfirmDialog(Activity activity, ViewGroup rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    public void show(String title, String message, Callback callback) {
        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_refund_confirm, rootView, false);
        titleView = contentView.findViewById(R.id.tvTitle);
        messageView = contentView.findViewById(R.id.tvContent);
        confirmButton = contentView.findViewById(R.id.tvConfirm);
        titleView.setText(title);
        messageView.setText(message);
        confirmButton.setOnClickListener(v -> {
            rootView.removeView(contentView);
            if (callback instanceof DialogCallback) {
                ((DialogCallback) callback).task.callback.form.finish();
            }
        });
        rootView.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }
}
