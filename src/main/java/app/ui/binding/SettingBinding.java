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
import views.ViewFinder;

/**
 * Typed references to the views of R.layout.activity_setting. Instances come only from bind(),
 * which either finds every view or throws, so after construction no field is null and none is ever
 * reassigned.
 */
public final class SettingBinding {
  private final RelativeLayout rootView;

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

  public final LinearLayout creditsMessageLayout;

  public final LinearLayout topAreaLayout;

  /**
   * Custom view class; the layout must use ProCardProgressView or a subclass under this id, or
   * bind() throws ClassCastException.
   */
  public final ProCardProgressView proCardProgress;

  public final RelativeLayout buyVipLayout;

  public final RelativeLayout containerLayout;

  public final RelativeLayout creativeOpenrailLayout;

  public final RelativeLayout deleteAccountLayout;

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

  public final CustomRegularTextView dailyFreeText;

  public final CustomRegularTextView deleteAccountTitleText;

  public final CustomRegularTextView extraCardsText;

  /**
   * Declared as plain TextView, unlike most text fields here, so the layout may use any TextView
   * subclass under this id.
   */
  public final TextView gptModelText;

  public final CustomRegularTextView messageText;

  public final CustomRegularTextView notUseToSumText;

  public final CustomRegularTextView proFreeText;

  /**
   * Declared as plain TextView like gptModelText; changing it to a custom class would make bind()
   * throw ClassCastException for layouts that use another TextView.
   */
  public final TextView quickModelText;

  public final CustomRegularTextView restorePurchaseTitleText;

  public final CustomRegularTextView translateModeText;

  public final CustomRegularTextView versionText;

  /**
   * Unlike the other custom text fields this is CustomMediumTextView, and the layout view under
   * this id must match it.
   */
  public final CustomMediumTextView vipTimeText;

  public final View background;

  /**
   * Only bind() calls this; it does no checks and stores every reference as given.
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
      CustomRegularTextView versionText, CustomMediumTextView vipTimeText, View background) {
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
  }

  /**
   * Same object as mainLayout.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SettingBinding inflate(LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes get no LayoutParams, so whichever container
    // later receives the root decides its size.
    return inflate(inflater, null, false);
  }

  public static SettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true, so the returned view is
    // the layout root that bind() casts rather than the parent. A non-null parent still supplies
    // LayoutParams for the root's layout_ attributes. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, after inflation
      // has already run.
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingBinding bind(View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Each id is stored before its lookup so that a break reports that view. A new view needs
      // the same three steps here, a field and a constructor parameter. Lookup order only decides
      // which missing view is reported first.
      id = R.ViewIds.ivAdd;
      // The view type comes from the assignment's generic inference, so a view of another class
      // under this id throws ClassCastException at this line instead of counting as missing.
      ImageView addIcon = ViewFinder.findChildViewById(rootView, R.ViewIds.ivAdd);
      if (addIcon == null) {
        break missingId;
      }

      id = R.ViewIds.ivBack;
      ImageView backIcon = ViewFinder.findChildViewById(rootView, R.ViewIds.ivBack);
      if (backIcon == null) {
        break missingId;
      }

      id = R.ViewIds.ivBuyVip;
      ImageView buyVipIcon = ViewFinder.findChildViewById(rootView, R.ViewIds.ivBuyVip);
      if (buyVipIcon == null) {
        break missingId;
      }

      id = R.ViewIds.ivCreativeOpenrailM;
      ImageView creativeOpenrailIcon = ViewFinder.findChildViewById(rootView, R.ViewIds.ivCreativeOpenrailM);
      if (creativeOpenrailIcon == null) {
        break missingId;
      }

      id = R.ViewIds.ivDeleteAccount;
      ImageView deleteAccountIcon = ViewFinder.findChildViewById(rootView, R.ViewIds.ivDeleteAccount);
      if (deleteAccountIcon == null) {
        break missingId;
      }

      id = R.ViewIds.ivGPTTranslateUnService;
      ImageView gptTranslateUnServiceIcon = ViewFinder.findChildViewById(rootView, R.ViewIds.ivGPTTranslateUnService);
      if (gptTranslateUnServiceIcon == null) {
        break missingId;
      }

      id = R.ViewIds.ivPrivacy;
      ImageView privacyIcon = ViewFinder.findChildViewById(rootView, R.ViewIds.ivPrivacy);
      if (privacyIcon == null) {
        break missingId;
      }

      id = R.ViewIds.ivPrivacyOpt;
      ImageView privacyOptIcon = ViewFinder.findChildViewById(rootView, R.ViewIds.ivPrivacyOpt);
      if (privacyOptIcon == null) {
        break missingId;
      }

      id = R.ViewIds.ivRateUs;
      ImageView rateUsIcon = ViewFinder.findChildViewById(rootView, R.ViewIds.ivRateUs);
      if (rateUsIcon == null) {
        break missingId;
      }

      id = R.ViewIds.ivRestoreYourPurchase;
      ImageView restorePurchaseIcon = ViewFinder.findChildViewById(rootView, R.ViewIds.ivRestoreYourPurchase);
      if (restorePurchaseIcon == null) {
        break missingId;
      }

      id = R.ViewIds.ivSubDescription;
      ImageView subDescriptionIcon = ViewFinder.findChildViewById(rootView, R.ViewIds.ivSubDescription);
      if (subDescriptionIcon == null) {
        break missingId;
      }

      id = R.ViewIds.ivSwitchTranslateModel;
      ImageView switchTranslateModelIcon = ViewFinder.findChildViewById(rootView, R.ViewIds.ivSwitchTranslateModel);
      if (switchTranslateModelIcon == null) {
        break missingId;
      }

      id = R.ViewIds.ivTerm;
      ImageView termIcon = ViewFinder.findChildViewById(rootView, R.ViewIds.ivTerm);
      if (termIcon == null) {
        break missingId;
      }

      id = R.ViewIds.ivTranslateMode;
      ImageView translateModeIcon = ViewFinder.findChildViewById(rootView, R.ViewIds.ivTranslateMode);
      if (translateModeIcon == null) {
        break missingId;
      }

      id = R.ViewIds.ivUseSpecifications;
      ImageView useSpecificationsIcon = ViewFinder.findChildViewById(rootView, R.ViewIds.ivUseSpecifications);
      if (useSpecificationsIcon == null) {
        break missingId;
      }

      id = R.ViewIds.ivVip;
      ImageView vipIcon = ViewFinder.findChildViewById(rootView, R.ViewIds.ivVip);
      if (vipIcon == null) {
        break missingId;
      }

      id = R.ViewIds.ivVipProcardTip;
      ImageView vipProcardTipIcon = ViewFinder.findChildViewById(rootView, R.ViewIds.ivVipProcardTip);
      if (vipProcardTipIcon == null) {
        break missingId;
      }

      id = R.ViewIds.ivWhatsNew;
      ImageView whatsNewIcon = ViewFinder.findChildViewById(rootView, R.ViewIds.ivWhatsNew);
      if (whatsNewIcon == null) {
        break missingId;
      }

      id = R.ViewIds.llCreditsMessage;
      LinearLayout creditsMessageLayout = ViewFinder.findChildViewById(rootView, R.ViewIds.llCreditsMessage);
      if (creditsMessageLayout == null) {
        break missingId;
      }

      id = R.ViewIds.llTopArea;
      LinearLayout topAreaLayout = ViewFinder.findChildViewById(rootView, R.ViewIds.llTopArea);
      if (topAreaLayout == null) {
        break missingId;
      }

      id = R.ViewIds.proCardProgressView;
      ProCardProgressView proCardProgress = ViewFinder.findChildViewById(rootView, R.ViewIds.proCardProgressView);
      if (proCardProgress == null) {
        break missingId;
      }

      id = R.ViewIds.rlBuyVip;
      RelativeLayout buyVipLayout = ViewFinder.findChildViewById(rootView, R.ViewIds.rlBuyVip);
      if (buyVipLayout == null) {
        break missingId;
      }

      id = R.ViewIds.rlContainer;
      RelativeLayout containerLayout = ViewFinder.findChildViewById(rootView, R.ViewIds.rlContainer);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.ViewIds.rlCreativeOpenrailM;
      RelativeLayout creativeOpenrailLayout = ViewFinder.findChildViewById(rootView, R.ViewIds.rlCreativeOpenrailM);
      if (creativeOpenrailLayout == null) {
        break missingId;
      }

      id = R.ViewIds.rlDeleteAccount;
      RelativeLayout deleteAccountLayout = ViewFinder.findChildViewById(rootView, R.ViewIds.rlDeleteAccount);
      if (deleteAccountLayout == null) {
        break missingId;
      }

      // mainLayout is the root itself, not a lookup, so it has no id, no null check, and is always
      // the same object getRoot() returns. A root that is not a RelativeLayout fails here with
      // ClassCastException, not with the NullPointerException below.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.ViewIds.rlPrivacy;
      RelativeLayout privacyLayout = ViewFinder.findChildViewById(rootView, R.ViewIds.rlPrivacy);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.ViewIds.rlPrivacyOpt;
      RelativeLayout privacyOptLayout = ViewFinder.findChildViewById(rootView, R.ViewIds.rlPrivacyOpt);
      if (privacyOptLayout == null) {
        break missingId;
      }

      id = R.ViewIds.rlRate;
      RelativeLayout rateLayout = ViewFinder.findChildViewById(rootView, R.ViewIds.rlRate);
      if (rateLayout == null) {
        break missingId;
      }

      id = R.ViewIds.rlRestoreYourPurchase;
      RelativeLayout restorePurchaseLayout = ViewFinder.findChildViewById(rootView, R.ViewIds.rlRestoreYourPurchase);
      if (restorePurchaseLayout == null) {
        break missingId;
      }

      id = R.ViewIds.rlSubDescription;
      RelativeLayout subDescriptionLayout = ViewFinder.findChildViewById(rootView, R.ViewIds.rlSubDescription);
      if (subDescriptionLayout == null) {
        break missingId;
      }

      id = R.ViewIds.rlTerm;
      RelativeLayout termLayout = ViewFinder.findChildViewById(rootView, R.ViewIds.rlTerm);
      if (termLayout == null) {
        break missingId;
      }

      id = R.ViewIds.rlTranslateMode;
      RelativeLayout translateModeLayout = ViewFinder.findChildViewById(rootView, R.ViewIds.rlTranslateMode);
      if (translateModeLayout == null) {
        break missingId;
      }

      id = R.ViewIds.rlUseSpecifications;
      RelativeLayout useSpecificationsLayout = ViewFinder.findChildViewById(rootView, R.ViewIds.rlUseSpecifications);
      if (useSpecificationsLayout == null) {
        break missingId;
      }

      id = R.ViewIds.rlWhatsNew;
      RelativeLayout whatsNewLayout = ViewFinder.findChildViewById(rootView, R.ViewIds.rlWhatsNew);
      if (whatsNewLayout == null) {
        break missingId;
      }

      id = R.ViewIds.tvDailyFree;
      CustomRegularTextView dailyFreeText = ViewFinder.findChildViewById(rootView, R.ViewIds.tvDailyFree);
      if (dailyFreeText == null) {
        break missingId;
      }

      id = R.ViewIds.tvDeleteAccountTitle;
      CustomRegularTextView deleteAccountTitleText = ViewFinder.findChildViewById(rootView, R.ViewIds.tvDeleteAccountTitle);
      if (deleteAccountTitleText == null) {
        break missingId;
      }

      id = R.ViewIds.tvExtraCards;
      CustomRegularTextView extraCardsText = ViewFinder.findChildViewById(rootView, R.ViewIds.tvExtraCards);
      if (extraCardsText == null) {
        break missingId;
      }

      id = R.ViewIds.tvGPTModel;
      TextView gptModelText = ViewFinder.findChildViewById(rootView, R.ViewIds.tvGPTModel);
      if (gptModelText == null) {
        break missingId;
      }

      id = R.ViewIds.tvMessage;
      CustomRegularTextView messageText = ViewFinder.findChildViewById(rootView, R.ViewIds.tvMessage);
      if (messageText == null) {
        break missingId;
      }

      id = R.ViewIds.tvNotUseToSum;
      CustomRegularTextView notUseToSumText = ViewFinder.findChildViewById(rootView, R.ViewIds.tvNotUseToSum);
      if (notUseToSumText == null) {
        break missingId;
      }

      id = R.ViewIds.tvProFree;
      CustomRegularTextView proFreeText = ViewFinder.findChildViewById(rootView, R.ViewIds.tvProFree);
      if (proFreeText == null) {
        break missingId;
      }

      id = R.ViewIds.tvQuickModel;
      TextView quickModelText = ViewFinder.findChildViewById(rootView, R.ViewIds.tvQuickModel);
      if (quickModelText == null) {
        break missingId;
      }

      id = R.ViewIds.tvRestoreYourPurchaseTitle;
      CustomRegularTextView restorePurchaseTitleText = ViewFinder.findChildViewById(rootView, R.ViewIds.tvRestoreYourPurchaseTitle);
      if (restorePurchaseTitleText == null) {
        break missingId;
      }

      id = R.ViewIds.tvTranslateMode;
      CustomRegularTextView translateModeText = ViewFinder.findChildViewById(rootView, R.ViewIds.tvTranslateMode);
      if (translateModeText == null) {
        break missingId;
      }

      id = R.ViewIds.tvVersion;
      CustomRegularTextView versionText = ViewFinder.findChildViewById(rootView, R.ViewIds.tvVersion);
      if (versionText == null) {
        break missingId;
      }

      id = R.ViewIds.tvVipTime;
      CustomMediumTextView vipTimeText = ViewFinder.findChildViewById(rootView, R.ViewIds.tvVipTime);
      if (vipTimeText == null) {
        break missingId;
      }

      id = R.ViewIds.viewBg;
      View background = ViewFinder.findChildViewById(rootView, R.ViewIds.viewBg);
      if (background == null) {
        break missingId;
      }

      // Arguments are positional and must follow the constructor's parameter order exactly. Many
      // neighbours share a type, for example nineteen ImageViews in a row, so a swap still
      // compiles and silently binds the wrong view.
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
          vipTimeText, background);
    }
    // Reached only through a break, with id still holding the failed lookup's id. getResourceName
    // returns the package:type/entry form, so the message names the missing view by its layout id
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, the same type any caller already sees
    // for a null view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
