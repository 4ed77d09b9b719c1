package artwork;

/**
 * The billable functions. A task's scene ids (sceneIdList, sent with every task) are the
 * ordinals of the functions it uses; points are counted per scene (BillingManager).
 */
public enum ArtworkType {
    TXT_TO_IMG,
    SDXL_TXT_TO_IMG,
    IMG_TO_IMG,
    IP_ADAPTER,
    REFERENCE_MODE,
    INPAINT,
    LINEART_BEAUTIFY,
    COMFY_UI,
    AI_EXPAND_COMFY_UI,
    PROMPT_EXPANSION,
    AI_QR_CODE
}
