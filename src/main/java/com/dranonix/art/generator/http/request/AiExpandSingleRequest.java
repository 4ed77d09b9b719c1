package com.dranonix.art.generator.http.request;

/** One picture of an expand job: the ComfyUI request with its own seed. */
public class AiExpandSingleRequest extends AsyncAIDreamComfyUIRequest {
    public AiExpandSingleRequest(AsyncAIDreamComfyUIRequest request, long seed) {
        super(request.styleId, request.promptImg, request.sceneIdList);
        this.crossRegion = request.crossRegion;
        this.colorId = request.colorId;
        this.enlargementRatio = request.enlargementRatio;
        this.seed = seed;
    }
}
