/*
 * Holds typed references to the views of the settings screen layout, so callers reach them through
 * fields instead of repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods, both of which end in bind, or passes an already inflated root straight to bind.
 * bind looks up each required view by id in a fixed order, and the private constructor only copies
 * the results into final fields, so every view field except the root itself has passed a null
 * check. Any absent view aborts construction with a NullPointerException that names the resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonix.art.generator.view.CustomMediumTextView;
import com.dranonix.art.generator.view.CustomRegularTextView;
import com.dranonix.art.generator.view.ProCardProgressView;
import com.dranonix.unidream.ai.drawing.R;
import androidx.viewbinding.ViewBindings;

/**
 * Instances cannot change after construction: all view fields are final and public, and the root
 * is exposed through getRoot.
 */
public final class SettingBinding {
  /**
   * The same object as mainLayout; both come from the root passed to bind.
   */
  private final RelativeLayout rootView;

  /**
   * Icon views filled from iv-prefixed ids in bind; most names drop the iv and add Icon, e.g.
   * ivAdd fills addIcon, while some differ, such as ivRestoreYourPurchase filling
   * restorePurchaseIcon.
   */
  public final ImageView addIcon;

  public final ImageView backIcon;

  public final ImageView buyVipIcon;

  public final ImageView creativeOpenrailIcon;

  public final ImageView deleteAccountIcon;

  public final ImageView gptTranslateUnServiceIcon;

  public final ImageView privacyIcon;

  public final ImageView privacyOptIcon;

  public final ImageView rateUsIcon;

  public final ImageView restorePurchaseIcon;

  public final ImageView subDescriptionIcon;

  public final ImageView switchTranslateModelIcon;

  public final ImageView termIcon;

  public final ImageView translateModeIcon;

  public final ImageView useSpecificationsIcon;

  public final ImageView vipIcon;

  public final ImageView vipProcardTipIcon;

  public final ImageView whatsNewIcon;

  /**
   * Filled from the llCreditsMessage and llTopArea ids; field names differ from the ids, so search
   * by id when editing the layout XML.
   */
  public final LinearLayout creditsMessageLayout;

  public final LinearLayout topAreaLayout;

  /**
   * Custom view type from the app's view package; bind only checks that it exists and does not
   * configure it.
   */
  public final ProCardProgressView proCardProgress;

  /**
   * Row containers matched by rl-prefixed ids, e.g. restorePurchaseLayout comes from
   * rlRestoreYourPurchase and creativeOpenrailLayout from rlCreativeOpenrailM.
   */
  public final RelativeLayout buyVipLayout;

  public final RelativeLayout containerLayout;

  public final RelativeLayout creativeOpenrailLayout;

  public final RelativeLayout deleteAccountLayout;

  /**
   * Not looked up by id: bind assigns the root itself here, so mainLayout and getRoot() return the
   * same view.
   */
  public final RelativeLayout mainLayout;

  public final RelativeLayout privacyLayout;

  public final RelativeLayout privacyOptLayout;

  public final RelativeLayout rateLayout;

  public final RelativeLayout restorePurchaseLayout;

  public final RelativeLayout subDescriptionLayout;

  public final RelativeLayout termLayout;

  public final RelativeLayout translateModeLayout;

  public final RelativeLayout useSpecificationsLayout;

  public final RelativeLayout whatsNewLayout;

  /**
   * Most text fields use the custom regular type, but gptModelText and quickModelText are plain
   * TextView and vipTimeText is the custom medium type; each declared type must match the class
   * used in the layout, or the generic lookup result fails its implicit cast with
   * ClassCastException.
   */
  public final CustomRegularTextView dailyFreeText;

  public final CustomRegularTextView deleteAccountTitleText;

  public final CustomRegularTextView extraCardsText;

  public final TextView gptModelText;

  public final CustomRegularTextView messageText;

  public final CustomRegularTextView notUseToSumText;

  public final CustomRegularTextView proFreeText;

  public final TextView quickModelText;

  public final CustomRegularTextView restorePurchaseTitleText;

  public final CustomRegularTextView translateModeText;

  public final CustomRegularTextView versionText;

  public final CustomMediumTextView vipTimeText;

  /**
   * Filled from the viewBg id and typed as plain View, so any view class in the layout satisfies
   * it.
   */
  public final View background;

  /**
   * This and the four fields after it keep their id names, and bind checks them with an in-place
   * throw instead of the shared missingId exit.
   */
  public final View btnManageSubscription;

  public final View btnSupport;

  public final ImageView ivProUsers;

  public final TextView tvProUsers;

  public final ImageView ivSettingTip;

  /**
   * Parameter order must line up with the argument list in bind; many parameters share a type, so
   * a swapped pair still compiles but wires the wrong view into a field.
   */
  private SettingBinding(RelativeLayout rootView, ImageView addIcon, ImageView backIcon,
      ImageView buyVipIcon, ImageView creativeOpenrailIcon, ImageView deleteAccountIcon,
      ImageView gptTranslateUnServiceIcon, ImageView privacyIcon, ImageView privacyOptIcon,
      ImageView rateUsIcon, ImageView restorePurchaseIcon, ImageView subDescriptionIcon,
      ImageView switchTranslateModelIcon, ImageView termIcon, ImageView translateModeIcon,
      ImageView useSpecificationsIcon, ImageView vipIcon, ImageView vipProcardTipIcon,
      ImageView whatsNewIcon, LinearLayout creditsMessageLayout, LinearLayout topAreaLayout,
      ProCardProgressView proCardProgress, RelativeLayout buyVipLayout,
      RelativeLayout containerLayout, RelativeLayout creativeOpenrailLayout,
      RelativeLayout deleteAccountLayout, RelativeLayout mainLayout, RelativeLayout privacyLayout,
      RelativeLayout privacyOptLayout, RelativeLayout rateLayout,
      RelativeLayout restorePurchaseLayout, RelativeLayout subDescriptionLayout,
      RelativeLayout termLayout, RelativeLayout translateModeLayout,
      RelativeLayout useSpecificationsLayout, RelativeLayout whatsNewLayout,
      CustomRegularTextView dailyFreeText, CustomRegularTextView deleteAccountTitleText,
      CustomRegularTextView extraCardsText, TextView gptModelText,
      CustomRegularTextView messageText, CustomRegularTextView notUseToSumText,
      CustomRegularTextView proFreeText, TextView quickModelText,
      CustomRegularTextView restorePurchaseTitleText, CustomRegularTextView translateModeText,
      CustomRegularTextView versionText, CustomMediumTextView vipTimeText, View background, View btnManageSubscription, View btnSupport, ImageView ivProUsers, TextView tvProUsers, ImageView ivSettingTip) {
    this.rootView = rootView;
    this.addIcon = addIcon;
    this.backIcon = backIcon;
    this.buyVipIcon = buyVipIcon;
    this.creativeOpenrailIcon = creativeOpenrailIcon;
    this.deleteAccountIcon = deleteAccountIcon;
    this.gptTranslateUnServiceIcon = gptTranslateUnServiceIcon;
    this.privacyIcon = privacyIcon;
    this.privacyOptIcon = privacyOptIcon;
    this.rateUsIcon = rateUsIcon;
    this.restorePurchaseIcon = restorePurchaseIcon;
    this.subDescriptionIcon = subDescriptionIcon;
    this.switchTranslateModelIcon = switchTranslateModelIcon;
    this.termIcon = termIcon;
    this.translateModeIcon = translateModeIcon;
    this.useSpecificationsIcon = useSpecificationsIcon;
    this.vipIcon = vipIcon;
    this.vipProcardTipIcon = vipProcardTipIcon;
    this.whatsNewIcon = whatsNewIcon;
    this.creditsMessageLayout = creditsMessageLayout;
    this.topAreaLayout = topAreaLayout;
    this.proCardProgress = proCardProgress;
    this.buyVipLayout = buyVipLayout;
    this.containerLayout = containerLayout;
    this.creativeOpenrailLayout = creativeOpenrailLayout;
    this.deleteAccountLayout = deleteAccountLayout;
    this.mainLayout = mainLayout;
    this.privacyLayout = privacyLayout;
    this.privacyOptLayout = privacyOptLayout;
    this.rateLayout = rateLayout;
    this.restorePurchaseLayout = restorePurchaseLayout;
    this.subDescriptionLayout = subDescriptionLayout;
    this.termLayout = termLayout;
    this.translateModeLayout = translateModeLayout;
    this.useSpecificationsLayout = useSpecificationsLayout;
    this.whatsNewLayout = whatsNewLayout;
    this.dailyFreeText = dailyFreeText;
    this.deleteAccountTitleText = deleteAccountTitleText;
    this.extraCardsText = extraCardsText;
    this.gptModelText = gptModelText;
    this.messageText = messageText;
    this.notUseToSumText = notUseToSumText;
    this.proFreeText = proFreeText;
    this.quickModelText = quickModelText;
    this.restorePurchaseTitleText = restorePurchaseTitleText;
    this.translateModeText = translateModeText;
    this.versionText = versionText;
    this.vipTimeText = vipTimeText;
    this.background = background;
    this.btnManageSubscription = btnManageSubscription;
    this.btnSupport = btnSupport;
    this.ivProUsers = ivProUsers;
    this.tvProUsers = tvProUsers;
    this.ivSettingTip = ivSettingTip;
  }

  /**
   * Gives the view to set as content or attach elsewhere; it is the same object as mainLayout.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so root attributes in the XML that need a parent's layout params are
   * not applied and nothing is attached.
   */
  public static SettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the inflater return the layout root instead of parent, while parent,
    // when given, is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // Attaching here rather than through the inflater keeps root as the view to bind;
    // attachToParent true with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // addView runs before bind, so a layout that lacks a required id can already be attached to
    // parent when bind throws.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout: the cast for mainLayout, reached once the lookups before it
   * succeed, throws ClassCastException otherwise. Lookups run in a fixed order, so if both ivBack
   * and tvVersion are absent, only ivBack is reported, because it is checked first.
   */
  public static SettingBinding bind(View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Each step sets id before its lookup, so a break leaves id on the view that was not found.
      id = R.id.ivAdd;
      ImageView addIcon = ViewBindings.findChildViewById(rootView, R.id.ivAdd);
      if (addIcon == null) {
        break missingId;
      }

      // Example: if the layout lacks ivBack, id holds R.id.ivBack at the break, and the message
      // built after the block names that resource.
      id = R.id.ivBack;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, R.id.ivBack);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.ivBuyVip;
      ImageView buyVipIcon = ViewBindings.findChildViewById(rootView, R.id.ivBuyVip);
      if (buyVipIcon == null) {
        break missingId;
      }

      id = R.id.ivCreativeOpenrailM;
      // The field name drops the trailing M of the id; the lookup uses ivCreativeOpenrailM.
      ImageView creativeOpenrailIcon = ViewBindings.findChildViewById(rootView, R.id.ivCreativeOpenrailM);
      if (creativeOpenrailIcon == null) {
        break missingId;
      }

      id = R.id.ivDeleteAccount;
      ImageView deleteAccountIcon = ViewBindings.findChildViewById(rootView, R.id.ivDeleteAccount);
      if (deleteAccountIcon == null) {
        break missingId;
      }

      id = R.id.ivGPTTranslateUnService;
      // The id spells GPT in capitals while the field uses gpt; match the id exactly when editing
      // the layout.
      ImageView gptTranslateUnServiceIcon = ViewBindings.findChildViewById(rootView, R.id.ivGPTTranslateUnService);
      if (gptTranslateUnServiceIcon == null) {
        break missingId;
      }

      id = R.id.ivPrivacy;
      ImageView privacyIcon = ViewBindings.findChildViewById(rootView, R.id.ivPrivacy);
      if (privacyIcon == null) {
        break missingId;
      }

      id = R.id.ivPrivacyOpt;
      ImageView privacyOptIcon = ViewBindings.findChildViewById(rootView, R.id.ivPrivacyOpt);
      if (privacyOptIcon == null) {
        break missingId;
      }

      id = R.id.ivRateUs;
      ImageView rateUsIcon = ViewBindings.findChildViewById(rootView, R.id.ivRateUs);
      if (rateUsIcon == null) {
        break missingId;
      }

      id = R.id.ivRestoreYourPurchase;
      // The restorePurchase fields map to ids containing YourPurchase, here ivRestoreYourPurchase.
      ImageView restorePurchaseIcon = ViewBindings.findChildViewById(rootView, R.id.ivRestoreYourPurchase);
      if (restorePurchaseIcon == null) {
        break missingId;
      }

      id = R.id.ivSubDescription;
      ImageView subDescriptionIcon = ViewBindings.findChildViewById(rootView, R.id.ivSubDescription);
      if (subDescriptionIcon == null) {
        break missingId;
      }

      id = R.id.ivSwitchTranslateModel;
      ImageView switchTranslateModelIcon = ViewBindings.findChildViewById(rootView, R.id.ivSwitchTranslateModel);
      if (switchTranslateModelIcon == null) {
        break missingId;
      }

      id = R.id.ivTerm;
      ImageView termIcon = ViewBindings.findChildViewById(rootView, R.id.ivTerm);
      if (termIcon == null) {
        break missingId;
      }

      id = R.id.ivTranslateMode;
      ImageView translateModeIcon = ViewBindings.findChildViewById(rootView, R.id.ivTranslateMode);
      if (translateModeIcon == null) {
        break missingId;
      }

      id = R.id.ivUseSpecifications;
      ImageView useSpecificationsIcon = ViewBindings.findChildViewById(rootView, R.id.ivUseSpecifications);
      if (useSpecificationsIcon == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, R.id.ivVip);
      if (vipIcon == null) {
        break missingId;
      }

      id = R.id.ivVipProcardTip;
      ImageView vipProcardTipIcon = ViewBindings.findChildViewById(rootView, R.id.ivVipProcardTip);
      if (vipProcardTipIcon == null) {
        break missingId;
      }

      id = R.id.ivWhatsNew;
      ImageView whatsNewIcon = ViewBindings.findChildViewById(rootView, R.id.ivWhatsNew);
      if (whatsNewIcon == null) {
        break missingId;
      }

      // From here the ll- and rl-prefixed ids are layouts; the generic lookup casts each result to
      // the declared variable type.
      id = R.id.llCreditsMessage;
      LinearLayout creditsMessageLayout = ViewBindings.findChildViewById(rootView, R.id.llCreditsMessage);
      if (creditsMessageLayout == null) {
        break missingId;
      }

      id = R.id.llTopArea;
      LinearLayout topAreaLayout = ViewBindings.findChildViewById(rootView, R.id.llTopArea);
      if (topAreaLayout == null) {
        break missingId;
      }

      id = R.id.proCardProgressView;
      // The id and the field name differ: proCardProgressView fills proCardProgress.
      ProCardProgressView proCardProgress = ViewBindings.findChildViewById(rootView, R.id.proCardProgressView);
      if (proCardProgress == null) {
        break missingId;
      }

      id = R.id.rlBuyVip;
      RelativeLayout buyVipLayout = ViewBindings.findChildViewById(rootView, R.id.rlBuyVip);
      if (buyVipLayout == null) {
        break missingId;
      }

      id = R.id.rlContainer;
      RelativeLayout containerLayout = ViewBindings.findChildViewById(rootView, R.id.rlContainer);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.rlCreativeOpenrailM;
      RelativeLayout creativeOpenrailLayout = ViewBindings.findChildViewById(rootView, R.id.rlCreativeOpenrailM);
      if (creativeOpenrailLayout == null) {
        break missingId;
      }

      id = R.id.rlDeleteAccount;
      RelativeLayout deleteAccountLayout = ViewBindings.findChildViewById(rootView, R.id.rlDeleteAccount);
      if (deleteAccountLayout == null) {
        break missingId;
      }

      // Taken from rootView with no lookup and no update of id, so a ClassCastException here is
      // not turned into the missing-view message.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.rlPrivacy;
      RelativeLayout privacyLayout = ViewBindings.findChildViewById(rootView, R.id.rlPrivacy);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.rlPrivacyOpt;
      RelativeLayout privacyOptLayout = ViewBindings.findChildViewById(rootView, R.id.rlPrivacyOpt);
      if (privacyOptLayout == null) {
        break missingId;
      }

      id = R.id.rlRate;
      RelativeLayout rateLayout = ViewBindings.findChildViewById(rootView, R.id.rlRate);
      if (rateLayout == null) {
        break missingId;
      }

      id = R.id.rlRestoreYourPurchase;
      RelativeLayout restorePurchaseLayout = ViewBindings.findChildViewById(rootView, R.id.rlRestoreYourPurchase);
      if (restorePurchaseLayout == null) {
        break missingId;
      }

      id = R.id.rlSubDescription;
      RelativeLayout subDescriptionLayout = ViewBindings.findChildViewById(rootView, R.id.rlSubDescription);
      if (subDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.rlTerm;
      RelativeLayout termLayout = ViewBindings.findChildViewById(rootView, R.id.rlTerm);
      if (termLayout == null) {
        break missingId;
      }

      id = R.id.rlTranslateMode;
      RelativeLayout translateModeLayout = ViewBindings.findChildViewById(rootView, R.id.rlTranslateMode);
      if (translateModeLayout == null) {
        break missingId;
      }

      id = R.id.rlUseSpecifications;
      RelativeLayout useSpecificationsLayout = ViewBindings.findChildViewById(rootView, R.id.rlUseSpecifications);
      if (useSpecificationsLayout == null) {
        break missingId;
      }

      id = R.id.rlWhatsNew;
      RelativeLayout whatsNewLayout = ViewBindings.findChildViewById(rootView, R.id.rlWhatsNew);
      if (whatsNewLayout == null) {
        break missingId;
      }

      // The text lookups start here; the declared class of each variable must match the layout's
      // class for its tv id, or the implicit cast from the generic result throws
      // ClassCastException.
      id = R.id.tvDailyFree;
      CustomRegularTextView dailyFreeText = ViewBindings.findChildViewById(rootView, R.id.tvDailyFree);
      if (dailyFreeText == null) {
        break missingId;
      }

      id = R.id.tvDeleteAccountTitle;
      CustomRegularTextView deleteAccountTitleText = ViewBindings.findChildViewById(rootView, R.id.tvDeleteAccountTitle);
      if (deleteAccountTitleText == null) {
        break missingId;
      }

      id = R.id.tvExtraCards;
      CustomRegularTextView extraCardsText = ViewBindings.findChildViewById(rootView, R.id.tvExtraCards);
      if (extraCardsText == null) {
        break missingId;
      }

      // Declared as plain TextView, as is quickModelText, so the layout may use any TextView
      // subclass for these ids.
      id = R.id.tvGPTModel;
      TextView gptModelText = ViewBindings.findChildViewById(rootView, R.id.tvGPTModel);
      if (gptModelText == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      CustomRegularTextView messageText = ViewBindings.findChildViewById(rootView, R.id.tvMessage);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tvNotUseToSum;
      CustomRegularTextView notUseToSumText = ViewBindings.findChildViewById(rootView, R.id.tvNotUseToSum);
      if (notUseToSumText == null) {
        break missingId;
      }

      id = R.id.tvProFree;
      CustomRegularTextView proFreeText = ViewBindings.findChildViewById(rootView, R.id.tvProFree);
      if (proFreeText == null) {
        break missingId;
      }

      id = R.id.tvQuickModel;
      TextView quickModelText = ViewBindings.findChildViewById(rootView, R.id.tvQuickModel);
      if (quickModelText == null) {
        break missingId;
      }

      id = R.id.tvRestoreYourPurchaseTitle;
      CustomRegularTextView restorePurchaseTitleText = ViewBindings.findChildViewById(rootView, R.id.tvRestoreYourPurchaseTitle);
      if (restorePurchaseTitleText == null) {
        break missingId;
      }

      id = R.id.tvTranslateMode;
      CustomRegularTextView translateModeText = ViewBindings.findChildViewById(rootView, R.id.tvTranslateMode);
      if (translateModeText == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      CustomRegularTextView versionText = ViewBindings.findChildViewById(rootView, R.id.tvVersion);
      if (versionText == null) {
        break missingId;
      }

      // Only vipTimeText uses the custom medium text type.
      id = R.id.tvVipTime;
      CustomMediumTextView vipTimeText = ViewBindings.findChildViewById(rootView, R.id.tvVipTime);
      if (vipTimeText == null) {
        break missingId;
      }

      // Typed as View, so any view class passes; the field is named background, not after the id.
      id = R.id.viewBg;
      View background = ViewBindings.findChildViewById(rootView, R.id.viewBg);
      if (background == null) {
        break missingId;
      }

      // This and the next four lookups pass id itself to findChildViewById and throw in place; the
      // message text matches the shared exit below, so callers see the same form either way.
      id = R.id.btnManageSubscription;
      View btnManageSubscription = ViewBindings.findChildViewById(rootView, id);
      if (btnManageSubscription == null) {
          throw new NullPointerException("Missing required view with ID: "
                  .concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.btnSupport;
      View btnSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnSupport == null) {
          throw new NullPointerException("Missing required view with ID: "
                  .concat(rootView.getResources().getResourceName(id)));
      }
      // ivProUsers and tvProUsers keep their id names as field names, unlike the fields looked up
      // earlier.
      id = R.id.ivProUsers;
      ImageView ivProUsers = ViewBindings.findChildViewById(rootView, id);
      if (ivProUsers == null) {
          throw new NullPointerException("Missing required view with ID: "
                  .concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.tvProUsers;
      TextView tvProUsers = ViewBindings.findChildViewById(rootView, id);
      if (tvProUsers == null) {
          throw new NullPointerException("Missing required view with ID: "
                  .concat(rootView.getResources().getResourceName(id)));
      }
      // The last required view; the instance is built only after it is found.
      id = R.id.ivSettingTip;
      ImageView ivSettingTip = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingTip == null) {
          throw new NullPointerException("Missing required view with ID: "
                  .concat(rootView.getResources().getResourceName(id)));
      }
      // Arguments follow the constructor's parameter order; rootView gets the same RelativeLayout
      // cast as mainLayout, so both fields hold one object.
      return new SettingBinding((RelativeLayout) rootView, addIcon, backIcon, buyVipIcon,
          creativeOpenrailIcon, deleteAccountIcon, gptTranslateUnServiceIcon, privacyIcon,
          privacyOptIcon, rateUsIcon, restorePurchaseIcon, subDescriptionIcon,
          switchTranslateModelIcon, termIcon, translateModeIcon, useSpecificationsIcon, vipIcon,
          vipProcardTipIcon, whatsNewIcon, creditsMessageLayout, topAreaLayout, proCardProgress,
          buyVipLayout, containerLayout, creativeOpenrailLayout, deleteAccountLayout, mainLayout,
          privacyLayout, privacyOptLayout, rateLayout, restorePurchaseLayout, subDescriptionLayout,
          termLayout, translateModeLayout, useSpecificationsLayout, whatsNewLayout, dailyFreeText,
          deleteAccountTitleText, extraCardsText, gptModelText, messageText, notUseToSumText,
          proFreeText, quickModelText, restorePurchaseTitleText, translateModeText, versionText,
          vipTimeText, background, btnManageSubscription, btnSupport, ivProUsers, tvProUsers, ivSettingTip);
    }
    // Reached only through a break, so id still holds the first missing view's id when the message
    // is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
