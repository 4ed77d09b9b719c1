package com.dranonix.art.generator.bean.config.banner;

/**
 * Banner jump target codes. Values start at 1, so 0 matches no type.
 */
public @interface BannerJumpType {
    int TYPE_ABSTRACT = 1;
    int TYPE_GENERATIVE = 2;
    //梦境景观
    int TYPE_DREAM = 3;
    int TYPE_IMAGE_TO_IMAGE = 4;
    int TYPE_PIX_TO_PIX = 5;

    int TYPE_IMAGE_EDIT = 6;

    // jump animation edit
    int TYPE_ANIMATION_EDIT = 7;

    // line art studio
    int TYPE_LINEART_STUDIO = 8;

    // ai photo
    int TYPE_AI_PHOTO = 9;

    int TYPE_AI_QRCODE = 10;

    //AI艺术摄影图编辑
    int TYPE_AI_ART_PHOTOGRAPHY = 11;
}
