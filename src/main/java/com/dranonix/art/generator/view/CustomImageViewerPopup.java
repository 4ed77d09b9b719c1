/*
 * A full-screen XPopup image viewer using its own layout. Its back control and its add control get
 * click listeners built with this popup, and the add control can be made invisible. The base
 * class's save-button flag is switched off.
 */
package com.dranonix.art.generator.view;

import android.content.Context;
import android.view.View;

import listener.CountClickListener;

import popup.PreviewAddClickListener;

import com.dranonix.unidream.ai.drawing.R;
import com.lxj.xpopup.core.ImageViewerPopupView;

public class CustomImageViewerPopup extends ImageViewerPopupView {
    /**
     * Listener for the add action; it can be replaced later through setCallBack.
     */
    public ViewerCallback callBack;
    public static final int DEFAULT_INDEX = 0;
    public boolean showAdd;

    /**
     * @param show true 显示全屏页面的添加图标 false 隐藏添加图标
     * @param callBack callback
     */
    public CustomImageViewerPopup(Context context, boolean show, ViewerCallback callBack) {
        super(context);
        this.callBack = callBack;
        this.showAdd = show;
        // The layout returned by getImplLayoutId must contain ivPreviewBack and tvPreviewAdd,
        // because these lookups are used without null checks.
        findViewById(R.id.ivPreviewBack).setOnClickListener(new CountClickListener(this));

        View tvLongClick = findViewById(R.id.tvPreviewAdd);
        tvLongClick.setOnClickListener(new PreviewAddClickListener(this));
        if(!showAdd) {
            // INVISIBLE hides the add control but keeps its space in the layout.
            tvLongClick.setVisibility(View.INVISIBLE);
        }

        this.isShowSaveBtn = false;
    }

    public void setCallBack(ViewerCallback callback) {
        this.callBack = callback;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.custom_image_viewer_popup;
    }


    public interface ViewerCallback {
        void onAdd();
    }
}
