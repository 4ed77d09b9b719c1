package dialogs;

import android.content.Context;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Asked when the user cancels Prompt AI's start panel: confirm goes back to writing with Prompt
 * AI (onConfirm), cancel leaves it closed.
 */
public class ConfirmDialog extends com.dranonix.art.generator.dialog.ConfirmDialog {
    public ConfirmDialog(Context context, Runnable onConfirm) {
        super(context, context.getString(R.string.screens_prompt_ai_leave_title),
                context.getString(R.string.screens_prompt_ai_leave_message), null, null);
        setOnConfirm(onConfirm);
    }
}
