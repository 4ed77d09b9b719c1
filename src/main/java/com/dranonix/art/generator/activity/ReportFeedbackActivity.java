/*
 * Lists the user's submitted reports in a pull-to-refresh list backed by a view model. onCreate
 * builds the views, shows a spinning loading overlay, observes the view model's report list and
 * starts the first fetch. Each fetch runs in the background, queries by account id and the last id
 * seen, and posts its result to the main thread. There, new items are appended to the view model
 * list, whose observer refreshes the adapter. lastId is the paging cursor shared by the request
 * and the handler; refreshing is turned off once a page repeats it or comes back empty.
 */
package com.dranonix.art.generator.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dranonix.art.generator.adapter.ReportAdapter;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.helper.UserPrefs;
import com.dranonix.art.generator.http.ResponseBase;
import com.dranonix.art.generator.http.request.ReportQueryListRequest;
import com.dranonix.art.generator.http.response.ReportQueryListResponse;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.utils.LazyValue;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.ClickUtils;
import com.dranonix.art.generator.vm.StopServiceViewModel;
import com.dranonix.art.generator.vm.ReportViewModel;
import com.dranonix.unidream.ai.drawing.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.ReportFeedbackBinding;

import api.AppealApi;

public class ReportFeedbackActivity extends BaseDialogActivity {
    private ReportFeedbackBinding binding;
    private ReportViewModel viewModel;
    /**
     * Starts at 0 for the first request, then holds the id of the last item of the latest appended
     * page, narrowed to int.
     */
    private int lastId;
    private ReportAdapter adapter;
    /**
     * The provider is built on first access and scoped to this activity, so the ReportViewModel
     * lives with it.
     */
    public final LazyValue<ViewModelProvider> viewModelProvider = new LazyValue<>(this::createViewModelProvider);

    public static void start(Context context) {
        Intent intent = new Intent(context, ReportFeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ReportFeedbackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewModel = viewModelProvider.get().get(ReportViewModel.class);
        setupViews();
        observeReports();
        reloadReports();

        // Opening this page marks new report results as seen, and clears the saved new-report
        // marker along with it.
        boolean newResultsPending = StopServiceViewModel.getInstance().hasNewReportResults.getValue();
        if (newResultsPending) {
            StopServiceViewModel.getInstance().hasNewReportResults.setValue(false);
            UserPrefs.setNewReportItemState(false);
        }
    }

    private void hideLoading() {
        binding.loadingContainer.setBackgroundColor(Color.TRANSPARENT);
        binding.loadingContainer.setVisibility(View.GONE);
    }

    private void reloadReports() {
        loadReports();
    }

    private void setupViews() {
        binding.backIcon.setOnClickListener(backClickListener);
        // Load-more is off; each pull to refresh fetches the next page after lastId and appends
        // it, rather than reloading from the start.
        binding.refresher.setEnableLoadMore(false);
        binding.refresher.setOnRefreshListener(this::onRefresh);
        adapter = new ReportAdapter(this);
        binding.recycler.setAdapter(adapter);
        binding.recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        showLoadingOverlay();
    }

    private void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        loadReports();
    }

    private ViewModelProvider createViewModelProvider() {
        return new ViewModelProvider(this);
    }

    /**
     * Rapid repeat taps are dropped, and only the back icon triggers navigation.
     */
    View.OnClickListener backClickListener = v -> {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v == binding.backIcon) {
            onBackPressed();
        }
    };

    private void onReportsChanged(List<ReportQueryListResponse.ReportInfoVO> tasks) {
        // The emitted list is not read here; every change redraws the whole adapter.
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void observeReports() {
        viewModel.reports.observe(this, this::onReportsChanged);
    }

    private void loadReports() {
        // The request runs off the main thread. Its callback is not assumed to run on the main
        // thread, so results are posted there before views are touched.
        ThreadUtils.runInBackground(this::requestReportList);
    }

    private static void ignoreClick(View v) {

    }

    private void showLoadingOverlay() {
        binding.loadingContainer.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.loading);
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        binding.loadingIcon.startAnimation(animation);
        // The overlay takes clicks itself, so the list beneath cannot be tapped while loading.
        binding.loadingContainer.setOnClickListener(ReportFeedbackActivity::ignoreClick);
    }

    private void processResponse(ReportQueryListResponse response) {
        ThreadUtils.runOnMainThread(() -> ReportFeedbackActivity.this.handleReportList(response));
    }

    private void requestReportList() {
        ReportQueryListRequest request = new ReportQueryListRequest();
        request.lastId = lastId;
        request.uid = AccountManager.getInstance().getAccountId();
        AppealApi.queryReportList(request, this::onReportsFetched);
    }

    private void onReportsFetched(ReportQueryListResponse response, ResponseBase base) {
        // Only a null response with a missing or unsuccessful base counts as failure. A null
        // response with a successful base is handled as an empty page.
        if (response == null && (base == null || !base.isSuccessful())) {
            // A failed request is not the end of the list: refresh stays enabled so it can be retried.
            ThreadUtils.runOnMainThread(this::onReportsFailed);
            return;
        }
        processResponse(response);
    }

    private void onReportsFailed() {
        binding.refresher.finishRefresh(false);
        hideLoading();
        ToastUtils.showToast(R.string.ERROR);
    }

    private void handleReportList(ReportQueryListResponse response) {
        // The current list is appended to in place and then set back, so earlier pages stay
        // listed.
        List<ReportQueryListResponse.ReportInfoVO> tasks = viewModel.reports.getValue();
        if (tasks == null) {
            tasks = new ArrayList<>();
        }
        if (response != null && response.reportInfos != null && response.reportInfos.size() != 0) {
            long id = response.reportInfos.get(response.reportInfos.size() - 1).id;
            // A page ending at the current cursor is treated as the end. For example, with lastId
            // 40, a page ending at id 40 disables refresh and appends nothing, while one ending at
            // 55 moves lastId to 55 and appends.
            if (lastId == id) {
                binding.refresher.setEnableRefresh(false);
                ToastUtils.showToast(R.string.activity_report_feedback_last_tip);
            } else {
                lastId = (int) id;
                tasks.addAll(response.reportInfos);
            }
        } else {
            // An empty page also ends paging; the end-of-list tip appears only if something is
            // already listed.
            binding.refresher.setEnableRefresh(false);
            if (tasks.size() != 0) {
                ToastUtils.showToast(R.string.activity_report_feedback_last_tip);
            }
        }

        // Setting the value triggers the observer, which refreshes the adapter.
        viewModel.reports.setValue(tasks);
        binding.refresher.finishRefresh();
        // The empty-state text shows only while no reports are listed.
        binding.remainingImagesText.setVisibility(tasks.size() != 0 ? View.INVISIBLE : View.VISIBLE);
        hideLoading();
    }
}
