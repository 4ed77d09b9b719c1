/*
 * Builds its screen in code: a black scroll view holding a vertical list, filled with one text row
 * per template once the list has been fetched away from the UI thread. Each row shows the template
 * id and opens EditAiAbstractActivity with that id as templateName.
 */
package com.dranonix.art.generator.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dranonix.art.generator.bean.aiabatract.P5JSTemplate;
import com.dranonix.art.generator.manager.ExportHelper;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.ThreadUtils;

import java.util.List;

/**
 * The code-art templates (the create screen's "generative art" card): one row per template; a tap
 * opens the editor on that template with a new seed.
 */
public class TemplateListActivity extends AppCompatActivity {
    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scroll = new ScrollView(this);
        scroll.setBackgroundColor(Color.BLACK);
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        setContentView(scroll);
        // The fetch runs in the background and its result is posted back, because views may only
        // be changed on the UI thread.
        ThreadUtils.runInBackground(() -> {
            List<P5JSTemplate> templates = ExportHelper.getInstance().getTemplates();
            runOnUiThread(() -> showTemplates(templates));
        });
    }

    private void showTemplates(List<P5JSTemplate> templates) {
        // The fetch can end after the user has left; rows are not added to a finishing or
        // destroyed activity.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        for (P5JSTemplate template : templates) {
            TextView row = new TextView(this);
            row.setText(template.id);
            row.setTextColor(Color.WHITE);
            row.setTextSize(18);
            int pad = DisplayUtils.dpToPx(16);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(v -> {
                Intent intent = new Intent(this, EditAiAbstractActivity.class);
                intent.putExtra("templateName", template.id);
                startActivity(intent);
            });
            list.addView(row);
        }
    }
}
