package com.dranonix.art.generator.activity;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dranonix.unidream.ai.drawing.R;

/**
 * The code-art page of the preview and save screens has loaded: the save page's loading cover
 * goes; the preview's spinner stops.
 */
public class PreviewWebViewClient extends WebViewClient {
    private final Activity activity;

    public PreviewWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity instanceof GenerativeSaveActivity) {
            GenerativeSaveActivity.hideLoading((GenerativeSaveActivity) activity);
        } else {
            View loading = activity.findViewById(R.id.ivLoading);
            if (loading != null) {
                loading.clearAnimation();
                loading.setVisibility(View.GONE);
            }
        }
    }
}
