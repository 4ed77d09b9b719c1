/*
 * Shows a centered popup that pairs three Glide-loaded preview images with three videos, one pair
 * each for openpose, none and scribble. The popup is built from a Context. onCreate binds the
 * layout, starts the image loads, then calls staticInit once per FrameLayout slot. staticInit
 * either loads the cached video straight away or starts a download into the cache path, handing
 * VideoDownloadCallback the loader and path.
 */
package com.dranonix.art.generator.dialog;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dranonix.art.generator.App;
import com.dranonix.unidream.ai.drawing.R;
import com.lxj.xpopup.core.CenterPopupView;

import java.io.File;

import databinding.UploadImageFuncTipBinding;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.download.DownloadManager;
import com.dranonix.art.generator.utils.FileUtils;
import media.MediaLoader;
import assets.AssetPaths;

public class UploadImageFuncTipDialog extends CenterPopupView {

    public UploadImageFuncTipBinding binding;

    /**
     * Passes the context straight to the popup base; the views exist only from onCreate on.
     */
    protected UploadImageFuncTipDialog(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_upload_image_tip;
    }

    @Override
    protected void onCreate() {
        // All views come from the binding, which bind(this) fills from the inflated layout.
        binding = UploadImageFuncTipBinding.bind(this);

        Glide.with(binding.ivOpenpose).load(AssetPaths.getUrl("other_res" + File.separator + "controlnet_openpose.webp")).into(binding.ivOpenpose);
        Glide.with(binding.ivNone).load(AssetPaths.getUrl("other_res" + File.separator + "controlnet_none.webp")).into(binding.ivNone);
        Glide.with((ImageView) binding.ivScribble).load(AssetPaths.getUrl("other_res" + File.separator + "controlnet_scribble.webp")).into((ImageView) binding.ivScribble);

        // Each slot's cache path and download URL share the relative path other_res/<name>.mp4.
        // One is rooted at the app files dir and the other goes through AssetPaths.getUrl.
        staticInit(App.appContext.getFilesDir() + File.separator + "other_res" + File.separator + "controlnet_openpose.mp4",
                AssetPaths.getUrl("other_res" + File.separator + "controlnet_openpose.mp4"), (FrameLayout) binding.flOpenpose);
        staticInit(App.appContext.getFilesDir() + File.separator + "other_res" + File.separator + "controlnet_none.mp4",
                AssetPaths.getUrl("other_res" + File.separator + "controlnet_none.mp4"), (FrameLayout) binding.flNone);
        staticInit(App.appContext.getFilesDir() + File.separator + "other_res" + File.separator + "controlnet_scribble.mp4",
                AssetPaths.getUrl("other_res" + File.separator + "controlnet_scribble.mp4"), (FrameLayout) binding.flScribble);

        binding.btnOk.setOnClickListener(null);

    }

    @Override
    public int getMaxWidth() {
        return DisplayUtils.getDialogMaxWidth();
    }

    public final void staticInit(String videoCacheFilePath, String videoDownloadUrl, FrameLayout frameLayout) {
        MediaLoader mediaLoader = new MediaLoader(this,  frameLayout);
        // A file already at the cache path is used as it is; otherwise a download is started.
        boolean exist = FileUtils.exists(videoCacheFilePath);
        if (exist) {
            mediaLoader.load(videoCacheFilePath);
        }
        else {
            // The URL fills both of the first two arguments. The callback holds the loader and
            // cache path, the same pair the cached branch uses.
            DownloadManager.getInstance().download(videoDownloadUrl, videoDownloadUrl, videoCacheFilePath,
                    new VideoDownloadCallback(this, mediaLoader, videoCacheFilePath));
        }
    }
}
