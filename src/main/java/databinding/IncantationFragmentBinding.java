/*
 * Binds a RelativeLayout-rooted screen with eighteen required children. Among them are a search
 * EditText, two RecyclerViews, two pagers of different classes, a custom selected-items panel and
 * several plain views typed only as View. inflate builds the tree and hands the root to bind. bind
 * walks the IDs in a fixed order and stops at the first one it cannot find, so a constructed
 * instance always holds every child. Callers reach the children through the public final fields
 * and use getRoot for the container itself.
 */
package databinding;

import com.dranonix.art.generator.view.IncantationSelectedView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.dranonix.unidream.ai.drawing.R;

/**
 * Binds R.layout.incantation_fragment.
 */
public final class IncantationFragmentBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as plain View, like the buttons and layouts below, so callers get only View methods
     * such as click listeners and visibility without casting.
     */
    @NonNull
    public final View animLayout;

    @NonNull
    public final View btnBack;

    @NonNull
    public final View btnCancelSearch;

    @NonNull
    public final View btnSearch;

    @NonNull
    public final View btnTip;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final ImageView ivAnim;

    @NonNull
    public final View ivClear;

    @NonNull
    public final RecyclerView rvGroup;

    @NonNull
    public final RecyclerView rvSearchCategory;

    @NonNull
    public final View searchEmptyView;

    @NonNull
    public final View searchLayout;

    @NonNull
    public final View searchResultLayout;

    @NonNull
    public final IncantationSelectedView selectedPanel;

    @NonNull
    public final View titleLayout;

    @NonNull
    public final View viewEditMask;

    /**
     * The older ViewPager, which takes a PagerAdapter, while vpSearch below is a ViewPager2 driven
     * by a RecyclerView.Adapter; the two pagers cannot share an adapter.
     */
    @NonNull
    public final ViewPager vpCategory;

    @NonNull
    public final ViewPager2 vpSearch;

    /**
     * Takes the root plus eighteen children in the same order bind finds them. Adding a field
     * means extending this parameter list, the lookup chain and the constructor call at the end of
     * bind together.
     */
    private IncantationFragmentBinding(
            @NonNull RelativeLayout rootView,
            @NonNull View animLayout,
            @NonNull View btnBack,
            @NonNull View btnCancelSearch,
            @NonNull View btnSearch,
            @NonNull View btnTip,
            @NonNull EditText etSearch,
            @NonNull ImageView ivAnim,
            @NonNull View ivClear,
            @NonNull RecyclerView rvGroup,
            @NonNull RecyclerView rvSearchCategory,
            @NonNull View searchEmptyView,
            @NonNull View searchLayout,
            @NonNull View searchResultLayout,
            @NonNull IncantationSelectedView selectedPanel,
            @NonNull View titleLayout,
            @NonNull View viewEditMask,
            @NonNull ViewPager vpCategory,
            @NonNull ViewPager2 vpSearch) {
        this.rootView = rootView;
        this.animLayout = animLayout;
        this.btnBack = btnBack;
        this.btnCancelSearch = btnCancelSearch;
        this.btnSearch = btnSearch;
        this.btnTip = btnTip;
        this.etSearch = etSearch;
        this.ivAnim = ivAnim;
        this.ivClear = ivClear;
        this.rvGroup = rvGroup;
        this.rvSearchCategory = rvSearchCategory;
        this.searchEmptyView = searchEmptyView;
        this.searchLayout = searchLayout;
        this.searchResultLayout = searchResultLayout;
        this.selectedPanel = selectedPanel;
        this.titleLayout = titleLayout;
        this.viewEditMask = viewEditMask;
        this.vpCategory = vpCategory;
        this.vpSearch = vpSearch;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncantationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null; inflation itself never attaches, so the
     * root is added exactly once, by addView.
     */
    @NonNull
    public static IncantationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.incantation_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind succeeds only when all eighteen lookups return a view. Any absent ID ends the chain and
     * turns into a NullPointerException that names it.
     */
    @NonNull
    public static IncantationFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each step sets id before searching, which is what lets the error path report the
            // right view. For example, if etSearch is absent, the five earlier lookups succeed, id
            // holds R.id.etSearch at the break, and the twelve after it never run.
            id = R.id.animLayout;
            View animLayout = ViewBindings.findChildViewById(rootView, id);
            if (animLayout == null) {
                break missingId;
            }

            id = R.id.btnBack;
            View btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btnCancelSearch;
            View btnCancelSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelSearch == null) {
                break missingId;
            }

            id = R.id.btnSearch;
            View btnSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnSearch == null) {
                break missingId;
            }

            id = R.id.btnTip;
            View btnTip = ViewBindings.findChildViewById(rootView, id);
            if (btnTip == null) {
                break missingId;
            }

            id = R.id.etSearch;
            // The generic lookup is assigned to an EditText, so a view with this ID but a
            // different class fails with ClassCastException at this assignment rather than later
            // at use.
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.ivAnim;
            ImageView ivAnim = ViewBindings.findChildViewById(rootView, id);
            if (ivAnim == null) {
                break missingId;
            }

            id = R.id.ivClear;
            View ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }

            id = R.id.rvGroup;
            RecyclerView rvGroup = ViewBindings.findChildViewById(rootView, id);
            if (rvGroup == null) {
                break missingId;
            }

            id = R.id.rvSearchCategory;
            RecyclerView rvSearchCategory = ViewBindings.findChildViewById(rootView, id);
            if (rvSearchCategory == null) {
                break missingId;
            }

            id = R.id.searchEmptyView;
            View searchEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (searchEmptyView == null) {
                break missingId;
            }

            id = R.id.searchLayout;
            View searchLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }

            id = R.id.searchResultLayout;
            View searchResultLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchResultLayout == null) {
                break missingId;
            }

            id = R.id.selectedPanel;
            // Requires the layout to declare this ID with IncantationSelectedView or a subclass,
            // for the same casting reason as etSearch.
            IncantationSelectedView selectedPanel = ViewBindings.findChildViewById(rootView, id);
            if (selectedPanel == null) {
                break missingId;
            }

            id = R.id.titleLayout;
            View titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.viewEditMask;
            View viewEditMask = ViewBindings.findChildViewById(rootView, id);
            if (viewEditMask == null) {
                break missingId;
            }

            id = R.id.vpCategory;
            ViewPager vpCategory = ViewBindings.findChildViewById(rootView, id);
            if (vpCategory == null) {
                break missingId;
            }

            id = R.id.vpSearch;
            ViewPager2 vpSearch = ViewBindings.findChildViewById(rootView, id);
            if (vpSearch == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; any other root passes every lookup and then
            // throws ClassCastException here.
            return new IncantationFragmentBinding((RelativeLayout) rootView,
                    animLayout,
                    btnBack,
                    btnCancelSearch,
                    btnSearch,
                    btnTip,
                    etSearch,
                    ivAnim,
                    ivClear,
                    rvGroup,
                    rvSearchCategory,
                    searchEmptyView,
                    searchLayout,
                    searchResultLayout,
                    selectedPanel,
                    titleLayout,
                    viewEditMask,
                    vpCategory,
                    vpSearch);
        }
        // Only a break reaches this line, so id always names the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
