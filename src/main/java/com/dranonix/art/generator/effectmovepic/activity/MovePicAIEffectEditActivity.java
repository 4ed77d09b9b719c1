package com.dranonix.art.generator.effectmovepic.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.activity.BaseDialogActivity;
import com.dranonix.art.generator.activity.enterActivityHelper.MovePicEnterHelper;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.dialog.ExitConfirmDialog;
import com.dranonix.art.generator.effectmovepic.model.EffectMovePicParams;
import com.dranonix.art.generator.effectmovepic.model.aieffect.AIEffectBean;
import com.dranonix.art.generator.effectmovepic.model.aieffect.AIEffectCategory;
import com.dranonix.art.generator.effectmovepic.model.aieffect.AIEffectConfig;
import com.dranonix.art.generator.manager.AiProfileProjectManager;
import com.dranonix.art.generator.manager.DraftManager;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.unidream.ai.drawing.R;

import java.util.ArrayList;
import java.util.List;

import movepic.EffectSession;

/**
 * The moving-picture editor: shows the picture of the session (EffectSession) and the AI effects
 * of the effect config, and keeps the chosen effect with the draft or the AI profile image it came
 * from. Pro effects need VIP.
 */
public class MovePicAIEffectEditActivity extends BaseDialogActivity {

    private final List<TextView> effectViews = new ArrayList<>();
    private final List<AIEffectBean> effects = new ArrayList<>();
    private AIEffectBean selected;
    private AIEffectBean initial;

    public static void start(Activity activity, AiDreamDraft draft) {
        MovePicEnterHelper.openMovePicFromDraft(activity, draft);
    }

    public static void start(Context context, String fileItemString) {
        MovePicEnterHelper.openMovePicFromFile(context, fileItemString, null);
    }

    /** Where the moving pictures of drafts are exported (name: AiDreamDraft.getMovePicEffectExportName). */
    public static String getExportDir() {
        return StoragePaths.getInstance().getDir("movepic");
    }

    /** Where the moving pictures of AI profile images are exported. */
    public static String getMovePicExportDir() {
        return getExportDir();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EffectSession session = EffectSession.editor();
        if (TextUtils.isEmpty(session.getImagePath())) {
            ToastUtils.showToast(R.string.ERROR);
            finish();
            return;
        }
        setContentView(R.layout.activity_move_pic_ai_effect_edit);
        ImageView image = findViewById(R.id.ivMovePicImage);
        Glide.with(image).load(session.getImagePath()).into(image);

        EffectMovePicParams params = session.getMovePicParams();
        initial = params != null ? params.aiEffectItem : session.getEffectBean();
        LinearLayout row = findViewById(R.id.llMovePicEffects);
        for (AIEffectCategory category : AIEffectConfig.getAiEffectCategoryList()) {
            for (AIEffectBean bean : category.getData()) {
                addEffectView(row, bean);
                if (initial != null && TextUtils.equals(initial.getName(), bean.getName())) {
                    selected = bean;
                }
            }
        }
        refreshSelection();

        findViewById(R.id.tvMovePicBack).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tvMovePicSave).setOnClickListener(v -> save());
    }

    private void addEffectView(LinearLayout row, AIEffectBean bean) {
        TextView view = new TextView(this);
        view.setText(bean.getDisplayName());
        view.setGravity(Gravity.CENTER);
        int padding = DisplayUtils.dpToPx(12f);
        view.setPadding(padding, 0, padding, 0);
        view.setOnClickListener(v -> {
            selected = bean;
            refreshSelection();
        });
        row.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(40f)));
        effectViews.add(view);
        effects.add(bean);
    }

    private void refreshSelection() {
        for (int i = 0; i < effectViews.size(); i++) {
            boolean on = effects.get(i) == selected;
            effectViews.get(i).setBackgroundColor(on ? Color.parseColor("#FFFFD54F") : Color.parseColor("#FF3A3A3A"));
            effectViews.get(i).setTextColor(on ? Color.BLACK : Color.WHITE);
        }
    }

    private void save() {
        if (selected == null) {
            finish();
            return;
        }
        if (selected.isPro() && !selected.isProAvailable()) {
            ToastUtils.showToast(R.string.vip_only_unlock_it_now);
            return;
        }
        EffectSession session = EffectSession.editor();
        EffectMovePicParams params = session.getMovePicParams() != null ? session.getMovePicParams() : new EffectMovePicParams();
        params.aiEffectItem = selected;
        if (session.getDraft() != null) {
            session.getDraft().effectMovePicParams = params;
            DraftManager.getInstance().saveDraftFile(session.getDraft());
        } else if (session.getImageBean() != null) {
            session.getImageBean().effectMovePicParams = params;
            AiProfileProjectManager.getInstance().updateImageBean(session.getImageBean());
        }
        session.setMovePicParams(params);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // A changed effect is dropped only after the user confirms leaving.
        if (selected != null && selected != initial) {
            ExitConfirmDialog dialog = new ExitConfirmDialog(this);
            dialog.setOnExitListener(this::finish);
            dialog.show();
            return;
        }
        super.onBackPressed();
    }
}
