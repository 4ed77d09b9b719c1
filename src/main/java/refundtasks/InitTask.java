/*
 * The file is read and parsed on the calling thread, and the result is kept as
 * activity.refundDraft. Only the view updates go through runIfAlive.
 */
package refundtasks;

import com.dranonix.art.generator.utils.FileUtils;
import com.dranonix.art.generator.utils.JsonUtils;
import com.prilaren.feedback.RefundFormActivity;
import com.prilaren.feedback.refund.model.WechatRefund;

import java.io.File;

/**
 * Reads the refund form's saved draft (storageRoot/adrefund/wxrefund.json) off the UI thread and
 * puts it back into the form: the texts, and the pictures that are still on the device.
 */
public class InitTask implements Runnable {
    public final RefundFormActivity activity;

    public InitTask(RefundFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.storageRoot == null) {
            // With no storage root there is no draft path, so the form keeps its current state.
            return;
        }
        WechatRefund draft = JsonUtils.fromJson(FileUtils.readString(activity.storageRoot + "/adrefund/wxrefund.json"), WechatRefund.class);
        if (draft == null) {
            // When parsing yields no draft, nothing is stored or shown.
            return;
        }
        activity.refundDraft = draft;
        activity.runIfAlive(() -> {
            activity.reasonText.setText(draft.refundReason);
            activity.reasonTextInMenu.setText(draft.refundReason);
            activity.detailsEdit.setText(draft.refundReasonDetail);
            activity.orderNumEdit.setText(draft.wxorderNum);
            // A money value of zero or less is not written, so the field is left as it was rather
            // than showing 0.
            if (draft.wxorderMoney > 0) {
                activity.refundNumEdit.setText(String.valueOf(draft.wxorderMoney));
            }
            activity.wechatIdEdit.setText(draft.wxid);
            for (String path : draft.otherPics) {
                // A picture whose file was deleted after the draft was saved is skipped and never
                // added as a cell.
                if (new File(path).exists()) {
                    RefundFormActivity.addEvidenceImage(activity, path);
                }
            }
            for (String path : draft.dealPics) {
                if (new File(path).exists()) {
                    RefundFormActivity.addDetailsImage(activity, path);
                }
            }
            // This runs after every field and picture is filled in, so the submit state matches
            // the restored draft.
            activity.submitButton.setSelected(activity.validateForm(false));
        });
    }
}
