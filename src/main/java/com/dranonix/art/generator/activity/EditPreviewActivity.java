/*
 * Shows the piece being edited as a square the width of the screen, centred on black, and finishes
 * at once when the intent names nothing usable. fromType 102 builds a template web page through
 * ExportHelper. Any other value, including a missing extra, looks the project up by
 * INPUT_PROJECT_ID and draws one captured frame into an ImageView. onDestroy frees whichever of
 * the renderer or the web view was created.
 */
package com.dranonix.art.generator.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dranonix.art.generator.bean.aiabatract.P5JSTemplate;
import com.dranonix.art.generator.bean.project.GenerativeProject;
import com.dranonix.art.generator.manager.ExportHelper;
import com.dranonix.art.generator.manager.ProjectManager2;
import com.dranonix.art.generator.render.task.ArtRenderer;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.unidream.ai.drawing.R;

/**
 * Full-screen preview of the piece being edited: a code-art template (fromType 102, its page) or a
 * generative project (fromType 103, its picture), with a close button and, when the editor offers
 * saving (INPUT_SHOW_SAVE_BTN), a save button that opens the save page.
 */
public class EditPreviewActivity extends AppCompatActivity {
    private ArtRenderer renderer;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        setContentView(root);
        // Width and height both take the screen width, so the preview is square whatever the
        // screen's height.
        int side = DisplayUtils.getScreenWidth();
        FrameLayout.LayoutParams centered = new FrameLayout.LayoutParams(side, side, Gravity.CENTER);
        int fromType = getIntent().getIntExtra("fromType", 0);
        if (fromType == 102) {
            P5JSTemplate template = (P5JSTemplate) getIntent().getSerializableExtra("p5JSTemplate");
            // A missing template or project ends the page before any view is added, leaving both
            // fields null for onDestroy.
            if (template == null) {
                finish();
                return;
            }
            webView = ExportHelper.createTemplateWebView(template, side, side, root);
            webView.setLayoutParams(centered);
        } else {
            String projectId = getIntent().getStringExtra("INPUT_PROJECT_ID");
            GenerativeProject project = ProjectManager2.getInstance().getProject(projectId);
            if (project == null) {
                finish();
                return;
            }
            ImageView picture = new ImageView(this);
            root.addView(picture, centered);
            renderer = new ArtRenderer(picture);
            // The renderer gets a clone, so rendering here works on its own object rather than the
            // one ProjectManager2 returned.
            renderer.setProject(project.clone());
            // The captured frame's bitmap is set on the ImageView through the callback.
            renderer.captureFrame(picture::setImageBitmap);
            if (getIntent().getBooleanExtra("INPUT_SHOW_SAVE_BTN", false)) {
                TextView save = button(root, R.string.gen_save, Gravity.BOTTOM | Gravity.END);
                save.setOnClickListener(v -> {
                    Intent intent = new Intent(this, GenerativeSaveActivity.class);
                    intent.putExtra("INPUT_PROJECT_ID", projectId);
                    intent.putExtra("INPUT_FROM_TYPE", 1);
                    startActivity(intent);
                    // The preview closes after starting the save page, so going back from saving
                    // skips it.
                    finish();
                });
            }
        }
        // Added last, so in the FrameLayout it draws above the views added before it.
        button(root, R.string.gen_close, Gravity.TOP | Gravity.START).setOnClickListener(v -> finish());
    }

    private TextView button(ViewGroup root, int text, int gravity) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        int pad = DisplayUtils.dpToPx(16);
        button.setPadding(pad, pad, pad, pad);
        root.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    @Override
    protected void onDestroy() {
        // At most one of the two is set, depending on the branch taken, and neither when onCreate
        // finished early, hence both null checks.
        super.onDestroy();
        if (renderer != null) {
            renderer.release();
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
