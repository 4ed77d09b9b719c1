/*
 * Finds every top-level class in the listed packages on the test class path and checks that its
 * layout inflates and binds inside a themed activity. Each class is tried as
 * `inflate(LayoutInflater, ViewGroup, boolean)`, then as `inflate(LayoutInflater)`, then, for
 * names in BIND_ONLY, by inflating the mapped layout and calling `bind(View)`. Classes that offer
 * none of these are skipped. Every failure is collected with its root cause so that one run
 * reports them all. The test then asserts that none failed and that more than 100 were bound.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dranonix.unidream.ai.drawing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Inflates the layout of every view-binding class that is built and binds it, so a view a binder
 * looks up that is missing from its layout, or of another type, fails here.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {
    /**
     * A package absent from the class path yields no resources and so adds no classes.
     */
    private static final String[] PACKAGES = {"app.ui.binding", "databinding",
            "com.dranonix.art.generator.databinding", "binding", "layout", "layouts"};

    /** Binders with bind() only: the layout their users inflate. */
    private static final Map<String, Integer> BIND_ONLY = new HashMap<>();

    static {
        // Keys are simple class names, so a class of this name in any of the PACKAGES gets this
        // layout.
        BIND_ONLY.put("CardsPriceBinding", R.layout.layout_extra_card_item);
        BIND_ONLY.put("DisplayCardBinding", R.layout.vp_item_dimen_cam_detail);
        BIND_ONLY.put("GuideCardBinding", R.layout.dialog_art_photography_guide);
        BIND_ONLY.put("DialogConfirmBinding", R.layout.popup_mv_artwork_no_card_tip);
        BIND_ONLY.put("MaskEditBinding", R.layout.popup_pix2pix_check_again_tip);
        BIND_ONLY.put("ProSubscriptionBinding", R.layout.layout_subscription_option_box);
        BIND_ONLY.put("TurboCreateBinding", R.layout.layout_turbo_create);
        BIND_ONLY.put("SelectItemBinding", R.layout.layout_select_item);
        BIND_ONLY.put("DesMessagePanel", R.layout.layout_des_message_panel);
        BIND_ONLY.put("AdditionalInfoBinding", R.layout.layout_additional_info);
        BIND_ONLY.put("ContactInputBinding", R.layout.layout_contact_input);
        BIND_ONLY.put("UploadImageBinding", R.layout.layout_upload_image);
        BIND_ONLY.put("EditHolder", R.layout.popup_name_to_headicon_input);
        BIND_ONLY.put("PopupUploadTipV2Binding", R.layout.popup_upload_tip_v2);
        BIND_ONLY.put("UploadImageFuncTipBinding", R.layout.popup_upload_image_tip);
        BIND_ONLY.put("PopupAiPhotoSelectMediaTipBinding", R.layout.popup_ai_photo_select_media_tip);
        BIND_ONLY.put("DialogArtworkDrawRewardAdBinding", R.layout.dialog_artwork_draw_reward_ad);
        BIND_ONLY.put("DialogArtworkUpdateBinding", R.layout.dialog_artwork_update);
        BIND_ONLY.put("KeywordBannerItemBinding", R.layout.vp_item_lexicon_func);
        BIND_ONLY.put("PixToPixItemBinding", R.layout.vp_item_pix_to_pix_func_url);
        BIND_ONLY.put("ReportSelector1Binding", R.layout.layout_report_selector1);
        BIND_ONLY.put("ReportSubmitBinding", R.layout.layout_report_submit);
        BIND_ONLY.put("AiProfileCardBinding", R.layout.layout_extra_aiprofile_card_item);
        BIND_ONLY.put("ExtraCardMessageBinding", R.layout.layout_extra_card_message);
        BIND_ONLY.put("SubscriptionMonthBtnBinding", R.layout.layout_subscription_month_btn);
        BIND_ONLY.put("SubscriptionYearBtnBinding", R.layout.layout_subscription_year_btn);
        BIND_ONLY.put("SubscriptionVipMessageBinding", R.layout.layout_subscription_vip_message);
        BIND_ONLY.put("DownloadPromptBinding", R.layout.dialog_app_update_tip);
        BIND_ONLY.put("ErrorBinding", R.layout.popup_task_upload_error);
        BIND_ONLY.put("GuideVideoItem", R.layout.view_guide_page);
        BIND_ONLY.put("ImageMessageDialogBinding", R.layout.dialog_censor);
        BIND_ONLY.put("LoadingDialogBinding3", R.layout.dialog_loading3);
        BIND_ONLY.put("ProgressDialogBinding", R.layout.dialog_upgrade_progress);
        BIND_ONLY.put("WatchAdBinding", R.layout.dialog_watch_ad_unlock);
    }

    @Test
    public void everyBinderBindsItsLayout() throws Exception {
        // Views that observe view models need their activity as lifecycle owner, as in the app.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup so it is in place when the activity is created and its
        // context styles the inflated views.
        host.get().setTheme(R.style.AppTheme);
        Context context = host.setup().get();
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        int bound = 0;
        for (Class<?> c : bindingClasses()) {
            Integer layout = BIND_ONLY.get(c.getSimpleName());
            try {
                Method inflate = method(c, "inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                Method inflateAlone = method(c, "inflate", LayoutInflater.class);
                if (inflate != null) {
                    // A new, unattached FrameLayout parent lets the root get layout params from a
                    // parent without being added to it, so no views pile up across classes.
                    inflate.invoke(null, inflater, new FrameLayout(context), false);
                } else if (inflateAlone != null) {
                    inflateAlone.invoke(null, inflater);
                } else if (layout != null) {
                    View root = inflater.inflate(layout, new FrameLayout(context), false);
                    c.getMethod("bind", View.class).invoke(null, root);
                } else {
                    // Skipped classes do not count toward bound.
                    continue;
                }
                bound++;
            } catch (InvocationTargetException | RuntimeException e) {
                // InvocationTargetException carries what the binder itself threw; RuntimeException
                // covers errors raised directly, such as by inflater.inflate.
                failures.add(c.getName() + ": " + rootCause(e));
            }
        }
        // Comparing against "" puts every failure, one per line, into the assertion message.
        assertEquals("", String.join("\n", failures));
        // Without this check, an empty scan would let the first assertion pass.
        assertTrue("bound " + bound, bound > 100);
    }

    private static String rootCause(Throwable e) {
        Throwable t = e;
        // The self-cause check stops a chain that points back at itself.
        while (t.getCause() != null && t.getCause() != t) {
            t = t.getCause();
        }
        // An InvocationTargetException wrapping an IllegalStateException that wraps a
        // NullPointerException reads as "IllegalStateException <- NullPointerException"; an
        // exception with no cause prints as itself.
        return t == e ? t.toString() : e.getCause() + " <- " + t;
    }

    private static Method method(Class<?> c, String name, Class<?>... types) {
        try {
            // Returning null instead of throwing lets the caller fall through to the next way of
            // building the binding.
            return c.getMethod(name, types);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static Collection<Class<?>> bindingClasses() throws Exception {
        // keyed by name: a package can show up under more than one class-path entry
        Map<String, Class<?>> out = new TreeMap<>();
        ClassLoader loader = BindingInflateTest.class.getClassLoader();
        for (String pkg : PACKAGES) {
            // Each class-path root that holds the package directory comes back as its own URL.
            Enumeration<URL> dirs = loader.getResources(pkg.replace('.', '/'));
            while (dirs.hasMoreElements()) {
                URL url = dirs.nextElement();
                // Only plain directories are listed; other URL protocols, such as jar entries,
                // give null and are skipped.
                File[] files = "file".equals(url.getProtocol()) ? new File(url.toURI()).listFiles() : null;
                if (files == null) {
                    continue;
                }
                for (File f : files) {
                    String n = f.getName();
                    // A "$" marks nested and anonymous classes; the Test.class suffix keeps test
                    // classes, including this one, out of the scan.
                    if (n.endsWith(".class") && !n.contains("$") && !n.endsWith("Test.class")) {
                        // Cutting the six characters of ".class" turns "FooBinding.class" into
                        // "FooBinding".
                        String name = pkg + "." + n.substring(0, n.length() - 6);
                        // Loading without initializing runs no static initializers; only the
                        // public methods are needed.
                        out.put(name, Class.forName(name, false, loader));
                    }
                }
            }
        }
        // Values come back in class-name order, so failures are reported in that order.
        return out.values();
    }
}
