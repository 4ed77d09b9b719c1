/*
 * Overlays a three-page tutorial on a parent view group, keeping an image pager and a text pager
 * on the same page. One alpha animator fades the overlay: show resets to the first page and plays
 * it forward, and hide plays it in reverse. The animator's callbacks change visibility, flip the
 * hidden flag and clear the animating flag, so show and hide calls made during a fade are ignored.
 * The OK button steps through the pages; past the last page it hides the overlay and may ask a
 * logged-out user to log in.
 */
package com.dranonix.art.generator.dialog;

import ai.AppInfo;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dranonix.art.generator.adapter.viewpager2.TipDialogAdapter;
import com.dranonix.art.generator.adapter.viewpager2.TipImageAdapter;
import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.utils.ClickUtils;
import com.dranonix.unidream.ai.drawing.R;

import app.ui.binding.DialogXlTutorialBinding;

public class OnboardingDialog {

	private final DialogXlTutorialBinding binding;
	private final ObjectAnimator fadeAnimator;
	/**
	 * Becomes true when a fade-in ends and false when a fade-out ends. The listener reads it to
	 * decide whether to make the root visible when a fade starts or invisible when a fade ends.
	 */
	private boolean hidden;
	/**
	 * Set before each fade and cleared only in onAnimationEnd. While it is true, show and hide do
	 * nothing.
	 */
	private boolean animating;
	private int pageIndex = 0;
	@SuppressLint("ClickableViewAccessibility")
	public OnboardingDialog(ViewGroup parent, Activity activity) {

		binding = DialogXlTutorialBinding.inflate(LayoutInflater.from(parent.getContext()));
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		parent.addView(binding.getRootView(), lp );
		// Added invisible; the first fade-in makes it visible when the animation starts.
		binding.getRootView().setVisibility( View.INVISIBLE );

		if( AppInfo.INS.isOldUser() ) {
			binding.tvTitle.setText( R.string.xl_tip_title_update );
		}

		TipImageAdapter imageAdapter = new TipImageAdapter();
		TipDialogAdapter textAdapter = new TipDialogAdapter();
		binding.vp2Image.setAdapter( imageAdapter );
		binding.vp2Text.setAdapter( textAdapter );
		binding.vp2Image.setOffscreenPageLimit(1);
		binding.vp2Text.setOffscreenPageLimit(1);
		// Swiping is disabled on both pagers so they move only together, through goToPage.
		binding.vp2Image.setUserInputEnabled( false );
		binding.vp2Text.setUserInputEnabled( false );
		// Three dots, matching the three pages that onNextClick and goToPage handle.
		binding.indicator.createIndicators(3, pageIndex);
		binding.indicator.setViewPager( binding.vp2Image );
		binding.btnOk.setOnClickListener(v -> onNextClick(activity, v));
		// Touches that reach the root hide the overlay. The card below consumes its own touches,
		// so taps on the card do not close it.
		binding.getRootView().setOnTouchListener(this::onOutsideTouch );
		binding.clBg.setOnTouchListener( OnboardingDialog::consumeTouch);

		// Fades alpha from 0 to 1 over 300 ms. start() fades in and reverse() fades out along the
		// same curve.
		fadeAnimator = ObjectAnimator.ofFloat( binding.getRootView(), "alpha", 0f, 1f )
				.setDuration(300);
		fadeAnimator.addListener(new Animator.AnimatorListener() {
			@Override public void onAnimationStart(Animator animator) {
				if( !hidden ) {
					binding.getRootView().setVisibility(View.VISIBLE);
				}
			}
			@Override public void onAnimationEnd(Animator animator) {
				if( hidden ) {
					binding.getRootView().setVisibility(View.INVISIBLE);
				}
				hidden = !hidden;
				animating = false;
			}

			@Override public void onAnimationCancel(Animator animator) { }
			@Override public void onAnimationRepeat(Animator animator) { }

		});
	}
	private void onNextClick(Activity activity, View v) {
		// Example: on page 1 a click makes pageIndex 2 and shows the last page. The next click
		// makes it 3, which hides the overlay instead of turning the page.
		pageIndex++;
		if( pageIndex >= 3) {
			hide();

			// After the last page, prompt a logged-out user to log in
			if (!AccountManager.getInstance().isLoggedIn()) {
				// Returns without prompting when ClickUtils reports a fast click. The fade-out has
				// already started by then.
				if (ClickUtils.isFastClick()) {
					return;
				}

				AccountManager.getInstance().checkLoginOrPrompt(activity);
			}
		}
		else {
			goToPage( pageIndex, true );
		}
	}
	private boolean onOutsideTouch(View v, MotionEvent e) {
		hide();
		return true;
	}
	private static boolean consumeTouch(View v, MotionEvent e) {
		return true;
	}

	public void hide() {
		if( !animating ) {
			animating = true;
			fadeAnimator.reverse();
		}
	}
	/**
	 * Index 2 is the last page. There the button reads OK for old users; for others it reads try
	 * or login depending on login state. Every other page gets the next-page label.
	 */
	public void goToPage(int index, boolean smooth) {
		binding.vp2Image.setCurrentItem(index, smooth);
		binding.vp2Text.setCurrentItem(index, smooth);
		if( index == 2 ) {
			if ( AppInfo.INS.isOldUser() )
			{
				binding.btnOk.setText( R.string.ok );
			}
			else
			{
				binding.btnOk.setText( AccountManager.getInstance().isLoggedIn() ? R.string.xl_tip_dialog_try : R.string.xl_tip_dialog_login);
			}
		} else {
			binding.btnOk.setText( R.string.xl_tutor_dialog_next_page );
		}
	}

	public void show() {
		if(!animating ) {
			animating = true;
			// pageIndex is reset here rather than in hide, so every show starts from page 0
			// without smooth scrolling.
			pageIndex = 0;
			goToPage(pageIndex, false);
			fadeAnimator.start();
		}
	}
}
