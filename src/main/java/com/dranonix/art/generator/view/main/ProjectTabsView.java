/*
 * Shows project groups as a row of tab labels above a ViewPager2 and keeps the two in step through
 * ProjectGroupViewModel's selected-tab and mode LiveData. The constructor inflates the binding,
 * builds one tab per ProjectStateConstants.getTabCount() and the pager, wires the click listeners,
 * then subscribes to the view models. The host context must be an Activity that is also a
 * ViewModelBaseActivity and a LifecycleOwner, because the code casts it to each. Loading runs off
 * the main thread: each projectsUpdated emission calls scheduleLoad, loadProjects reads the groups
 * in the background, and onProjectsLoaded applies them on the main thread and publishes the
 * selected group's projects. Tab clicks and page swipes both write the selected tab, and its
 * observer restyles the tabs, moves the pager and refreshes the visible page.
 */
package com.dranonix.art.generator.view.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dranonix.art.generator.activity.SettingActivity;
import com.dranonix.art.generator.activity.ViewModelBaseActivity;
import com.dranonix.art.generator.adapter.ProjectPagerAdapter;
import com.dranonix.art.generator.bean.project.BaseProject;
import com.dranonix.art.generator.bean.project.ProjectGroup;
import com.dranonix.art.generator.dialog.DeleteProjectTipPopup;
import com.dranonix.art.generator.helper.ProjectStateConstants;
import com.dranonix.art.generator.utils.ClickUtils;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.vm.AILabViewModelHolder;
import com.dranonix.art.generator.vm.EditorViewModel;
import com.dranonix.art.generator.vm.ProjectGroupViewModel;
import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.HomeHistoryPageBinding;

import java.util.ArrayList;
import java.util.List;

public class ProjectTabsView extends FrameLayout {

    /**
     * The constructor context cast to Activity; used to skip loaded results once it is finishing
     * or destroyed, and to reach EditorViewModel.
     */
    private final Activity activity;
    /**
     * Kept in tab-index order, so selectTab treats a list position as the tab index.
     */
    private final List<TextView> tabViews = new ArrayList<>();
    private ProjectPagerAdapter pagerAdapter;
    /**
     * Set only in observeViewModel, which runs after buildTabs has registered the pager and tab
     * listeners; this is why those listeners check for null.
     */
    ProjectGroupViewModel viewModel;
    /**
     * Receives project clicks forwarded from the pager adapter; while null, those clicks are
     * dropped.
     */
    private ProjectActionListener callback;

    public interface ProjectActionListener {
        void onProjectClick(BaseProject project);
        void onProjectLongClick(BaseProject project);
    }
    HomeHistoryPageBinding binding;

    public ProjectTabsView(Context context) {
        super(context);
        binding = HomeHistoryPageBinding.inflate(LayoutInflater.from(context), this, true);
        // This cast throws when the view is built with a context that is not an Activity.
        activity = (Activity) context;
        // buildTabs must run before observeViewModel: LiveData can deliver a current value as soon
        // as it is observed, and onSelectedIndexChanged uses pagerAdapter without a null check.
        buildTabs();
        bindClickListeners();
        observeViewModel();
    }

    /**
     * Handles getMode changes (0 browsing, 1 selecting). EditorViewModel.tipVisible is set on every
     * mode change, but only when the host is a ViewModelBaseActivity.
     */
    private void onTabIndexChanged(int value) {
        binding.navTopDeleteView.setMode(value);
        ViewGroup.LayoutParams layoutParams = binding.scrollViewTopBar.getLayoutParams();
        // The tab bar is only shown (and paging only allowed) in mode 0.
        if (value == 0) {
            layoutParams.height = DisplayUtils.dpToPx(30);
            binding.vpProject.setUserInputEnabled(true);
        } else {
            layoutParams.height = DisplayUtils.dpToPx(0);
            binding.vpProject.setUserInputEnabled(false);
        }
        // Setting the params again applies the new height; changing the height field alone does
        // not.
        binding.scrollViewTopBar.setLayoutParams(layoutParams);
        if (activity instanceof ViewModelBaseActivity) {
            ViewModelProvider provider = (ViewModelProvider) ((ViewModelBaseActivity)activity).getViewModelProviderHolder().get();
            EditorViewModel vm = provider.get(EditorViewModel.class);
            vm.tipVisible.setValue(true);
        }
    }

    /**
     * The pager's first child is taken as its internal RecyclerView, and the adapter refreshes the
     * current item inside it; any other child type is ignored.
     */
    private void notifyCurrentPage() {
        View b = binding.vpProject.getChildAt(0);
        if (b instanceof RecyclerView) {
            RecyclerView pv = (RecyclerView) b;
            pagerAdapter.refreshPage(pv,binding.vpProject.getCurrentItem());
        }
    }

    /**
     * Copies the selected group's projects into the view model; it returns early when the adapter
     * or groups are missing or the index is past the end, e.g. selected tab 3 with only 3 groups
     * (indices 0 to 2).
     */
    private void applyCurrentProjects() {
        if (pagerAdapter == null) return;
        List<ProjectGroup> groups = pagerAdapter.getGroups();
        if (groups == null || groups.size() <= viewModel.getSelectedTab().getValue()) return;
        List<BaseProject> projects = groups.get(viewModel.getSelectedTab().getValue()).getBaseProjects();
        viewModel.setCurrentProjects(projects);
        viewModel.refreshSelection(projects);
    }

    /**
     * The groups are handed over together with the internal RecyclerView; if that child is not a
     * RecyclerView, the list is not applied.
     */
    private void updateGroupList(List<ProjectGroup> list) {
        View b = binding.vpProject.getChildAt(0);
        if (b instanceof RecyclerView) {
            RecyclerView pv = (RecyclerView) b;
            pagerAdapter.setGroups(list,pv);
        }
    }

    /**
     * All three buttons share one listener, which onClick dispatches by view identity.
     */
    private void bindClickListeners() {
        binding.ivBtnSetting.setOnClickListener(clickListener);
        binding.ivBtnDeleteFunc.setOnClickListener(clickListener);
        binding.ivTipIcon.setOnClickListener(clickListener);
    }



    /**
     * Each tab starts with the Dream_Art label, and three special indices get their own labels.
     * The first tab has a 15dp start margin and the last a 15dp end margin; the rest use 5dp per
     * side, so neighbouring tabs sit 10dp apart.
     */
    private void buildTabs() {
        int tabMinWidth = DisplayUtils.dpToPx(100);
        for (int i = 0; i < ProjectStateConstants.getTabCount(); i++) {
            CustomBoldTextView tab = new CustomBoldTextView(getContext(), null);
            tab.setBackgroundResource(R.drawable.shape_stroke_2dp_858586_5_5_0_5dp);
            tab.setMinWidth(tabMinWidth);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tab.setTextColor(Color.parseColor("#858586"));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(DisplayUtils.dpToPx(4),0, DisplayUtils.dpToPx(4),0);
            tab.setText(R.string.Dream_Art);
            if (i == ProjectStateConstants.getAiProfileIndex()) {
                tab.setText(R.string.activity_ai_profile_save_mode);
            } else if (i == ProjectStateConstants.getQrCodeIndex()) {
                tab.setText(R.string.activity_qr_code_save_mode);
            } else if (i == ProjectStateConstants.getAiExpandIndex()) {
                tab.setText(R.string.create_type_ai_expand);
            }
            // The loop variable changes each pass, so the lambda captures this per-tab copy.
            int index = i;
            tab.setOnClickListener(v -> onTabClick(index, v));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMarginStart(i == 0
                    ? DisplayUtils.dpToPx(15)
                    : DisplayUtils.dpToPx(5));
            lp.setMarginEnd(i == ProjectStateConstants.getTabCount() - 1
                    ? DisplayUtils.dpToPx(15)
                    : DisplayUtils.dpToPx(5));
            tabViews.add(tab);
            binding.llTopBar.addView(tab, lp);
        }
        // The delete navigation toggle switches delete mode through reloadProjects.
        binding.navTopDeleteView.setOnToggleListener(this::reloadProjects);
        setupPager();
    }

    private void setupPager() {
        // Keeps up to two pages on each side of the current one alive.
        binding.vpProject.setOffscreenPageLimit(2);
        pagerAdapter = new ProjectPagerAdapter();
        binding.vpProject.setAdapter(pagerAdapter);
        pagerAdapter.setListener(new ProjectPagerAdapter.PagerListener() {

            @Override
            public void onProjectClick(BaseProject item) {
                if (callback != null) callback.onProjectClick(item);
            }

            @Override
            public void onProjectLongClick(BaseProject item) {
                if (callback != null) callback.onProjectLongClick(item);
            }

            @Override
            public void onDragStateChanged(boolean dragging) {
                // Swiping is turned off while an item is dragged, so the drag cannot also turn
                // pages.
                binding.vpProject.setUserInputEnabled(!dragging);
            }
        });
        // Swipes write the selected tab, so tab styling follows them through the same observer as
        // tab clicks.
        binding.vpProject.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                ProjectGroupViewModel vm = viewModel;
                if (vm != null) {
                    vm.getSelectedTab().setValue(position);
                }
            }
        });
    }

    /**
     * Rapid repeat clicks are ignored; the pager is moved by the selected-tab observer, not here.
     */
    private void onTabClick(int index, View view) {
        if (ClickUtils.isFastClick()) return;
        ProjectGroupViewModel vm = viewModel;
        if (vm != null) {
            vm.getSelectedTab().setValue(index);
        }
    }

    /**
     * Only toggles delete mode on the view model; no projects are loaded here.
     */
    private void reloadProjects() {
        ProjectGroupViewModel vm = viewModel;
        if (vm != null) {
            vm.toggleDeleteMode();
        }
    }

    /**
     * Field initializers run before the constructor body, so this is set before bindClickListeners
     * uses it.
     */
    View.OnClickListener clickListener = this::onClick;

    private void onClick(View view) {
        // A click within 500 ms of the previous one is dropped.
        if (ClickUtils.isFastClickWithin(500L))return;
        HomeHistoryPageBinding vb = binding;
        if (view == vb.ivBtnDeleteFunc) {
            ProjectGroupViewModel vm = viewModel;
            if (vm == null) return;
            // Delete mode is toggled only while the pager is idle, so the mode never changes
            // mid-swipe.
            if (vb.vpProject.getScrollState() == ViewPager2.SCROLL_STATE_IDLE) {
                vm.toggleDeleteMode();
            }
        } else if (view == vb.ivBtnSetting){
            if (getContext() instanceof Activity) {
                SettingActivity.start((Activity) getContext());
            }
        } else if(view == vb.ivTipIcon) {
            // Show the tip just below the icon.
            int[] location = new int[] {0, 0};
            vb.ivTipIcon.getLocationInWindow(location);
            // Moves the anchor down by the icon height plus 16dp; e.g. top 200px, height 60px and
            // 16dp as 48px at density 3 give 308px.
            location[1] = location[1] + binding.ivTipIcon.getHeight()
                + DisplayUtils.dpToPx(16);
            DeleteProjectTipPopup.show(getContext(), location);
        }
    }

    /**
     * The emitted value is ignored; any emission triggers a reload.
     */
    private void onReady(Integer value) {
        scheduleLoad();
    }

    /**
     * The order matters: restyle the tabs and move the pager, publish the new group's projects,
     * then refresh the visible page.
     */
    private void onSelectedIndexChanged(Integer value) {
        selectTab(value,true,true);
        applyCurrentProjects();
        notifyCurrentPage();
    }

    /**
     * Results can arrive after the activity is gone, and then they are discarded.
     */
    private void onProjectsLoaded(List list) {
        if (activity == null || activity.isFinishing()
                || activity.isDestroyed()) return;
        updateGroupList(list);
        applyCurrentProjects();
    }

    /**
     * Runs on the background thread from scheduleLoad; the result goes back to the main thread
     * because views and LiveData setValue need it.
     */
    private void loadProjects() {
        List list = ProjectStateConstants.loadProjectGroups();
        ThreadUtils.runOnMain(()-> onProjectsLoaded(list));
    }

    private void observeViewModel() {
        // The activity is also the lifecycle owner, so these observers end with it.
        ViewModelProvider provider = (ViewModelProvider) ((ViewModelBaseActivity) getContext()).getViewModelProviderHolder().get();
        viewModel = provider.get(ProjectGroupViewModel.class);
        AILabViewModelHolder.getInstance().projectsUpdated.observe(getLifecycleOwner(), this::onReady);
        viewModel.getMode().observe(getLifecycleOwner(), mode -> onTabIndexChanged((int) mode));
        viewModel.getSelectedTab().observe(getLifecycleOwner(), this::onSelectedIndexChanged);
        // The delete navigation view shares this same view model instance.
        binding.navTopDeleteView.setViewModel(viewModel);
    }

    public boolean isFirstPage() {
        return binding.vpProject.getCurrentItem() == 0;
    }

    public boolean isPrimaryModeSelected() {
        return viewModel.getMode().getValue() == 0;
    }

    /**
     * Returns false whatever the state.
     */
    public Boolean isSelectionEnabled() {
        return false;
    }

    /**
     * Returns false whatever the state.
     */
    public Boolean isDeleteEnabled() {
        return false;
    }

    public void setFocusedProjectId(long id) {
        if (pagerAdapter == null) return;
        pagerAdapter.setFocusedProjectId(id);
    }

    /**
     * Highlights the tab at index and resets the others; an index outside the tab range highlights
     * none. With notify false, only the styling changes.
     */
    public void selectTab(int index, boolean notify, boolean enableAnim) {
        for (int i = 0; i < tabViews.size(); i++) {
            TextView tab = tabViews.get(i);
            if (index == i) {
                tab.setBackgroundResource(R.drawable.shape_color_btn_bg3);
                tab.setTextColor(Color.BLACK);
                int[] location = {0, 0};
                tab.getLocationOnScreen(location);
                // Scroll so the selected tab ends up centred on screen.
                float tabCenterX = location[0] + (float)tab.getWidth() / 2;
                float screenCenterX = (float) DisplayUtils.getScreenWidth() / 2;
                // Scrolls by the distance between the tab centre and the screen centre; e.g. a tab
                // centred at 900px on a 1080px screen scrolls by 900 - 540 = 360px.
                binding.scrollViewTopBar.smoothScrollBy((int)(tabCenterX - screenCenterX), 0);
            } else {
                tab.setBackgroundResource(R.drawable.shape_stroke_2dp_858586_5_5_0_5dp);
                tab.setTextColor(Color.parseColor("#858586"));
            }
        }
        if (!notify) return;
        int prev = binding.vpProject.getCurrentItem();
        binding.vpProject.setCurrentItem(index,enableAnim);
        // A jump of two or more pages, e.g. from 0 to 3, also refreshes the page again after 200
        // ms; a move from 1 to 2 does not.
        if (Math.abs(prev - index) < 2) return;
        ThreadUtils.runOnMainDelayed(this::notifyCurrentPage,200L);
    }

    public void onResume() {
    }

    public void scheduleLoad() {
        // loadProjects runs off the main thread and posts its result back.
        ThreadUtils.runInBackground(this::loadProjects);
    }

    public LifecycleOwner getLifecycleOwner() {
        // The cast throws when the context is not a LifecycleOwner.
        return (LifecycleOwner)getContext();
    }

    public void refreshProjects() {
        // This only asks EditorViewModel to refresh its retry state, and does nothing when the
        // host is not a ViewModelBaseActivity.
        if (activity instanceof ViewModelBaseActivity) {
            ViewModelProvider vp = (ViewModelProvider) ((ViewModelBaseActivity)activity).getViewModelProviderHolder().get();
            EditorViewModel vm = vp.get(EditorViewModel.class);
            vm.refreshRetryState(true,false);
        }
    }

    public void setCallback(ProjectActionListener callback) {
        // A new callback replaces the old one; null stops click forwarding.
        this.callback = callback;
    }
}
