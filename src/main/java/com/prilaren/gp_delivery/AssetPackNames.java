/*
 * Lists eight asset pack names, a v7 and a v8 variant of four packs, whose states AssetDownloader
 * requests and caches.
 */
package com.prilaren.gp_delivery;

import java.util.Arrays;
import java.util.List;

public class AssetPackNames {

    public static final List<String> ALL_PACK_NAMES = Arrays.asList(
            "z_base_v7",
            "z_base_v8",
            "z_cutout_v7",
            "z_cutout_v8",
            "z_vnn_v7",
            "z_vnn_v8",
            "z_video_model_v7",
            "z_video_model_v8"
    );
}
