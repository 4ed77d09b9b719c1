/*
 * Each endpoint method builds a body, either a request bean or a map that starts from the
 * account's uid, and passes it with a path and a result type to post or upload. These write the
 * body as JSON with the shared ObjectMapper and send it through one lazily created
 * ServerTaskRepository. The callback is wrapped by answer, which reads the ResponseBase and
 * converts its data to the wanted type. Every outcome this class handles, including a body that
 * can't be written and a reply that can't be read, reaches the caller through deliver as one
 * (response, base) pair; uploadImage alone uses OkHttp directly.
 */
package api;

import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.procard.SwitchChannelResponse;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.http.ResponseBase;
import com.dranonix.art.generator.http.client.ServerSetting;
import com.dranonix.art.generator.http.request.BanFeedbackQueryRequest;
import com.dranonix.art.generator.http.request.BindVipActionReq;
import com.dranonix.art.generator.http.request.BindVipActionRes;
import com.dranonix.art.generator.http.request.CancelDreamComfyUIRequest;
import com.dranonix.art.generator.http.request.CancelDreamRequest;
import com.dranonix.art.generator.http.request.CheckDeleteAccountStateRequest;
import com.dranonix.art.generator.http.request.QueryDreamResultRequest;
import com.dranonix.art.generator.http.request.QueryDreamStateRequest;
import com.dranonix.art.generator.http.request.QueryIllegalStateRequest;
import com.dranonix.art.generator.http.request.RecordPayActionReq;
import com.dranonix.art.generator.http.request.ReportQueryListRequest;
import com.dranonix.art.generator.http.request.ReportQueryStateRequest;
import com.dranonix.art.generator.http.request.ReportUploadZipRequest;
import com.dranonix.art.generator.http.request.SendTaskFeedbackRequest;
import com.dranonix.art.generator.http.request.UploadIllegalStateRequest;
import com.dranonix.art.generator.http.response.AppealStatusRes;
import com.dranonix.art.generator.http.response.BanFeedBackQueryResponse;
import com.dranonix.art.generator.http.response.CheckDeleteAccountStateResponse;
import com.dranonix.art.generator.http.response.QueryDreamResultResponse;
import com.dranonix.art.generator.http.response.QueryDreamStateResponse;
import com.dranonix.art.generator.http.response.QueryIllegalStateResponse;
import com.dranonix.art.generator.http.response.ReportQueryListResponse;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.weltetec.network.repository.ServerTaskRepository;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import client.OkHttpClientHolder;
import listener.Callback;
import model.ErrorResult;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The app backend's endpoints. A request is a bean sent as JSON through ServerTaskRepository
 * (encrypted, signed, with a token); the decrypted answer is a ResponseBase {resultCode, data,
 * errSerN} whose data is read into the response type. Callbacks get (response, base): the
 * response is null unless base.isSuccessful(); a failed request gives a base with the transport
 * code. They run on a background thread.
 */
public final class AppealApi {
    public interface ResultCallback<T> {
        void onResult(T response, ResponseBase base);
    }

    /**
     * The common prefix of the dream-task paths; each dream endpoint appends its own name.
     */
    public static final String DREAM = "/api/aigc/2.0/und-textart/";

    /**
     * Unknown fields in a reply are ignored, so extra fields sent by the server do not make the
     * read fail.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private static ServerTaskRepository repository;

    private AppealApi() {
    }

    /**
     * Synchronized so that callers on different threads share the single repository built from
     * ServerSetting.
     */
    private static synchronized ServerTaskRepository repository() {
        if (repository == null) {
            repository = ServerTaskRepository.create(ServerSetting.getInstance());
        }
        return repository;
    }

    public static ObjectMapper mapper() {
        return MAPPER;
    }

    /** Posts body as JSON to path and reads the answer's data as type (null: not read). */
    public static <T> void post(String path, Object body, JavaType type, ResultCallback<T> callback) {
        // When json returns null, the callback has already been given an error base, so nothing is
        // sent.
        String json = json(body, callback);
        if (json != null) {
            // ServerSetting.serverUrl() is read again for each request rather than kept here.
            repository().requestPost(ServerSetting.serverUrl(), path, json, null, answer(type, callback));
        }
    }

    public static <T> void post(String path, Object body, Class<T> type, ResultCallback<T> callback) {
        post(path, body, type == null ? null : MAPPER.constructType(type), callback);
    }

    /** Sends a file with body as the data part; the answer as for post. */
    public static <T> void upload(String path, Object body, File file, JavaType type, ResultCallback<T> callback) {
        String json = json(body, callback);
        if (json != null) {
            repository().uploadFile(ServerSetting.serverUrl(), path, json, file, null, answer(type, callback));
        }
    }

    public static <T> void upload(String path, Object body, File file, Class<T> type, ResultCallback<T> callback) {
        upload(path, body, file, type == null ? null : MAPPER.constructType(type), callback);
    }

    /** The body as JSON; null (and the callback told) when it can't be written. */
    private static <T> String json(Object body, ResultCallback<T> callback) {
        try {
            // A null body is sent as an empty JSON object {} rather than as null.
            return MAPPER.writeValueAsString(body == null ? new HashMap<>() : body);
        } catch (Exception e) {
            // The failure reuses ResponseBase.ERROR's result code with the exception's message,
            // and the response is null.
            deliver(callback, null, new ResponseBase(ResponseBase.ERROR.resultCode, e.getMessage()));
            return null;
        }
    }

    private static <T> Callback answer(JavaType type, ResultCallback<T> callback) {
        return new Callback() {
            @Override
            public void onSuccess(String data) {
                ResponseBase base;
                T value = null;
                try {
                    // The whole reply is read as a ResponseBase first; its data is converted
                    // separately below.
                    base = MAPPER.readValue(data, ResponseBase.class);
                    // Data is converted only when the base is successful, the type is non-null and
                    // the data is non-null; in any other case the callback still gets the base
                    // with a null response. For example, recordPayAction passes a null type.
                    if (base.isSuccessful() && type != null && base.data != null) {
                        value = MAPPER.convertValue(base.data, type);
                    }
                } catch (Exception e) {
                    // A reply that can't be read, or data that doesn't fit the type, replaces the
                    // base with an ERROR code carrying the exception's message, and value stays
                    // null.
                    base = new ResponseBase(ResponseBase.ERROR.resultCode, e.getMessage());
                }
                deliver(callback, value, base);
            }

            @Override
            public void onError(ErrorResult error) {
                // A transport failure keeps the error's code, message and serial number in the
                // base.
                deliver(callback, null, new ResponseBase(error.getCode(), error.getMsg(), error.getSerN()));
            }
        };
    }

    private static <T> void deliver(ResultCallback<T> callback, T value, ResponseBase base) {
        // A null callback, as passed by recordPayAction and resetAppeal, means the answer is
        // dropped.
        if (callback != null) {
            callback.onResult(value, base);
        }
    }

    private static Map<String, Object> uidBody() {
        // A new map is built for each call, so each endpoint can add its own fields without
        // touching another endpoint's body.
        Map<String, Object> body = new HashMap<>();
        body.put("uid", AccountManager.getInstance().getOrCreateAccountUuid());
        return body;
    }

    // ---- dream tasks ----

    public static void queryDreamResult(QueryDreamResultRequest request, ResultCallback<QueryDreamResultResponse> callback) {
        post(DREAM + "multiResult", request, QueryDreamResultResponse.class, callback);
    }

    public static void queryDreamState(String taskId, ResultCallback<QueryDreamStateResponse> callback) {
        QueryDreamStateRequest request = new QueryDreamStateRequest();
        // The state query sends the account uuid and puts the task id under key, rather than using
        // a uid map.
        request.uuid = AccountManager.getInstance().getOrCreateAccountUuid();
        request.key = taskId;
        post(DREAM + "state", request, QueryDreamStateResponse.class, callback);
    }

    /** Moves a queued task to the turbo channel (costs cards); the answer names the new task id. */
    public static void switchChannel(String taskId, Integer[] sceneIdList, ResultCallback<SwitchChannelResponse> callback) {
        Map<String, Object> body = uidBody();
        body.put("taskId", taskId);
        // Jackson writes the array as a JSON array of ids.
        body.put("sceneIdList", sceneIdList);
        post(DREAM + "switchChannel", body, SwitchChannelResponse.class, callback);
    }

    /** Gives up a running task: the server cancels it (and refunds its cost). */
    public static void queryLoadingResult(String taskId, AiDreamDraft draft, ResultCallback<Object> callback) {
        // A null draft, or one that is not a ComfyUI task, goes to the plain cancel endpoint with
        // uuid and key; a ComfyUI task uses its own endpoint and a request built from the task id.
        if (draft != null && draft.isComfyUITask()) {
            post(DREAM + "comfyui/cancel", new CancelDreamComfyUIRequest(taskId), Object.class, callback);
        } else {
            CancelDreamRequest request = new CancelDreamRequest();
            request.uuid = AccountManager.getInstance().getOrCreateAccountUuid();
            request.key = taskId;
            post(DREAM + "cancel", request, Object.class, callback);
        }
    }

    // ---- purchases ----

    public static void bindVip(BindVipActionReq request, ResultCallback<BindVipActionRes> callback) {
        post("/api/vip/bind", request, BindVipActionRes.class, callback);
    }

    public static void recordPayAction(RecordPayActionReq request) {
        // The cast selects the Class overload of post; with a null type and a null callback, the
        // reply is parsed only for its base and then dropped.
        post("/api/pay/record", request, (Class<Object>) null, null);
    }

    // ---- appeals ----

    /** Uploads the appeal's screenshot; plain multipart, the JSON answer's data is its URL. */
    public static void uploadImage(File file, okhttp3.Callback callback) {
        // The file is sent as a form part named "file", with its own file name and a generic
        // binary media type.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder().url(ServerSetting.serverUrl() + "/api/appeal/upload")
                .post(body).build();
        // This path uses the shared OkHttp client directly, so the callback receives OkHttp's raw
        // response and must read the JSON itself.
        OkHttpClientHolder.getOkHttpClientProvider().client().newCall(request).enqueue(callback);
    }

    public static void submitAppealRequest(String message, String url, ResultCallback<AppealStatusRes> callback) {
        Map<String, Object> body = uidBody();
        body.put("message", message);
        body.put("url", url);
        post("/api/appeal/submit", body, AppealStatusRes.class, callback);
    }

    public static void fetchAppealStatus(ResultCallback<AppealStatusRes> callback) {
        post("/api/appeal/status", uidBody(), AppealStatusRes.class, callback);
    }

    public static void queryAppealStatus(ResultCallback<AppealStatusRes> callback) {
        fetchAppealStatus(callback);
    }

    public static void resetAppeal() {
        // Sent without a callback, like recordPayAction.
        post("/api/appeal/reset", uidBody(), (Class<Object>) null, null);
    }

    // ---- task feedback ----

    /** Uploads a result file for feedback; the answer's data is its stored path. */
    public static void uploadFile(File file, ResultCallback<String> callback) {
        // The uid map becomes the data part sent alongside the file.
        upload("/api/feedback/upload", uidBody(), file, String.class, callback);
    }

    public static void sendRequest(SendTaskFeedbackRequest request, ResultCallback<String> callback) {
        post("/api/feedback/send", request, String.class, callback);
    }

    // ---- reports and bans ----

    public static void queryReportList(ReportQueryListRequest request, ResultCallback<ReportQueryListResponse> callback) {
        post("/api/report/list", request, ReportQueryListResponse.class, callback);
    }

    public static void queryReportState(ReportQueryStateRequest request, ResultCallback<ReportQueryListResponse> callback) {
        // The state query reads its answer into the same response type as the list query.
        post("/api/report/state", request, ReportQueryListResponse.class, callback);
    }

    /** Uploads a zip of a report's files; the answer's data is the list of their URLs. */
    public static void uploadReportZip(ReportUploadZipRequest request, File zip, ResultCallback<List<String>> callback) {
        // A Class can't express List<String>, so a collection JavaType is built for the answer's
        // data.
        upload("/api/report/uploadZip", request, zip,
                MAPPER.getTypeFactory().constructCollectionType(List.class, String.class), callback);
    }

    public static void queryIllegalState(QueryIllegalStateRequest request, ResultCallback<QueryIllegalStateResponse> callback) {
        post("/api/illegal/query", request, QueryIllegalStateResponse.class, callback);
    }

    public static void uploadIllegalState(UploadIllegalStateRequest request, ResultCallback<QueryIllegalStateResponse> callback) {
        post("/api/illegal/upload", request, QueryIllegalStateResponse.class, callback);
    }

    public static void queryBanFeedback(BanFeedbackQueryRequest request, ResultCallback<BanFeedBackQueryResponse> callback) {
        post("/api/ban/feedback/query", request, BanFeedBackQueryResponse.class, callback);
    }

    // ---- account ----

    public static void checkDeleteAccountState(CheckDeleteAccountStateRequest request, ResultCallback<CheckDeleteAccountStateResponse> callback) {
        post("/api/account/deleteState", request, CheckDeleteAccountStateResponse.class, callback);
    }
}
