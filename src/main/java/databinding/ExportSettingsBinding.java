/*
 * Gathers the thirty-three required child views of the export settings layout, plus its
 * FrameLayout root, into one object of final typed fields. Inflation through either inflate
 * overload always ends in bind, and a caller may also call bind on a root it inflated itself. bind
 * looks up the ids in alphabetical order and throws a NullPointerException naming the first one it
 * cannot find. It returns a binding only when every field can be filled. Several fields carry
 * narrow types, such as four puzzle template views, a tip view, images, texts and a video view, so
 * the layout's widget classes must match them exactly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dranonix.unidream.ai.drawing.R;
import com.dranonix.art.generator.view.puzzle.PuzzleView1;
import com.dranonix.art.generator.view.puzzle.PuzzleView2;
import com.dranonix.art.generator.view.puzzle.PuzzleView3;
import com.dranonix.art.generator.view.puzzle.PuzzleView4;
import com.dranonix.art.generator.view.ArrowTipView;

/**
 * Binds R.layout.export_settings.
 */
public final class ExportSettingsBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Like most fields here it is a plain View: listeners and visibility work directly, but widget
     * methods need a cast.
     */
    @NonNull
    public final View closeBtn;

    @NonNull
    public final View hdQualityBtn;

    @NonNull
    public final View imageSettingsLayout;

    @NonNull
    public final View imageTab;

    @NonNull
    public final View normalQualityBtn;

    /**
     * Typed as ViewGroup so callers can add or remove children without casting.
     */
    @NonNull
    public final ViewGroup puzzleContainer;

    @NonNull
    public final View puzzleModeLayout;

    @NonNull
    public final View puzzlePreviewBtn;

    /**
     * An ImageView so a preview bitmap or drawable can be set directly.
     */
    @NonNull
    public final ImageView puzzlePreviewImage;

    @NonNull
    public final View puzzlePreviewLayout;

    @NonNull
    public final View puzzleSettingsLayout;

    @NonNull
    public final View puzzleTab;

    /**
     * Each of the four template fields has its own view class, so each id must resolve to exactly
     * that class or bind throws ClassCastException.
     */
    @NonNull
    public final PuzzleView1 puzzleTemplate1;

    @NonNull
    public final PuzzleView2 puzzleTemplate2;

    @NonNull
    public final PuzzleView3 puzzleTemplate3;

    @NonNull
    public final PuzzleView4 puzzleTemplate4;

    /**
     * Typed as the project's arrow tip view, so its own methods are callable without a cast.
     */
    @NonNull
    public final ArrowTipView puzzleTipView;

    /**
     * A TextView so tip text can be set directly.
     */
    @NonNull
    public final TextView qualityTipText;

    @NonNull
    public final View qualityVipIcon;

    /**
     * The two result checks and the two result images are paired by their trailing digit; the
     * binding keeps them as separate fields and does not link them.
     */
    @NonNull
    public final View resultCheck1;

    @NonNull
    public final View resultCheck2;

    /**
     * A TextView for setting the count text directly.
     */
    @NonNull
    public final TextView resultCountText;

    @NonNull
    public final ImageView resultImage1;

    @NonNull
    public final ImageView resultImage2;

    @NonNull
    public final View saveBtn;

    @NonNull
    public final View shareBtn;

    @NonNull
    public final View tutorialLayout;

    @NonNull
    public final View tutorialToggle;

    /**
     * A platform VideoView, so calls such as setVideoURI and start need no cast.
     */
    @NonNull
    public final VideoView tutorialVideo;

    @NonNull
    public final View twoResultLayout;

    @NonNull
    public final View watermarkLayout;

    /**
     * Held as a plain View, so checked-state methods need a cast to the real widget class.
     */
    @NonNull
    public final View watermarkSwitch;

    @NonNull
    public final View watermarkVipIcon;

    /**
     * Private; bind is its only caller and passes arguments in declaration order. With most
     * parameters typed View, swapping two would compile and silently mix fields.
     */
    private ExportSettingsBinding(
            @NonNull FrameLayout rootView,
            @NonNull View closeBtn,
            @NonNull View hdQualityBtn,
            @NonNull View imageSettingsLayout,
            @NonNull View imageTab,
            @NonNull View normalQualityBtn,
            @NonNull ViewGroup puzzleContainer,
            @NonNull View puzzleModeLayout,
            @NonNull View puzzlePreviewBtn,
            @NonNull ImageView puzzlePreviewImage,
            @NonNull View puzzlePreviewLayout,
            @NonNull View puzzleSettingsLayout,
            @NonNull View puzzleTab,
            @NonNull PuzzleView1 puzzleTemplate1,
            @NonNull PuzzleView2 puzzleTemplate2,
            @NonNull PuzzleView3 puzzleTemplate3,
            @NonNull PuzzleView4 puzzleTemplate4,
            @NonNull ArrowTipView puzzleTipView,
            @NonNull TextView qualityTipText,
            @NonNull View qualityVipIcon,
            @NonNull View resultCheck1,
            @NonNull View resultCheck2,
            @NonNull TextView resultCountText,
            @NonNull ImageView resultImage1,
            @NonNull ImageView resultImage2,
            @NonNull View saveBtn,
            @NonNull View shareBtn,
            @NonNull View tutorialLayout,
            @NonNull View tutorialToggle,
            @NonNull VideoView tutorialVideo,
            @NonNull View twoResultLayout,
            @NonNull View watermarkLayout,
            @NonNull View watermarkSwitch,
            @NonNull View watermarkVipIcon) {
        // Assignments only; no argument is checked here, since bind has already rejected any null.
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.hdQualityBtn = hdQualityBtn;
        this.imageSettingsLayout = imageSettingsLayout;
        this.imageTab = imageTab;
        this.normalQualityBtn = normalQualityBtn;
        this.puzzleContainer = puzzleContainer;
        this.puzzleModeLayout = puzzleModeLayout;
        this.puzzlePreviewBtn = puzzlePreviewBtn;
        this.puzzlePreviewImage = puzzlePreviewImage;
        this.puzzlePreviewLayout = puzzlePreviewLayout;
        this.puzzleSettingsLayout = puzzleSettingsLayout;
        this.puzzleTab = puzzleTab;
        this.puzzleTemplate1 = puzzleTemplate1;
        this.puzzleTemplate2 = puzzleTemplate2;
        this.puzzleTemplate3 = puzzleTemplate3;
        this.puzzleTemplate4 = puzzleTemplate4;
        this.puzzleTipView = puzzleTipView;
        this.qualityTipText = qualityTipText;
        this.qualityVipIcon = qualityVipIcon;
        this.resultCheck1 = resultCheck1;
        this.resultCheck2 = resultCheck2;
        this.resultCountText = resultCountText;
        this.resultImage1 = resultImage1;
        this.resultImage2 = resultImage2;
        this.saveBtn = saveBtn;
        this.shareBtn = shareBtn;
        this.tutorialLayout = tutorialLayout;
        this.tutorialToggle = tutorialToggle;
        this.tutorialVideo = tutorialVideo;
        this.twoResultLayout = twoResultLayout;
        this.watermarkLayout = watermarkLayout;
        this.watermarkSwitch = watermarkSwitch;
        this.watermarkVipIcon = watermarkVipIcon;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExportSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the root gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExportSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for it; false leaves the
        // view detached until the check below.
        View root = inflater.inflate(R.layout.export_settings, parent, false);
        if (attachToParent) {
            // Runs only when asked, and then parent must be non-null or this throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExportSettingsBinding bind(@NonNull View rootView) {
        // Holds the id currently being searched for; the code after the labeled block reads it to
        // name the failure.
        int id;
        // Labeled block: each failed lookup breaks out with id still set, and the only normal exit
        // is the return.
        missingId: {
            id = R.id.closeBtn;
            // findChildViewById searches the root's descendants, not the root; an id found only on
            // the root counts as missing.
            View closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = R.id.hdQualityBtn;
            View hdQualityBtn = ViewBindings.findChildViewById(rootView, id);
            if (hdQualityBtn == null) {
                break missingId;
            }

            id = R.id.imageSettingsLayout;
            View imageSettingsLayout = ViewBindings.findChildViewById(rootView, id);
            if (imageSettingsLayout == null) {
                break missingId;
            }

            id = R.id.imageTab;
            View imageTab = ViewBindings.findChildViewById(rootView, id);
            if (imageTab == null) {
                break missingId;
            }

            id = R.id.normalQualityBtn;
            View normalQualityBtn = ViewBindings.findChildViewById(rootView, id);
            if (normalQualityBtn == null) {
                break missingId;
            }

            id = R.id.puzzleContainer;
            // The variable's type drives the generic lookup, so a view with this id that is not a
            // container throws ClassCastException rather than breaking.
            ViewGroup puzzleContainer = ViewBindings.findChildViewById(rootView, id);
            if (puzzleContainer == null) {
                break missingId;
            }

            id = R.id.puzzleModeLayout;
            View puzzleModeLayout = ViewBindings.findChildViewById(rootView, id);
            if (puzzleModeLayout == null) {
                break missingId;
            }

            id = R.id.puzzlePreviewBtn;
            View puzzlePreviewBtn = ViewBindings.findChildViewById(rootView, id);
            if (puzzlePreviewBtn == null) {
                break missingId;
            }

            id = R.id.puzzlePreviewImage;
            // Cast to ImageView at this assignment; a view of another class with this id throws
            // ClassCastException.
            ImageView puzzlePreviewImage = ViewBindings.findChildViewById(rootView, id);
            if (puzzlePreviewImage == null) {
                break missingId;
            }

            id = R.id.puzzlePreviewLayout;
            View puzzlePreviewLayout = ViewBindings.findChildViewById(rootView, id);
            if (puzzlePreviewLayout == null) {
                break missingId;
            }

            id = R.id.puzzleSettingsLayout;
            View puzzleSettingsLayout = ViewBindings.findChildViewById(rootView, id);
            if (puzzleSettingsLayout == null) {
                break missingId;
            }

            id = R.id.puzzleTab;
            View puzzleTab = ViewBindings.findChildViewById(rootView, id);
            if (puzzleTab == null) {
                break missingId;
            }

            id = R.id.puzzleTemplate1;
            // The lookup is cast to PuzzleView1 here; the next three lookups do the same for their
            // own template classes.
            PuzzleView1 puzzleTemplate1 = ViewBindings.findChildViewById(rootView, id);
            if (puzzleTemplate1 == null) {
                break missingId;
            }

            id = R.id.puzzleTemplate2;
            PuzzleView2 puzzleTemplate2 = ViewBindings.findChildViewById(rootView, id);
            if (puzzleTemplate2 == null) {
                break missingId;
            }

            id = R.id.puzzleTemplate3;
            PuzzleView3 puzzleTemplate3 = ViewBindings.findChildViewById(rootView, id);
            if (puzzleTemplate3 == null) {
                break missingId;
            }

            id = R.id.puzzleTemplate4;
            PuzzleView4 puzzleTemplate4 = ViewBindings.findChildViewById(rootView, id);
            if (puzzleTemplate4 == null) {
                break missingId;
            }

            id = R.id.puzzleTipView;
            // A wrong view class with this id fails here with ClassCastException, not with the
            // missing-view message.
            ArrowTipView puzzleTipView = ViewBindings.findChildViewById(rootView, id);
            if (puzzleTipView == null) {
                break missingId;
            }

            id = R.id.qualityTipText;
            // Typed lookup: the id must belong to a TextView.
            TextView qualityTipText = ViewBindings.findChildViewById(rootView, id);
            if (qualityTipText == null) {
                break missingId;
            }

            id = R.id.qualityVipIcon;
            View qualityVipIcon = ViewBindings.findChildViewById(rootView, id);
            if (qualityVipIcon == null) {
                break missingId;
            }

            id = R.id.resultCheck1;
            // resultCheck1 and resultCheck2 are plain View lookups, so only their absence can make
            // bind fail.
            View resultCheck1 = ViewBindings.findChildViewById(rootView, id);
            if (resultCheck1 == null) {
                break missingId;
            }

            id = R.id.resultCheck2;
            View resultCheck2 = ViewBindings.findChildViewById(rootView, id);
            if (resultCheck2 == null) {
                break missingId;
            }

            id = R.id.resultCountText;
            // Typed lookup: the id must belong to a TextView.
            TextView resultCountText = ViewBindings.findChildViewById(rootView, id);
            if (resultCountText == null) {
                break missingId;
            }

            id = R.id.resultImage1;
            // This lookup and the next must each find an ImageView.
            ImageView resultImage1 = ViewBindings.findChildViewById(rootView, id);
            if (resultImage1 == null) {
                break missingId;
            }

            id = R.id.resultImage2;
            ImageView resultImage2 = ViewBindings.findChildViewById(rootView, id);
            if (resultImage2 == null) {
                break missingId;
            }

            id = R.id.saveBtn;
            View saveBtn = ViewBindings.findChildViewById(rootView, id);
            if (saveBtn == null) {
                break missingId;
            }

            id = R.id.shareBtn;
            View shareBtn = ViewBindings.findChildViewById(rootView, id);
            if (shareBtn == null) {
                break missingId;
            }

            id = R.id.tutorialLayout;
            View tutorialLayout = ViewBindings.findChildViewById(rootView, id);
            if (tutorialLayout == null) {
                break missingId;
            }

            id = R.id.tutorialToggle;
            View tutorialToggle = ViewBindings.findChildViewById(rootView, id);
            if (tutorialToggle == null) {
                break missingId;
            }

            id = R.id.tutorialVideo;
            // Cast to VideoView at this assignment, so the layout must use that class or a
            // subclass for this id.
            VideoView tutorialVideo = ViewBindings.findChildViewById(rootView, id);
            if (tutorialVideo == null) {
                break missingId;
            }

            id = R.id.twoResultLayout;
            View twoResultLayout = ViewBindings.findChildViewById(rootView, id);
            if (twoResultLayout == null) {
                break missingId;
            }

            id = R.id.watermarkLayout;
            View watermarkLayout = ViewBindings.findChildViewById(rootView, id);
            if (watermarkLayout == null) {
                break missingId;
            }

            id = R.id.watermarkSwitch;
            View watermarkSwitch = ViewBindings.findChildViewById(rootView, id);
            if (watermarkSwitch == null) {
                break missingId;
            }

            id = R.id.watermarkVipIcon;
            // Last lookup, so its absence is reported only when all thirty-two earlier ids were
            // found.
            View watermarkVipIcon = ViewBindings.findChildViewById(rootView, id);
            if (watermarkVipIcon == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the FrameLayout cast is the last check
            // that can fail, with a ClassCastException.
            return new ExportSettingsBinding((FrameLayout) rootView,
                    closeBtn,
                    hdQualityBtn,
                    imageSettingsLayout,
                    imageTab,
                    normalQualityBtn,
                    puzzleContainer,
                    puzzleModeLayout,
                    puzzlePreviewBtn,
                    puzzlePreviewImage,
                    puzzlePreviewLayout,
                    puzzleSettingsLayout,
                    puzzleTab,
                    puzzleTemplate1,
                    puzzleTemplate2,
                    puzzleTemplate3,
                    puzzleTemplate4,
                    puzzleTipView,
                    qualityTipText,
                    qualityVipIcon,
                    resultCheck1,
                    resultCheck2,
                    resultCountText,
                    resultImage1,
                    resultImage2,
                    saveBtn,
                    shareBtn,
                    tutorialLayout,
                    tutorialToggle,
                    tutorialVideo,
                    twoResultLayout,
                    watermarkLayout,
                    watermarkSwitch,
                    watermarkVipIcon);
        }
        // getResourceName gives package:id/name; if both saveBtn and shareBtn are missing, the
        // message names saveBtn because it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
