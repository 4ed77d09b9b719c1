/*
 * The static helpers put an asset path and a title into the intent. onCreate reads them back and
 * installs a plain WebViewClient, so followed links load inside this page's WebView. It then loads
 * either the asset URL or, when USE_URL is set, the path as given. Back steps through the
 * WebView's history before it leaves the page.
 */
package com.dranonix.art.generator.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebViewClient;

import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.LocalHtmlBinding;

/**
 * Shows an HTML page: one of the app's own (privacy policy, terms of use) from its assets, or a
 * web page when USE_URL is set. The title comes with the intent.
 */
public class LocalHtmlActivity extends BaseDialogActivity {
    public static final String INPUT_HTML_PATH = "INPUT_HTML_PATH";
    public static final String INPUT_TITLE = "INPUT_TITLE";
    public static final String USE_URL = "USE_URL";
    private static final String PRIVACY_POLICY = "html/privacy_policy.html";
    private static final String TERMS_OF_USE = "html/terms_of_use.html";

    private LocalHtmlBinding binding;

    /** The terms of use, which hold the content rules. */
    public static void start(Context context) {
        showTermsOfUse(context);
    }

    public static void showPrivacyPolicy(Context context) {
        open(context, PRIVACY_POLICY, context.getString(R.string.screens_privacy_policy));
    }

    public static void showTermsOfUse(Context context) {
        open(context, TERMS_OF_USE, context.getString(R.string.screens_terms_of_use));
    }

    private static void open(Context context, String assetPath, String title) {
        Intent intent = new Intent(context, LocalHtmlActivity.class);
        intent.putExtra(INPUT_HTML_PATH, assetPath);
        intent.putExtra(INPUT_TITLE, title);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LocalHtmlBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backButton.setOnClickListener(v -> onBackPressed());
        String path = getIntent().getStringExtra(INPUT_HTML_PATH);
        String title = getIntent().getStringExtra(INPUT_TITLE);
        binding.titleText.setText(title);
        binding.webView.setWebViewClient(new WebViewClient());
        // A missing or empty path falls back to the terms of use.
        if (TextUtils.isEmpty(path)) {
            path = TERMS_OF_USE;
        }
        if (getIntent().getBooleanExtra(USE_URL, false)) {
            binding.webView.loadUrl(path);
        } else {
            binding.webView.loadUrl("file:///android_asset/" + path);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back goes to the previous page inside the WebView first, and leaves the
        // activity only when there is no history.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
