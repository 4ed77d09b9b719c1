/*
 * Overlays a looping tutorial video on a parent view group. On construction it starts a background
 * task that downloads the video to local storage and waits until the download reports a final
 * status. It then loads the file into the video view on the main thread, or shows a network-error
 * toast. One alpha animator fades the overlay in and out. The video view is hidden when a fade-out
 * starts and shown only when a fade-in ends. A prepared video is sized to the view's height,
 * keeping its aspect ratio, and restarts from the beginning when it completes.
 */
package com.dranonix.art.generator.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dranonix.unidream.ai.drawing.R;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.StoragePaths;
import com.dranonix.art.generator.utils.ToastUtils;
import com.dranonix.art.generator.utils.download.DownloadManager;
import com.dranonix.art.generator.utils.download.DownloadStatus;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import app.ui.binding.DialogPoseTutorialBinding;

import assets.AssetPaths;

public class TutorialVideoOverlay {

	private DialogPoseTutorialBinding binding;
	private final ObjectAnimator fadeAnimator;
	/**
	 * Becomes true when a fade-in ends and false when a fade-out ends. The animator listener uses
	 * it to choose which visibility change to make.
	 */
	private boolean showingVideo;
	private boolean animating;
	private boolean started = false;
	private MediaPlayer mediaPlayer = null;
	public TutorialVideoOverlay(ViewGroup parent) {

		binding = DialogPoseTutorialBinding.inflate(LayoutInflater.from(parent.getContext()));
		ViewGroup.LayoutParams lp	= new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		parent.addView(binding.getRoot(), lp );
		// The video view starts invisible and is shown only when a fade-in ends.
		binding.vvEditPoseExample.setVisibility( View.INVISIBLE );

		binding.vvEditPoseExample.setOnPreparedListener(this::onVideoPrepared);
		binding.vvEditPoseExample.setOnCompletionListener( TutorialVideoOverlay::onVideoCompletion );
		binding.vvEditPoseExample.setOnErrorListener( this::onVideoError );

		// Runs in the background because ensureVideoDownloaded blocks until the download reports a
		// final status.
		ThreadUtils.runInBackground( this::downloadAndLoadVideo );

		binding.btnClose.setOnClickListener(this::onTutorialClick);
		binding.btnOk.setOnClickListener(this::onBackgroundClick);
		// The root consumes every touch, so nothing behind the overlay receives touches. The two
		// buttons are what close it.
		binding.getRoot().setOnTouchListener(TutorialVideoOverlay::consumeTouch);

		fadeAnimator = ObjectAnimator.ofFloat( binding.getRoot(), "alpha", 0f, 1f )
				.setDuration(300);
		fadeAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
				if( !showingVideo ) {
					binding.getRoot().setVisibility(View.VISIBLE);
				}
				else {
					binding.vvEditPoseExample.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}

			@Override
			public void onAnimationEnd(Animator animator) {
				if( showingVideo ) {
					binding.getRoot().setVisibility(View.INVISIBLE);
				}
				else {
					binding.vvEditPoseExample.setVisibility( View.VISIBLE );
				}
				showingVideo = !showingVideo;
				animating = false;
			}
		});
	}

	/**
	 * Blocks the calling thread until the download callback reports a status other than ING. It
	 * returns true only if that status was SUCCESS.
	 */
	public static boolean ensureVideoDownloaded() {
		String remote = AssetPaths.getUrl("thumbnail/tutorial" + File.separator + "controlnet_poseeditor_example1.mp4");
		// Starts true and is cleared only when a final status other than SUCCESS arrives.
		AtomicReference<Boolean> downloadOk = new AtomicReference<>(true);
		CountDownLatch downloadLatch = new CountDownLatch(1);

		DownloadManager.getInstance().download(remote, remote, getTutorialPath("controlnet_poseeditor_example1.mp4"), (path, now, total, status) ->
				onDownloadState(downloadOk, downloadLatch, path, now, total, status) );
		try {
			downloadLatch.await();
		} catch (InterruptedException ex) {
			// An interrupt is rethrown unchecked, so downloadAndLoadVideo never reaches its load
			// step.
			throw new RuntimeException( ex );
		}
		return downloadOk.get();
	}

	private static String getTutorialPath(String name) {
		return StoragePaths.getInstance().getPath("tutorial" + File.separator + name);
	}

	private static void onDownloadState(AtomicReference<Boolean> downloadOk, CountDownLatch downloadLatch, String path, long now, long total, DownloadStatus status) {
		// ING progress reports are ignored. The first final status releases the waiting thread;
		// further countDown calls leave a latch already at zero unchanged.
		if (status != DownloadStatus.ING) {
			if (status != DownloadStatus.SUCCESS && downloadOk.get()) {
				downloadOk.set(false);
			}
			downloadLatch.countDown();
		}
	}

	private void onVideoPrepared(MediaPlayer mediaPlayer) {

		ViewGroup.LayoutParams lp = binding.vvEditPoseExample.getLayoutParams();
		// Sets both sides to the view's current height, then scales the width by the video's
		// aspect ratio. For a 1920x1080 video in a 600 px tall view, the width is 600 * 1920 /
		// 1080 = 1066. Multiplying before dividing limits integer truncation.
		lp.width		= lp.height = binding.vvEditPoseExample.getHeight();
		lp.width *= mediaPlayer.getVideoWidth();
		lp.width /= mediaPlayer.getVideoHeight();

		binding.vvEditPoseExample.requestLayout();
		// Fills the resized view and crops any overflow instead of letterboxing.
		mediaPlayer.setVideoScalingMode( MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING );
		mediaPlayer.start();

	}
	private static void onVideoCompletion(MediaPlayer mp) {
		if( mp != null ) {
			// Loops the video by seeking to the start and playing again.
			mp.seekTo( 0 );
			mp.start();
		}
	}
	private boolean onVideoError(MediaPlayer mp, int what, int extra) {
		binding.vvEditPoseExample.stopPlayback();
		// Returning false reports the error as not handled, so the view's own error handling still
		// runs after playback stops.
		return false;
	}

	/**
	 * Runs on the main thread, posted by downloadAndLoadVideo. Errors when setting the path are
	 * only printed.
	 */
	private void loadVideo(boolean success) {
		if (success) {
			String tutorPath = getTutorialPath("controlnet_poseeditor_example1.mp4");
			try {
				binding.vvEditPoseExample.setVideoPath(tutorPath);
			} catch ( Exception e ) {
				e.printStackTrace();
			}
		} else {
			ToastUtils.show(R.string.network_error);
		}
	}
	private void downloadAndLoadVideo() {
		boolean success = ensureVideoDownloaded();
		ThreadUtils.runOnMainThread( () -> loadVideo( success ) );
	}

	private void onTutorialClick(View v) {
		hide();
	}
	private void onBackgroundClick(View v) {
		hide();
	}
	private static boolean consumeTouch(View v, MotionEvent e) {
		return true;
	}


	public void hide() {
		// Ignored while a fade is running; animating is cleared only in the animator's end
		// callback.
		if( !animating ) {
			animating = true;
			fadeAnimator.reverse();
		}
	}
	public void show() {
		// Unlike hide, this does not touch the video view. It becomes visible only when the
		// fade-in ends.
		if(!animating ) {
			animating = true;
			fadeAnimator.start();
		}
	}
}
