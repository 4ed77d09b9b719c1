/*
 * Each method posts to one endpoint path and names the class the answer's data is read into, and
 * the callback receives that typed value. Task paths hang under the DREAM prefix; upload,
 * translate and image-to-text use fixed /api paths. Only cancelTask builds its own request body.
 */
package com.dranonix.art.generator.http;

import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.http.bean.FileUploadRequest;
import com.dranonix.art.generator.http.request.AiExpandMultiRequest;
import com.dranonix.art.generator.http.request.AsyncAIDreamComfyUIRequest;
import com.dranonix.art.generator.http.request.AsyncAIDreamNewStyleRequest;
import com.dranonix.art.generator.http.request.AsyncAIDreamRequest;
import com.dranonix.art.generator.http.request.AsyncAIDreamSdxlRequest;
import com.dranonix.art.generator.http.request.CancelDreamRequest;
import com.dranonix.art.generator.http.request.Image2TextTaskSubmitRequest;
import com.dranonix.art.generator.http.request.TranslateAIRequest;
import com.dranonix.art.generator.http.request.UnidreamP2PAsyncInferVo;
import com.dranonix.art.generator.http.response.AsyncAIDreamResponse;
import com.dranonix.art.generator.http.response.AsyncAIDreamSdxlResponse;
import com.dranonix.art.generator.http.response.AsyncAIExpandMultiResponse;
import com.dranonix.art.generator.http.response.TransResponse;

import java.io.File;
import java.util.List;
import java.util.Map;

import api.AppealApi;
import api.AppealApi.ResultCallback;

/** The generation tasks' endpoints (see AppealApi for how a call travels). */
public final class AiDreamTaskApi {
    /**
     * The paths below are appended to this prefix exactly as written, with no separator added
     * here.
     */
    private static final String DREAM = AppealApi.DREAM;

    /**
     * The constructor is private, so the class is used only through its static methods.
     */
    private AiDreamTaskApi() {
    }

    public static void submit(AsyncAIDreamRequest request, ResultCallback<AsyncAIDreamResponse> callback) {
        AppealApi.post(DREAM + "submit", request, AsyncAIDreamResponse.class, callback);
    }

    /**
     * The newStyle, comfyui and p2p submits answer with the same type as submit; only the path and
     * the request body differ.
     */
    public static void submitNewStyle(AsyncAIDreamNewStyleRequest request, ResultCallback<AsyncAIDreamResponse> callback) {
        AppealApi.post(DREAM + "newStyle/submit", request, AsyncAIDreamResponse.class, callback);
    }

    public static void submitComfyUI(AsyncAIDreamComfyUIRequest request, ResultCallback<AsyncAIDreamResponse> callback) {
        AppealApi.post(DREAM + "comfyui/submit", request, AsyncAIDreamResponse.class, callback);
    }

    public static void submitP2P(UnidreamP2PAsyncInferVo request, ResultCallback<AsyncAIDreamResponse> callback) {
        AppealApi.post(DREAM + "p2p/submit", request, AsyncAIDreamResponse.class, callback);
    }

    /**
     * The batch submit has its own answer type, AsyncAIDreamSdxlResponse, unlike the single
     * submits.
     */
    public static void submitBatch(AsyncAIDreamSdxlRequest request, ResultCallback<AsyncAIDreamSdxlResponse> callback) {
        AppealApi.post(DREAM + "batchSubmit", request, AsyncAIDreamSdxlResponse.class, callback);
    }

    /**
     * The expand submit goes to the comfyui multiSubmit path and reads an
     * AsyncAIExpandMultiResponse.
     */
    public static void submitExpand(AiExpandMultiRequest request, ResultCallback<AsyncAIExpandMultiResponse> callback) {
        AppealApi.post(DREAM + "comfyui/multiSubmit", request, AsyncAIExpandMultiResponse.class, callback);
    }

    /** Cancels a queued or running task; the server gives its cards back. */
    public static void cancelTask(String taskId, ResultCallback<Object> callback) {
        CancelDreamRequest request = new CancelDreamRequest();
        // The account uuid and the task key together name the task the server cancels.
        request.uuid = AccountManager.getInstance().getOrCreateAccountUuid();
        request.key = taskId;
        AppealApi.post(DREAM + "cancel", request, Object.class, callback);
    }

    /** Uploads a task's input image; the answer's data is its URL. */
    public static void uploadImage(File file, FileUploadRequest request, ResultCallback<String> callback) {
        // The file goes out through AppealApi.upload along with the request's fields; this path is
        // not under DREAM.
        AppealApi.upload("/api/upload", request, file, String.class, callback);
    }

    public static void translate(TranslateAIRequest request, ResultCallback<TransResponse> callback) {
        AppealApi.post("/api/translate", request, TransResponse.class, callback);
    }

    /** Describes an uploaded image in words (the prompt of image to text); data {text}. */
    public static void imageToText(Image2TextTaskSubmitRequest request, ResultCallback<Map<String, Object>> callback) {
        // A generic Map<String, Object> cannot be given as a plain Class, so its type is built
        // with the Jackson TypeFactory of AppealApi's mapper.
        AppealApi.post("/api/img2txt/submit", request,
                AppealApi.mapper().getTypeFactory().constructMapType(Map.class, String.class, Object.class), callback);
    }
}
