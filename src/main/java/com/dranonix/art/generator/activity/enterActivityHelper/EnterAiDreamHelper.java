/*
 * Gathers options through chained setters and opens the AI dream loading screen for a draft, style
 * album or MV draft when startEntry is called. setDraft also copies the draft's task channel into
 * channelType, which both routes pass on.
 */
package com.dranonix.art.generator.activity.enterActivityHelper;

import android.content.Context;
import android.content.Intent;

import com.dranonix.art.generator.activity.AiDreamLoading3Activity;
import com.dranonix.art.generator.activity.BaseDialogActivity;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aidream.MvDraft;
import com.dranonix.art.generator.bean.aiprofile.AiProfileProject;

/**
 * Two routes. A draft with lineartDraftType 0 starts AiDreamLoading3Activity by Intent and needs
 * only a non-null context. Everything else goes through AiDreamLoadingEnterBuilder and needs a
 * BaseDialogActivity.
 */
public class EnterAiDreamHelper {
    private AiDreamDraft draft;
    private Context context;
    private boolean showAdEnabled;
    /**
     * Only setDraft changes this, from draft.getUseTaskChannel(); otherwise 0 is sent.
     */
    private int channelType = 0;
    private AiProfileProject.StyleAlbum styleAlbum;
    private MvDraft mvDraft;
    private boolean testData;

    /**
     * Extra keys read on the Intent route; channelType goes under its own literal key.
     */
    public static String DRAFT_ID_EXTRA = "aiDreamDraftId";
    public static String SHOW_AD_EXTRA = "showAd";

    public static String TEST_DATA_EXTRA = "isTestData";

    public EnterAiDreamHelper(Context c) {
        context = c;
    }

    /**
     * Short form for a draft alone; the channel type follows the draft.
     */
    public static void launch(Context c, AiDreamDraft draft, boolean showAd) {
        new EnterAiDreamHelper(c)
                .setDraft(draft)
                .setShowAdEnabled(showAd)
                .startEntry();
    }

    private boolean isLineartDraft() {
        // A null draft counts as not lineart, so style albums and MV drafts always take the
        // builder route.
        return draft != null && draft.lineartDraftType == 0;
    }

    public void startEntry() {
        if (isLineartDraft()) {
            if (context == null) return;
            Intent intent = new Intent(context, AiDreamLoading3Activity.class);
            intent.putExtra(DRAFT_ID_EXTRA, draft.id);
            intent.putExtra(SHOW_AD_EXTRA, showAdEnabled);
            intent.putExtra("channelType", channelType);
            intent.putExtra(TEST_DATA_EXTRA, testData);
            context.startActivity(intent);
        } else {
            if (!(context instanceof BaseDialogActivity)) return;
            AiDreamLoadingEnterBuilder builder = new AiDreamLoadingEnterBuilder((BaseDialogActivity) context)
                    .setNeedShowAd(showAdEnabled);
            // Project id precedence is draft, then styleAlbum, then mvDraft; with none set, the
            // builder gets no project id.
            if (draft != null) {
                builder.setProjectId(draft.id);
            } else if (styleAlbum != null) {
                builder.setProjectId(styleAlbum.projectId);
            } else if (mvDraft != null) {
                builder.setProjectId(mvDraft.id);
            }
            builder.setChannelType(channelType);
            builder.openLoading();
        }
    }

    public EnterAiDreamHelper setDraft(AiDreamDraft draft) {
        this.draft = draft;
        if (draft != null) {
            // A null draft leaves the earlier channel type in place.
            channelType = draft.getUseTaskChannel();
        }
        return this;
    }

    public EnterAiDreamHelper setStyleAlbum(AiProfileProject.StyleAlbum styleAlbum) {
        this.styleAlbum = styleAlbum;
        return this;
    }

    public EnterAiDreamHelper setMvDraft(MvDraft mvDraft) {
        this.mvDraft = mvDraft;
        return this;
    }

    public EnterAiDreamHelper setShowAdEnabled(boolean showAdEnabled) {
        this.showAdEnabled = showAdEnabled;
        return this;
    }

}
