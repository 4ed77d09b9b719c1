/*
 * Lets the user adjust two image-to-image parameters, retain degree and modify degree, through two
 * range seek bars tied to LiveData in a view model supplied by the host. A drag maps the slider
 * value into the parameter's range and writes it to the view model. Observers map the values back
 * to bar positions and labels, so the view model holds the state for both directions. Observers
 * are attached in onCreate and onStart and removed in onStop. Both buttons close the dialog with
 * an animation that shrinks the content toward the start point given to the constructor while
 * fading the background.
 */
package com.dranonix.art.generator.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dranonix.art.generator.bean.config.dream.PixToPixStyleItem;
import com.dranonix.art.generator.view.rangeSeekBar.RangeChangedListener;
import com.dranonix.art.generator.view.rangeSeekBar.RangeSeekBar;
import com.dranonix.art.generator.vm.PixToPixViewModel;
import com.dranonix.unidream.ai.drawing.R;

import java.util.Locale;

import app.ui.binding.PixToPixParameterBinding;

import host.ActivityHost;

public class PixToPixDialog2 extends BaseDialog {

	private final PixToPixViewModel    viewModel;
	private final PixToPixParameterBinding binding;
	/**
	 * Window coordinates that the dismiss animation moves the content's center toward.
	 */
	private int startX, startY;
	private ActivityHost owner;
	/**
	 * Kept as fields so onStop can remove the same instances that observeValues added.
	 */
	private final Observer<Float> retainObserver = this::syncRetainBar;
	private final Observer<Float> modifyObserver = this::syncModifyBar;
	public PixToPixDialog2(Context context, ActivityHost owner, int startX, int startY) {
		super(context, R.style.CommDialogActionBar);
		this.owner = owner;
		// The view model comes from the host's provider, not from the dialog itself.
		viewModel = owner.getViewModelFactory().get().get(PixToPixViewModel.class);
		binding = PixToPixParameterBinding.inflate(getLayoutInflater());
		this.startX = startX;
		this.startY = startY;
	}

	private LifecycleOwner getLifecycleOwner ()
	{
		return owner.getLifecycleOwner();
	}

	private void bindButtonClicks() {
		binding.saveText.setOnClickListener(this::onPositiveClick);
		binding.cancelButton.setOnClickListener(this::onNegativeClick);
	}

	@SuppressLint("DefaultLocale")
	private void setupParameterBars() {
		// Parameter 1 (retain degree)
		binding.seekBarParameter1.setOnRangeChangedListener( new RangeChangedListener() {
			@Override
			public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
				// Only changes flagged as coming from the user are written to the view model.
				if (isFromUser) {
					try {
						// Maps the slider value linearly from 1.0 upward: 0 gives 1.0 and 50 gives
						// 1.5. Formatting with %.1f and parsing back rounds to one decimal.
						// Locale.US keeps the decimal separator a dot so Float.valueOf can parse
						// it.
						String formatted = String.format(Locale.US, "%.1f", 1f + leftValue/100f);
						viewModel.retainDegree.setValue( Float.valueOf(formatted) );
					} catch ( NumberFormatException  ignore)
					{

					}
				}
			}

			@Override
			public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

			}

			@Override
			public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

			}
		} );
		// Parameter 2 (modify degree)
		binding.seekBarParameter2.setOnRangeChangedListener( new RangeChangedListener() {
			@Override
			public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
				if (isFromUser) {
					try {
						// Maps the slider value to 6 plus three times its fraction: 50 gives 6 +
						// 0.5 * 3 = 7.5, rounded to one decimal the same way.
						String formatted = String.format(Locale.US, "%.1f", 6f + (leftValue/100f) * 3f );
						viewModel.modifyDegree.setValue( Float.valueOf(formatted) );
					} catch ( NumberFormatException  ignore)
					{

					}
				}
			}

			@Override
			public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

			}

			@Override
			public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

			}
		} );

		// The explanation shows the selected style's default values. With no style selected it
		// falls back to 1.5 and 7.5, the values both mappings produce at a slider value of 50.
		PixToPixStyleItem style = viewModel.selectedStyle.getValue();
		if (style!=null)
		{
			binding.messageText.setText( String.format(getContext().getString(R.string.dialog_pix_to_pix_parameter_explain), String.valueOf(style.defRetainDegree), String.valueOf(style.defModifyDegree) ) );
		}else {
			binding.messageText.setText(String.format(getContext().getString(R.string.dialog_pix_to_pix_parameter_explain), "1.5", "7.5"));
		}

		 
	}


	// Moves and shrinks the content toward the start point while fading the background.
	private void updateDismissFrame( View containView, int centerX, int imageX, int centerY, int imageY , View bgView ,ValueAnimator valueAnimator )
	{
		float titleVal = valueAnimator.getAnimatedFraction();

		// Moves the center in a straight line from its current window position to the start point.
		// With centerX 500, startX 100 and fraction 0.5, tx is 500 - 400 * 0.5 = 300.
		float tx = centerX - (centerX - startX) * titleVal;

		float ty =	centerY - (centerY - startY) * titleVal;

		// imageX and imageY turn window coordinates back into the frame setX and setY use, and
		// subtracting half the size turns the center into a top-left position.
		containView.setX(tx- containView.getWidth()  / 2f + imageX);
		containView.setY(ty- containView.getHeight() / 2f + imageY);

		// Scale and background alpha both reach 0 when the fraction reaches 1.
		float sc = 1.f - titleVal;
		containView.setScaleX(sc);
		containView.setScaleY(sc);

		if (bgView!=null)
			bgView.setAlpha(1.f - titleVal );
	}

	private void onPositiveClick(View view) {

		// Closing needs no save step, because each drag has already written its value to the view
		// model.
		dismissWithAnimation();
	}

	private void onNegativeClick(View view) {

		dismissWithAnimation();
	}

	private void observeValues() {
		// Keep the sliders and labels in sync with the view model values.
		viewModel.retainDegree.observe(getLifecycleOwner(), retainObserver);
		viewModel.modifyDegree.observe(getLifecycleOwner(), modifyObserver);
	}

	@Override
	protected void onStart() {
		super.onStart();
		observeValues();
	}

	@Override
	protected void onStop() {
		// Detaches the observers when the dialog stops, so its views no longer receive updates
		// while the host lives on.
		viewModel.retainDegree.removeObserver(retainObserver);
		viewModel.modifyDegree.removeObserver(modifyObserver);
		super.onStop();
	}

	private void syncRetainBar(Float val) {
		// Inverse of the retain mapping: a value of 1.5 gives progress 50.
		binding.seekBarParameter1.setProgress( (val-1f) * 100);
		binding.parameter1ProgressText.setText( String.valueOf( val ) );
	}

	private void syncModifyBar(Float val) {
		// Inverse of the modify mapping: a value of 7.5 gives (1.5 / 3) * 100 = 50.
		binding.seekBarParameter2.setProgress( (val-6f)/3f * 100);
		binding.parameter2ProgressText.setText( String.valueOf( val ) );
	}

	@Override
	public void dismissWithAnimation() {
		// Returns when the dialog is not showing, so a call after dismissal does nothing.
		if (!isShowing()) {
			return;
		}

		View containView = findViewById(R.id.rl_contain);
		View bgView = findViewById( R.id.view_bg );
		ValueAnimator va =  ValueAnimator.ofFloat(0f, 1.f);

		// With no content view there is nothing to animate, so the dialog closes at once.
		if (containView == null) {
			dismiss();
			return;
		}

		int[] containPos = new int[] {0, 0};
		containView.getLocationInWindow(containPos);

		// Center of the content in window coordinates, the same frame as startX and startY.
		int centerX = (int)(containPos[0] + containView.getWidth()  / 2f);
		int centerY = (int)(containPos[1] + containView.getHeight()  / 2f);

		// Difference between the view's own x/y and its window position, passed to each frame so
		// it can convert back.
		int titleX = (int)(containView.getX() - containPos[0] ) ;
		int titleY = (int)(containView.getY() - containPos[1] );

		va.addUpdateListener(animation -> updateDismissFrame(containView,centerX,titleX,centerY,titleY,bgView,animation) );

		// Both end and cancel dismiss, so the dialog closes however the animation stops.
		va.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationCancel(Animator animation) {
				super.onAnimationCancel(animation);
				dismiss();
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				dismiss();
			}

			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
			}

		});
		
		va.setDuration(300)
				.setInterpolator(new AccelerateInterpolator());
		va.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// dismissWithAnimation finds rl_contain and view_bg through this content view.
		setContentView(binding.getRoot());
		setupParameterBars();
		bindButtonClicks();
		observeValues();
	}
}
