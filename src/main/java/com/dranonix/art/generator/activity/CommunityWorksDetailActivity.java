/*
 * Shows one community work passed in the intent as a UserWorkDisplay: its image, prompt, an
 * optional report link and a try button that opens a matching editor. onCreate reads the intent
 * first and skips building views when no work is found, so initViews can rely on userWorkDisplay
 * being set. The try button goes through an account check that takes enterEditFlow as its
 * callback. onActivityResult also passes enterEditFlow to the sign-in result handler, so the same
 * method can run again after sign-in.
 */
package com.dranonix.art.generator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dranonix.art.generator.App;
import com.dranonix.art.generator.activity.enterActivityHelper.AIEditEnterParams;
import com.dranonix.art.generator.bean.aidream.UserWorkDisplay;
import com.dranonix.art.generator.dialog.report.ReportCommunityWorkDialog;
import com.dranonix.art.generator.dialog.report.ReportFeatureSwitch;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.StatusBarUtil;
import com.dranonix.art.generator.utils.TextViewUtil;

import java.io.Serializable;

import app.ui.binding.CommunityWorksDetailBinding;

public class CommunityWorksDetailActivity extends BaseDialogActivity {
    private CommunityWorksDetailBinding binding;
    private UserWorkDisplay userWorkDisplay;

    private void enterEditFlow() {
        // Retried after login when the account check has to interrupt
        if (AccountManager.getInstance().checkLoginOrPromptWithCallback(this, this::enterEditFlow)) {
            return;
        }
        if (userWorkDisplay == null) {
            return;
        }
        // Only image-to-image and dream modes open an editor; any other mode leaves the click with
        // no effect.
        if (userWorkDisplay.getMode() == UserWorkDisplay.MODE_IMAGE_TO_IMAGE) {
            AIEditEnterParams.EnterBuilders.imgToImgBuilder().build().start(this);
        } else if (userWorkDisplay.getMode() == UserWorkDisplay.MODE_DREAM) {
            AIEditEnterParams.EnterBuilders.txtToImgBuilder().build().start(this);
        }
    }

    private void readIntentData() {
        Intent intent = getIntent();
        // The key must match the one the sender used; instanceof then rejects both null and any
        // other type.
        Serializable serializableExtra = intent.getSerializableExtra("userWorkDisplay");
        if (serializableExtra instanceof UserWorkDisplay) {
            userWorkDisplay = (UserWorkDisplay) serializableExtra;
        }
        if (userWorkDisplay == null) {
            // finish only schedules closing, so onCreate checks the field again and returns before
            // initViews.
            finish();
        }
    }

    private void initViews() {
        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.tvBtnTry.setOnClickListener(this::onEditClick);
        // A zero screen height skips the cap; example: 2000 px screen at density 3 gives 2000 -
        // 540 = 1460 px max height.
        if (App.screenHeight != 0) {
            binding.ivDisplay.setMaxHeight(App.screenHeight - DisplayUtils.dp2px(180.0F));
        }
        com.bumptech.glide.Glide.with(binding.ivDisplay)
                .load(userWorkDisplay.getImagePath())
                .into(binding.ivDisplay);
        binding.tvMessage.setText(userWorkDisplay.getDisplayPrompt());
        // When the switch is off, GONE hides the report link and removes the space it would take.
        if (ReportFeatureSwitch.isEnabled()) {
            TextViewUtil.underlineText(binding.tvReport);
            binding.tvReport.setOnClickListener(this::onReportClick);
        } else {
            binding.tvReport.setVisibility(View.GONE);
        }
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onEditClick(View view) {
        enterEditFlow();
    }

    private void onReportClick(View v) {
        ReportCommunityWorkDialog.show(this, userWorkDisplay);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and data reach the sign-in handler; resultCode is not passed on.
        AccountManager.getInstance().onSignInResult(requestCode, data, this::enterEditFlow);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar style is applied before super.onCreate and before the content view is
        // set.
        StatusBarUtil.applyStatusBarStyle(this);
        super.onCreate(savedInstanceState);
        binding = CommunityWorksDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        readIntentData();
        if (userWorkDisplay == null) {
            return;
        }
        initViews();
    }
}
