/*
 * Wraps the activity_report_feedback layout, whose root is a RelativeLayout, and exposes seven
 * required descendants. These include a RecyclerView and a SmartRefreshLayout from the scwang
 * smart refresh library. inflate builds the tree, with or without a parent, attaches it only on
 * request and hands it to bind. bind looks up the ids in a fixed order, returns a binding when all
 * are present, and otherwise throws an exception that names the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.view.CustomBoldTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.viewbinding.ViewBindings;

public final class ReportFeedbackBinding {
    /**
     * Holds the root, which bind casts to RelativeLayout without a check. getRoot returns this
     * object.
     */
    private final RelativeLayout rootView;

    public final ImageView backIcon;

    public final ImageView loadingIcon;

    public final RelativeLayout loadingContainer;

    public final CustomRegularTextView noReportText;

    /**
     * Bound from R.id.tvRemainingImages as a CustomBoldTextView, which is the only bold text view
     * here. noReportText is bound as a CustomRegularTextView.
     */
    public final CustomBoldTextView remainingImagesText;

    public final RecyclerView recycler;

    /**
     * Bound from R.id.refreshLayout. The cast requires the layout to declare a SmartRefreshLayout
     * for that id.
     */
    public final SmartRefreshLayout refresher;

    /**
     * The parameter order follows the lookup order in bind, not the field declarations, so
     * loadingContainer is sixth here but third among the fields. The two ImageViews, backIcon and
     * loadingIcon, are adjacent, and swapping them would still compile.
     */
    private ReportFeedbackBinding(RelativeLayout rootView, ImageView backIcon,
                                  ImageView loadingIcon, RecyclerView recycler,
                                  SmartRefreshLayout refresher,
                                  RelativeLayout loadingContainer,
                                  CustomRegularTextView noReportText,
                                  CustomBoldTextView remainingImagesText) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.loadingIcon = loadingIcon;
        this.recycler = recycler;
        this.refresher = refresher;
        this.loadingContainer = loadingContainer;
        this.noReportText = noReportText;
        this.remainingImagesText = remainingImagesText;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent set to false. addView is never called, and
     * the root is inflated without parent-supplied layout parameters.
     */
    public static ReportFeedbackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReportFeedbackBinding inflate(LayoutInflater inflater,
                                                ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. When attachToParent is true, the root is added below,
        // and parent must not be null.
        final View root = inflater.inflate(R.layout.activity_report_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReportFeedbackBinding bind(View rootView) {
        // The lookups run in the order ivBack, ivLoading, recyclerView, refreshLayout, rlLoading,
        // tvNoReport, tvRemainingImages. A later id is searched only after every earlier one was
        // found.
        int id = R.id.ivBack;
        {
            ImageView backIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (backIcon != null) {
                id = R.id.ivLoading;
                {
                    ImageView loadingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (loadingIcon != null) {
                        id = R.id.recyclerView;
                        {
                            RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                            if (recycler != null) {
                                id = R.id.refreshLayout;
                                {
                                    // The SmartRefreshLayout is looked up fourth, after the
                                    // RecyclerView. An absent refreshLayout stops the chain before
                                    // rlLoading and both text views.
                                    SmartRefreshLayout refresher = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (refresher != null) {
                                        id = R.id.rlLoading;
                                        {
                                            RelativeLayout loadingContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (loadingContainer != null) {
                                                id = R.id.tvNoReport;
                                                {
                                                    CustomRegularTextView noReportText = (CustomRegularTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (noReportText != null) {
                                                        id = R.id.tvRemainingImages;
                                                        {
                                                            CustomBoldTextView remainingImagesText = (CustomBoldTextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (remainingImagesText != null) {
                                                                // Reached only when all seven lookups succeeded. The
                                                                // views are passed in the same order in which they
                                                                // were found.
                                                                return new ReportFeedbackBinding((RelativeLayout) rootView, backIcon, loadingIcon, recycler, refresher, loadingContainer, noReportText, remainingImagesText);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // For example, if rlLoading is absent, id still holds R.id.rlLoading, so the message names
        // rlLoading, and tvNoReport and tvRemainingImages are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
