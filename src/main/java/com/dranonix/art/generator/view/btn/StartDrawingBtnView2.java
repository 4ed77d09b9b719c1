package com.dranonix.art.generator.view.btn;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The start button of the prompt expansion panel (start directly, after expansion, SDXL).
 */
public class StartDrawingBtnView2 extends StartDrawingBtnView {
    public StartDrawingBtnView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
