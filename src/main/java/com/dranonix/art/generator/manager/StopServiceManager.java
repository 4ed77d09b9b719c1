/*
 * Keeps the service-stop state, the user's appeal result and the list of submitted reports in step
 * between the server, UserPrefs storage and the StopServiceViewModel LiveData. A lazily created
 * singleton restores the stored values on the main thread. While a stop is active, a single
 * background thread re-queries the illegal state about once a minute. Network calls run on
 * background threads through ThreadUtils, and their results are posted back to the main thread,
 * where applyIllegalState maps the server's disable flag and expiry onto state codes and saves
 * them. Report uploads zip the detected files and upload them, then send the illegal-state report,
 * whose response goes through that same apply path.
 */
package com.dranonix.art.generator.manager;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import app.tracking.EventTracker;

import com.alibaba.fastjson.JSON;
import app.context.AppContext;
import com.dranonix.art.generator.bean.ReportSaveBean;
import com.dranonix.art.generator.bean.aidream.AiDreamDraft;
import com.dranonix.art.generator.bean.aidream.AiDreamProjectInfo;
import com.dranonix.art.generator.bean.aiprofile.AiProfileProject;
import com.dranonix.art.generator.dialog.StopServiceDialog;
import com.dranonix.art.generator.dialog.WarnDialog;
import com.dranonix.art.generator.dialog.stopservice.RepresentationStateDialog;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.http.ResponseBase;
import com.dranonix.art.generator.http.request.BanFeedbackQueryRequest;
import com.dranonix.art.generator.http.request.QueryIllegalStateRequest;
import com.dranonix.art.generator.http.request.ReportQueryListRequest;
import com.dranonix.art.generator.http.request.ReportQueryStateRequest;
import com.dranonix.art.generator.http.request.ReportUploadZipRequest;
import com.dranonix.art.generator.http.request.UploadIllegalStateRequest;
import com.dranonix.art.generator.http.response.BanFeedBackQueryResponse;
import com.dranonix.art.generator.http.response.QueryIllegalStateResponse;
import com.dranonix.art.generator.http.response.ReportQueryListResponse;
import com.dranonix.art.generator.utils.AppConstants;
import com.dranonix.art.generator.utils.DeviceUtils;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.vm.StopServiceViewModel;
import com.dranonix.unidream.ai.drawing.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import com.dranonix.art.generator.utils.FileUtils;
import androidx.core.util.Consumer;
import api.AppealApi;

/**
 * Reached only through getInstance. Its mutable state is the shared view model, the queryFailed
 * flag and the threadRunning flag, which is guarded by the instance lock.
 */
public class StopServiceManager {

    /**
     * Set by startPolling and cleared when the polling loop exits, both under the instance lock,
     * so at most one polling thread exists at a time.
     */
    private boolean threadRunning = false;
    private StopServiceViewModel viewModel;
    /**
     * Set when an illegal-state query returned no response, and cleared only after a later
     * response has been applied. While it is set, isStopServiceActive lets an expired local
     * stopTime count as no stop.
     */
    private boolean queryFailed = false;//联网请求是否失败
    /**
     * A single listener. A later setOnStateChanged call replaces it, and null removes it.
     */
    private Runnable onStateChanged;

    /**
     * Loading is posted to the main thread because LiveData setValue must run there. A main-thread
     * caller of the first getInstance therefore sees the stored values only after its current
     * message has finished.
     */
    private StopServiceManager() {
        viewModel = StopServiceViewModel.getInstance();

        ThreadUtils.runOnMainThread(this::loadStopServiceState);
    }

    /**
     * Restores every LiveData from UserPrefs. The stored report items are appended to the list
     * reportItems already holds, so that list must be non-null when this runs.
     */
    private void loadStopServiceState() {
        viewModel.stateCode.setValue(UserPrefs.getLocalIllegalState());
        viewModel.stopTime.setValue(UserPrefs.getLocalIllegalDisableTime());
        viewModel.complaintState.setValue(UserPrefs.getStopServiceComplaintState());
        viewModel.agreedLiveData.setValue(UserPrefs.hasAgreedSpecification());
        viewModel.hasNewReportResults.setValue(UserPrefs.hasNewReportItemState());
        List<ReportSaveBean> data = viewModel.reportItems.getValue();
        String savedJson = UserPrefs.getUserReportItems();
        if (!TextUtils.isEmpty(savedJson)) {
            List<ReportSaveBean> savedItems = JSON.parseArray(savedJson, ReportSaveBean.class);
            if (savedItems != null && savedItems.size() > 0) {
                data.addAll(savedItems);
            }
        }
        viewModel.reportItems.setValue(data);

        // Only the in-memory stop is cleared here. UserPrefs keeps its values, so a later launch
        // with network restores them until applyIllegalState overwrites them.
        if (!hasNetwork()) {//没网时重置本地封禁状态
            viewModel.stateCode.setValue(0);
            viewModel.stopTime.setValue(0L);
        }

        // Polling starts only if the restored state still counts as an active stop. With no
        // network this is limited to the case where the stored complaint and code paths leave it
        // active, because stateCode was just reset.
        if (isStopServiceActive()) {
            startPolling();
        }
    }

    /**
     * The holder class is initialised by the JVM on the first call only, so the instance is
     * created lazily and concurrent first calls share it.
     */
    public static StopServiceManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final StopServiceManager instance = new StopServiceManager();
    }

    /**
     * Example: with queryFailed true, stateCode 1, stopTime 1000 and a current time of 2000, this
     * returns false. A permanent stop (stopTime -1) is caught first, so it never ends this way.
     * With queryFailed false, only stateCode 1 counts.
     */
    public boolean isStopServiceActive() {
        if (isPermanentBan()) {
            return true;
        } else if (queryFailed) {
            if (System.currentTimeMillis() > viewModel.stopTime.getValue()) {//联网失败,本地的封禁时间失效了
                return false;
            }
        }
        return viewModel.stateCode.getValue() == 1;
    }

    /** State of the user's complaint about the stop (UserPrefs' stop-service complaint state). */
    public int getState() {
        return viewModel.complaintState.getValue();
    }

    /** End of the stop as the server sent it: 0 none, -1 permanent. */
    public long getStopTime() {
        return viewModel.stopTime.getValue();
    }

    /** Asks the server again for the state of the appeal and of the user's reports. */
    public void refreshState() {
        // Both queries run on background threads and return at once. The appeal query is given no
        // completion callback.
        queryAppealStateAsync(null);
        queryReportStatesAsync();
    }

    /** Runs (on the main thread) each time a query changed the state. */
    public void setOnStateChanged(Runnable listener) {
        this.onStateChanged = listener;
    }

    //是否永久封禁用户
    public boolean isPermanentBan() {
        // Code 1 with stopTime -1 means permanent. applyIllegalState reads the same pair to choose
        // code 3 rather than 2 when the stop is lifted.
        return viewModel.stateCode.getValue() == 1 && viewModel.stopTime.getValue() == -1;
    }

    /**
     * Without an account id nothing is sent. The response only switches reportFeedbackVisible on;
     * its list is not stored anywhere.
     */
    public void queryReportList() {
        if(TextUtils.isEmpty(AccountManager.getInstance().getAccountId())){
           return;
        }
        ReportQueryListRequest req = new ReportQueryListRequest();
        req.lastId = 0;//暂时取0
        req.uid = AccountManager.getInstance().getAccountId();
        AppealApi.queryReportList(req, (ReportQueryListResponse response, ResponseBase error) -> {
            onReportListLoaded(response, error);
        });
    }

    /**
     * A null, errored or empty response leaves reportFeedbackVisible unchanged.
     */
    private static void onReportListLoaded(ReportQueryListResponse response, ResponseBase error){
        if(response!=null&&response.reportInfos!=null&&response.reportInfos.size()!=0){
            ThreadUtils.runOnMainThread(StopServiceManager::markReportListDirty);
        }
    }

    //更新liveData必须回到主线程
    private static void markReportListDirty() {
        StopServiceViewModel.getInstance().reportFeedbackVisible.setValue(true);
    }

    //查询非法状态信息
    public void queryIllegalStateAsync(QueryCallback queryCallback) {
        ThreadUtils.runOnBackground(() -> {
            queryIllegalState(queryCallback);
        });
    }

    private void queryIllegalState(QueryCallback queryCallback) {
        // An empty id ends the query as ERROR_NOT_LOGIN without a request.
        String uid =AccountManager.getInstance().getOrCreateAccountUuid();
        if(TextUtils.isEmpty(uid)){
            if(queryCallback!=null){
                queryCallback.onFailure(ResponseBase.ERROR_NOT_LOGIN);
            }
            return;
        }

        QueryIllegalStateRequest queryIllegalStateRequest = new QueryIllegalStateRequest();
        queryIllegalStateRequest.uid = AccountManager.getInstance().getOrCreateAccountUuid();
        AppealApi.queryIllegalState(queryIllegalStateRequest, (QueryIllegalStateResponse response, ResponseBase error) -> {
            // Success path: the state is applied on the main thread, then dispatchQuerySuccess
            // moves back to a background thread. A waiting polling loop is therefore released only
            // after the view model holds the new state.
            if (response != null) {
                applyIllegalStateAsync(response, () -> dispatchQuerySuccess(queryCallback));
            } else {
                // This is set before onFailure, so the polling loop's next isStopServiceActive
                // check can already treat an expired local stop as over.
                queryFailed = true;
                if (queryCallback != null) {
                    queryCallback.onFailure(error);
                }
            }
        });
    }

    //回到后台线程通知查询成功
    private void dispatchQuerySuccess(QueryCallback queryCallback) {
        ThreadUtils.runOnBackground(() -> onQuerySuccess(queryCallback));
    }

    /**
     * queryFailed is cleared only here, after applyIllegalState has run, and not in the response
     * callback.
     */
    private void onQuerySuccess(QueryCallback queryCallback) {
        queryFailed = false;
        if (queryCallback != null) {
            queryCallback.onSuccess();
        }
    }

    /**
     * Once its request returns, queryIllegalState ends in exactly one of these two methods. This
     * is what lets pollStopState count its latch down whether the query worked or not.
     */
    public interface QueryCallback {
        void onSuccess();
        void onFailure(ResponseBase error);
    }

    //查询服务停止申述信息
    public void queryAppealStateAsync(Runnable onQueryComplete) {
        ThreadUtils.runOnBackground(() -> {
            queryAppealState(onQueryComplete);
        });
    }

    /**
     * When the user is not logged in, onQueryComplete is not run. It is also not run when the
     * server's appealResult equals the current complaintState. Example: stored 1 and server 1
     * gives no update; stored 1 and server 2 applies 2 on the main thread.
     */
    private void queryAppealState(Runnable onQueryComplete) {
        if (!AccountManager.getInstance().isLoggedIn()) {//未登录不上传图片和查询申述结果
            return;
        }
        BanFeedbackQueryRequest banFeedbackQueryRequest = new BanFeedbackQueryRequest();
        banFeedbackQueryRequest.uid = AccountManager.getInstance().getAccountId();
        AppealApi.queryBanFeedback(banFeedbackQueryRequest, (BanFeedBackQueryResponse response, ResponseBase error) -> {
            if (response != null) {
                Log.e("StopServiceManager", "queryStopServiceComplaintState: " + response.appealResult);
            }
            if (response != null && !viewModel.complaintState.getValue().equals(response.appealResult)) {//对于空数据过滤
                //回到主线程进行数据更新
                ThreadUtils.runOnMainThread(() -> applyAppealResult(response, onQueryComplete));
            }
        });
    }

    /**
     * Runs on the main thread, so the thread check in setAppealResult passes. The listener runs
     * before onQueryComplete.
     */
    private void applyAppealResult(BanFeedBackQueryResponse response, Runnable onQueryComplete) {//缓存申述结果给页面
        setAppealResult(response.appealResult);
        if (onStateChanged != null) {
            onStateChanged.run();
        }
        if (onQueryComplete != null) {
            onQueryComplete.run();
        }
    }

    public boolean hasNetwork() {
        return DeviceUtils.isNetworkConnected();
    }

    //启动轮询线程
    public synchronized void startPolling() {
        if (threadRunning) {
            return;
        }
        threadRunning = true;
        new Thread(this::pollStopState).start();
    }

    //轮询服务状态
    private void pollStopState() {
        while (true) {
            if (!isStopServiceActive()) {
                break;
            }
            try {
                // 等待一分钟
                Thread.sleep(60 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!isStopServiceActive()) {
                break;
            }
            // A fresh latch with count 1 is made each round, released by either callback method.
            CountDownLatch queryDone = new CountDownLatch(1);

            queryIllegalStateAsync(new QueryCallback() {//获取服务状态
                @Override
                public void onSuccess() {
                    queryDone.countDown();
                }

                @Override
                public void onFailure(ResponseBase error) {
                    queryDone.countDown();
                }
            });
            try {
                queryDone.await();//阻塞直到本次查询结束,再进入下一轮
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The flag is cleared under the lock. If a stop became active between the loop's last
        // check and here, the reentrant lock lets startPolling start a new thread, so an active
        // stop is not left without polling.
        synchronized (this) {
            threadRunning = false;
            if (isStopServiceActive()) {
                startPolling();
            }
        }
    }

    //显示封禁弹窗
    public void showStopServiceDialog(Context context) {
        if (!ThreadUtils.isMainThread()) {
            throw new RuntimeException("must run on MainThread");
        }
        if (viewModel.stateCode.getValue()  == 2) {
            new StopServiceDialog(context).show();
            viewModel.stateCode.setValue(0);
            UserPrefs.setLocalIllegalState(viewModel.stateCode.getValue());
            //封禁提醒弹窗触发频次
            EventTracker.trackStopServiceDialogShown();
        } else if (viewModel.stateCode.getValue()  == 3) {
            RepresentationStateDialog.show(context, 2);
            viewModel.stateCode.setValue(0);
            UserPrefs.setLocalIllegalState(viewModel.stateCode.getValue());
        } else {
            if (UserPrefs.isIllegalWarnTip()) {
                WarnDialog warnDialog = new WarnDialog(context, context.getString(R.string.popup_user_illegal_warn_tip), context.getString(R.string.popup_user_illegal_warn_Message));
                warnDialog.setButtonText(context.getString(R.string.popup_user_illegal_warn_ok));
                warnDialog.show();
                UserPrefs.setIllegalWarnTip(false);
            }
        }
    }

    /**
     * The view model may only be written on the main thread, so all illegal-state responses, from
     * queries and from uploads, are applied through this post.
     */
    public void applyIllegalStateAsync(QueryIllegalStateResponse response, Runnable onQueryComplete) {
        ThreadUtils.runOnMainThread(() -> {
            applyIllegalState(response, onQueryComplete);
        });
    }

    private void applyIllegalState(QueryIllegalStateResponse response, Runnable onQueryComplete) {
        if (response == null) {
            return;
        }

        // Changes the passed response object itself, so without network the rest of the method
        // sees "no stop" and the warning threshold as not reached.
        if (!hasNetwork()) {//没网时将状态重置
            response.disable = 0;
            response.disableExpire = 0;
            response.reachThreshold = false;
        }

        // Example: local code 1 with stopTime -1 and server disable 0 gives code 3; with stopTime
        // 86400000 it gives 2. Any other combination copies the server's disable value, so a
        // pending 2 or 3 that has not been shown yet is overwritten by the next response.
        if (response.disable == 0 && viewModel.stateCode.getValue() == 1) {
            if (viewModel.stopTime.getValue() == -1) {
                // 永久封禁状态解除
                viewModel.stateCode.setValue(3);
            } else {
                // 短期封禁状态解除
                viewModel.stateCode.setValue(2);
            }
        } else {
            viewModel.stateCode.setValue(response.disable);
        }

        // This must come after the branch above, which reads the old stopTime to tell a permanent
        // stop from a temporary one.
        viewModel.stopTime.setValue(response.disableExpire);
        UserPrefs.setLocalIllegalState(viewModel.stateCode.getValue());
        UserPrefs.setLocalIllegalDisableTime(viewModel.stopTime.getValue());

        // A false value never clears the flag. Only showStopServiceDialog clears it, after showing
        // the warning.
        if (response.reachThreshold) {
            // 达到警告阈值
            UserPrefs.setIllegalWarnTip(true);
        }
        if (isStopServiceActive()) {
            //有封禁危险,启动接口查询线程
            startPolling();
        }
        // Both callbacks run on the main thread, the listener first.
        if (onStateChanged != null) {
            onStateChanged.run();
        }
        if (onQueryComplete != null) {
            onQueryComplete.run();
        }
    }

    /**
     * The argument order differs from uploadReportImages: keyword becomes prompt, detectInfo holds
     * file paths that get zipped, and descTxt is what ends up in the request's detectInfo field.
     */
    public void uploadReportAsync(int type, String url, String qid, String keyword, int mode, List<String> detectInfo, String descTxt, Runnable taskCompleteCallback) {//上传封禁或违规图片
        ThreadUtils.runOnBackground(() -> {
            uploadReportImages(taskCompleteCallback, type, url, qid, keyword, mode, descTxt, detectInfo);
        });
    }

    //上传封禁或违规图片
    private void uploadReportImages(Runnable taskCompleteCallback, int type, String url, String qid, String prompt, int mode, String descTxt, List<String> detectInfo) {
        // Each early exit still runs the callback, so a caller waiting for the upload to finish is
        // not left hanging.
        if (!AccountManager.getInstance().isLoggedIn()) {//未登录不上传图片和查询申述结果
            if (taskCompleteCallback != null) {
                taskCompleteCallback.run();
            }
            return;
        }
        if (!AppConfig.getInstance().isReportEnabled()) {//不允许上传这里直接回调
            if (taskCompleteCallback != null) {
                taskCompleteCallback.run();
            }
            return;
        }
        // The continuation that sends the report. It receives the uploaded image URLs, or an empty
        // list when there are none or the zip or upload failed.
        Consumer<List<String>> uploadList = resulImgs ->
                uploadIllegalState(type, url, qid, prompt, mode, descTxt, taskCompleteCallback, resulImgs);
        if (detectInfo != null && detectInfo.size() > 0) {
            // The timestamp in the name keeps repeated uploads from writing to the same zip file.
            String zip = DraftManager.getInstance().getTempImagePath("report_" + System.currentTimeMillis() + ".zip");
            if (FileUtils.zipFiles(detectInfo.toArray(new String[0]), zip)) {
                AppealApi.uploadReportZip(new ReportUploadZipRequest(), new File(zip), (list, error) -> {
                    if (list != null && error.isSuccessful()) {
                        uploadList.accept(list);
                    } else {
                        uploadList.accept(new ArrayList<>());
                    }
                });
            } else {
                uploadList.accept(new ArrayList<>());
            }
        } else {
            uploadList.accept(new ArrayList<>());
        }
    }

    //非法状态上传
    private void uploadIllegalState(int type, String url, String qid, String prompt, int mode, String descTxt, Runnable taskCompleteCallback, List<String> list) {
        UploadIllegalStateRequest ACrequest = new UploadIllegalStateRequest();
        ACrequest.uid = AccountManager.getInstance().getAccountId();
        ACrequest.type = type;
        ACrequest.taskId = url;
        ACrequest.resultUrl = qid;
        ACrequest.prompt = prompt;
        ACrequest.mode = mode;
        ACrequest.imgUrls = list;
        ACrequest.detectInfo = descTxt;
        // taskCompleteCallback runs after a non-null response has been applied. With no
        // response it is run directly.
        AppealApi.uploadIllegalState(ACrequest, (QueryIllegalStateResponse response, ResponseBase error) -> {
            // The upload returns the same response type as an illegal-state query. It can
            // therefore change the stop state at once and start polling before the callback runs.
            if (response != null) {
                applyIllegalStateAsync(response, taskCompleteCallback);
                Log.e("StopServiceManager", "uploadIllegalState: " + response);
            } else if (taskCompleteCallback != null) {
                taskCompleteCallback.run();
            }
        });

    }

    /**
     * Throws when called off the main thread. It writes the LiveData and UserPrefs together so the
     * two stay equal.
     */
    public void setAppealResult(int appealResult) {
        if (!ThreadUtils.isMainThread()) {
            throw new RuntimeException("must run on MainThread");
        }
        viewModel.complaintState.setValue(appealResult);
        UserPrefs.setStopServiceComplaintState(appealResult);
    }

    /**
     * Empty ids are dropped. Appending is posted to the main thread because it writes LiveData.
     */
    public void addReport(String reportId) {//添加项目
        if (TextUtils.isEmpty(reportId)) {
            return;
        }
        ThreadUtils.runOnMainThread(() -> addReportItem(reportId));
    }

    public void queryReportStatesAsync() {
        ThreadUtils.runOnBackground(this::queryReportStates);
    }

    /**
     * Runs on a background thread and only reads LiveData values there. It returns early while
     * unseen results exist, so the statuses are not checked again until hasNewReportResults is
     * reset.
     */
    private void queryReportStates() {
        if (!AccountManager.getInstance().isLoggedIn()) {//未登录不上传图片和查询申述结果
            return;
        }

        //已有未查看的新结果时不再查询
        if (viewModel.hasNewReportResults.getValue()) {
            return;
        }

        List<ReportSaveBean> reportItems = viewModel.reportItems.getValue();
        if (reportItems.size() == 0) {
            //还没初始化完成
            reportItems = new ArrayList<>();//先创建,避免出现为null
            String savedJson = UserPrefs.getUserReportItems();
            if (!TextUtils.isEmpty(savedJson)) {
                List<ReportSaveBean> savedItems = JSON.parseArray(savedJson, ReportSaveBean.class);
                if (savedItems != null && savedItems.size() > 0) {
                    reportItems.addAll(savedItems);
                }
            }
            if (reportItems.size() == 0) {//通过读本地数据,还是发现没有,那就算了
                return;
            }
        }

        //查询
        ReportQueryStateRequest req = new ReportQueryStateRequest();
        // Example: ids "a" and "b" build "a,b,", and the last character is cut to give "a,b". A
        // single id "a" gives "a," and then "a".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < reportItems.size(); i++) {
            builder.append(reportItems.get(i).reportId);
            builder.append(",");
        }
        String joinedIds = builder.toString();
        req.reportId = joinedIds.length() > 1 ? joinedIds.substring(0, joinedIds.length() - 1) : joinedIds;
        // An effectively final alias, so the lambda can hand the same list objects to
        // applyReportStates.
        List<ReportSaveBean> queriedItems = reportItems;
        AppealApi.queryReportState(req, (response, error) -> {
            applyReportStates(queriedItems, response, error);
        });
    }

    /**
     * Items in queriedItems are changed in place, and only their changes set hasNew. Project and
     * image updates are saved directly and trigger no notification.
     */
    private void applyReportStates(List<ReportSaveBean> queriedItems, ReportQueryListResponse response, ResponseBase error) {
        //依据查询结果更新状态
        if (response == null) {
            return;
        }
        if (response.reportInfos == null || response.reportInfos.isEmpty()) {
            return;
        }

        //有新的结果产生
        boolean hasNew = false;

        // Drafts and profile images are looked up once per response. They are then matched against
        // every report info, inside the loop over stored items.
        List<AiDreamProjectInfo> projectInfos = DraftManager.getInstance().getVisibleProjectInfos();
        List<AiProfileProject.ImageBean> imageBeans = AiProfileProjectManager.getInstance().collectReportedImages();

        for (ReportSaveBean myInfo : queriedItems) {
            if (myInfo == null) {
                continue;
            }
            for (ReportQueryListResponse.ReportInfoVO reportInfoVO : response.reportInfos) {
                if (reportInfoVO == null) {
                    continue;
                }
                //更新列表内容
                if (myInfo.reportId.equals(reportInfoVO.reportId)) {
                    // Only a change in a stored item's audit status sets hasNew. Matches in drafts
                    // and images never do.
                    if (!myInfo.auditStatus.equals(reportInfoVO.auditStatus)) {
                        myInfo.auditStatus = reportInfoVO.auditStatus;

                        hasNew = true;
                    }
                }

                //更新项目列表
                if (projectInfos != null && !projectInfos.isEmpty()) {
                    for (AiDreamProjectInfo projectInfo : projectInfos) {
                        if (projectInfo == null) {
                            continue;
                        }
                        // A project with no reportId takes the one from its draft before matching,
                        // so a report filed from the draft still matches.
                        if (projectInfo.reportState == 0 && TextUtils.isEmpty(projectInfo.reportId)) {
                            AiDreamDraft draft = DraftManager.getInstance().getDraft(projectInfo.id);
                            if (draft != null) {
                                projectInfo.reportId = draft.reportId;
                            }
                        }

                        // Only the draft's state is changed and saved; projectInfo.reportState
                        // itself keeps its old value.
                        if (reportInfoVO.reportId.equals(projectInfo.reportId) && projectInfo.reportState != reportInfoVO.auditStatus) {
                            AiDreamDraft draft = DraftManager.getInstance().getDraft(projectInfo.id);
                            if (draft != null) {
                                draft.reportState = reportInfoVO.auditStatus;
                                DraftManager.getInstance().saveDraftProject(draft);
                            }
                        }
                    }
                }

                //更新作品列表
                if (imageBeans != null && !imageBeans.isEmpty()) {
                    for (AiProfileProject.ImageBean bean : imageBeans) {
                        if (bean == null) {
                            continue;
                        }
                        if (reportInfoVO.reportId.equals(bean.reportId) && bean.reportState != reportInfoVO.auditStatus) {
                            AiProfileProjectManager.getInstance().updateImageReport(bean, bean.reportId, reportInfoVO.auditStatus);
                        }
                    }
                }
            }
        }

        // The response callback is not on the main thread, so the save is posted there, as the
        // LiveData writes need.
        if (hasNew) {//存在新的，触发状态改变唤起记录刷新
            Log.e("StopServiceManager", "asyncQueryReportItems: 存在新结果");
            ThreadUtils.runOnMainThread(() -> {
                saveReportItems(queriedItems);
            });
        }

    }

    //保存
    private void saveReportItems(List<ReportSaveBean> queriedItems) {
        //通知有新的举报结果
        viewModel.hasNewReportResults.setValue(true);
        // Setting hasNewReportResults to true also stops queryReportStates from querying while it stays true.
        viewModel.reportItems.setValue(queriedItems);

        //更改状态代表有新的结果
        UserPrefs.setNewReportItemState(true);
        // The stored list now carries the new statuses, and loadStopServiceState and
        // queryReportStates read it back from here.
        UserPrefs.setUserReportItems(JSON.toJSONString(queriedItems));
    }

    //插入项目
    private void addReportItem(String reportId) {

        //通知有新的举报提交
        viewModel.reportFeedbackVisible.setValue(true);

        // The list is changed in place and then set again as the same reference, so observers are
        // told of the new item.
        List<ReportSaveBean> reportItems = viewModel.reportItems.getValue();

        // A new item starts with audit status 0 until a state query changes it.
        ReportSaveBean bean = new ReportSaveBean(reportId, 0);
        reportItems.add(bean);

        //更新显示列表
        viewModel.reportItems.setValue(reportItems);

        //更新保存本地状态
        UserPrefs.setUserReportItems(JSON.toJSONString(reportItems));
    }

    //获取停服结束时间
    public long getStopServiceEndTime() {
        // Example: a stopTime of 0 or -1 returns the current time, so the tip shows "now" as the
        // end.
        if (viewModel.stopTime.getValue() <= 0) {//没有结束时间时返回当前时间
            return System.currentTimeMillis();
        }
        return viewModel.stopTime.getValue();
    }

    //获取申述结果
    public int getAppealResult() {
        return viewModel.complaintState.getValue();
    }


    /**
     * A permanent stop gives plain text. Otherwise the formatted end time is put into the template
     * and painted in the given color.
     */
    public SpannableString getStopServiceTip() {
        if (StopServiceManager.getInstance().isPermanentBan()) {
            return new SpannableString(AppContext.context.getString(R.string.stop_service_tip_edit2));
        } else {
            String temp = AppContext.context.getString(R.string.stop_service_tip_edit);
            String endTime = AppConstants.formatTime(getStopServiceEndTime());
            String text = String.format(temp, endTime);
            SpannableString tip = new SpannableString(text);
            // If the time text is not found, indexOf gives -1 and the start is clamped to 0. The
            // end is kept within the text length, so setSpan gets a valid range.
            int start = Math.max(0, text.indexOf(endTime));
            int end = Math.min(start + endTime.length(), text.length());
            tip.setSpan(new ForegroundColorSpan(Color.parseColor("#BBA2F9")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return tip;
        }
    }
}
