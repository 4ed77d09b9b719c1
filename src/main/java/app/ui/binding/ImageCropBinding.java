/*
 * Binds activity_image_crop: a RelativeLayout root with back, done and loading icons, three
 * RelativeLayout containers, a remaining-images text and a ViewPager. Either inflate overload
 * creates the view and passes it to bind, which looks up the eight children in a fixed order and
 * builds the binding or throws naming the first absent one. Callers read the children as public
 * fields and the root through getRootView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;


/**
 * activity_image_crop的Binding类
 */
public final class ImageCropBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Bound from R.id.ivBack; most field names here differ from their IDs (ivDone, ivLoading,
     * llTitleArea, rlLoading, rlTopNav, tvRemainingImages, view_pager), so search the layout by
     * the ID used in bind.
     */
    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final ImageView doneIcon;

    @NonNull
    public final ImageView loadingIcon;

    /**
     * Typed RelativeLayout although its ID llTitleArea starts with ll; bind's cast means the
     * layout must declare a RelativeLayout or subclass there.
     */
    @NonNull
    public final RelativeLayout titleArea;

    @NonNull
    public final RelativeLayout loadingLayout;

    @NonNull
    public final RelativeLayout topNavLayout;

    @NonNull
    public final CustomRegularTextView remainingImagesText;

    /**
     * Plain androidx ViewPager found under the snake-case ID view_pager, looked up last in bind.
     */
    @NonNull
    public final ViewPager viewPager;

    /**
     * Three RelativeLayout and three ImageView parameters sit side by side, so a swapped argument
     * still compiles and binds the wrong view; keep the order bind passes.
     */
    private ImageCropBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backIcon, @NonNull ImageView doneIcon, @NonNull ImageView loadingIcon, @NonNull RelativeLayout titleArea, @NonNull RelativeLayout loadingLayout, @NonNull RelativeLayout topNavLayout, @NonNull CustomRegularTextView remainingImagesText, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.doneIcon = doneIcon;
        this.loadingIcon = loadingIcon;
        this.titleArea = titleArea;
        this.loadingLayout = loadingLayout;
        this.topNavLayout = topNavLayout;
        this.remainingImagesText = remainingImagesText;
        this.viewPager = viewPager;
    }

    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ImageCropBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent-derived layout params and stays
        // detached until the caller attaches it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given only so the inflater can build matching layout params; attaching waits
        // for the explicit addView, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_image_crop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageCropBinding bind(@NonNull View rootView) {
        // Records the ID of the first lookup that returns null; with ivBack present and ivDone
        // missing, id becomes R.id.ivDone and no later lookups run.
        int id;
        {
            ImageView backIcon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.ivBack);
            if (backIcon == null) {
                id = R.id.ivBack;
            }
            else {
                ImageView doneIcon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.ivDone);
                if (doneIcon == null) {
                    id = R.id.ivDone;
                }
                else {
                    ImageView loadingIcon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.ivLoading);
                    if (loadingIcon == null) {
                        id = R.id.ivLoading;
                    }
                    else {
                        RelativeLayout titleArea = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.llTitleArea);
                        if (titleArea == null) {
                            id = R.id.llTitleArea;
                        }
                        else {
                            RelativeLayout loadingLayout = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.rlLoading);
                            if (loadingLayout == null) {
                                id = R.id.rlLoading;
                            }
                            else {
                                RelativeLayout topNavLayout = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.rlTopNav);
                                if (topNavLayout == null) {
                                    id = R.id.rlTopNav;
                                }
                                else {
                                    CustomRegularTextView remainingImagesText = (CustomRegularTextView)ViewBindings.findChildViewById(rootView, R.id.tvRemainingImages);
                                    if (remainingImagesText == null) {
                                        id = R.id.tvRemainingImages;
                                    }
                                    else {
                                        ViewPager viewPager = (ViewPager)ViewBindings.findChildViewById(rootView, R.id.view_pager);
                                        if (viewPager != null) {
                                            // Reached only when all eight lookups succeeded; the
                                            // root is cast to RelativeLayout here, so a root of
                                            // another type throws ClassCastException instead.
                                            return new ImageCropBinding((RelativeLayout)rootView, backIcon, doneIcon, loadingIcon, titleArea, loadingLayout, topNavLayout, remainingImagesText, viewPager);
                                        }
                                        id = R.id.view_pager;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full name, such as package:id/view_pager, so the exception
        // identifies the missing view by its layout ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
