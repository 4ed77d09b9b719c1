package com.dranonix.art.generator.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The editor's page has drawn: the loading cover goes and the page may be resumed from now on. */
public class EditAiAbstractWebViewClient extends WebViewClient {
    private final EditAiAbstractActivity activity;

    public EditAiAbstractWebViewClient(EditAiAbstractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.webResumed = true;
        activity.hideLoading();
        activity.updateUndoRedoState();
    }
}
