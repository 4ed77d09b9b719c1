/*
 * Shows a centered popup that pages through a filtered list of update contents (templates, topics
 * or feature pages) in a looping banner, plays a muted looping video for video contents, and sends
 * the action button to the matching screen. onCreate binds the layout, filterContents loads and
 * prunes the shared update list, setupViews builds the banner and video view, and the VIP observer
 * keeps the button state current. The artworkUpdate field is read by every page handler, so each
 * handler checks for null contents and out-of-range positions. On each page change the popup
 * records the id as viewed, refreshes the unlock state, and plays a cached video or downloads it
 * first, playing it only if that page is still current.
 */
package com.dranonix.art.generator.dialog.artworkUpdate;

import com.dranonix.art.generator.helper.AccountManager;
import com.dranonix.art.generator.manager.ConfigManager2;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dranonix.art.generator.activity.ViewModelBaseActivity;
import com.dranonix.art.generator.activity.Image2ImageActivity;
import com.dranonix.art.generator.activity.MainActivity;
import com.dranonix.art.generator.activity.shop.ShopActivity;
import com.dranonix.art.generator.activity.vip.VipActivity;
import com.dranonix.art.generator.bean.artwork.Artwork;
import com.dranonix.art.generator.bean.artwork.ArtworkTopic;
import com.dranonix.art.generator.bean.artwork.ArtworkUpdate;
import com.dranonix.art.generator.helper.PosterHelper;
import com.dranonix.art.generator.helper.FeatureFlags;
import com.dranonix.art.generator.helper.FestivalHelper;
import com.dranonix.art.generator.helper.ViewedRecordHelper;
import com.dranonix.art.generator.manager.ConfigManager;
import com.dranonix.art.generator.utils.DisplayUtils;
import com.dranonix.art.generator.utils.ThreadUtils;
import com.dranonix.art.generator.utils.download.DownloadManager;
import com.dranonix.art.generator.utils.download.DownloadStatus;
import com.dranonix.art.generator.view.VideoPlayerView;
import com.dranonix.art.generator.vm.ArtworkHomeViewModel;
import com.dranonix.art.generator.vm.EditorViewModel;
import com.dranonix.art.generator.vm.HomeViewModel;
import com.dranonix.art.generator.vm.ShopViewModel;
import com.dranonix.art.generator.vm.AILabViewModelHolder;
import com.dranonix.unidream.ai.drawing.R;
import com.lxj.xpopup.core.CenterPopupView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import databinding.DialogArtworkUpdateBinding;
import launcher.VipDialogLauncher;

public class ArtworkUpdateDialog extends CenterPopupView {

    /**
     * Screen point used by the custom show animation, read as x at index 0 and y at index 1; when
     * it is null or shorter than two, the default animation runs.
     */
    private int[] startLocation;
    /**
     * Content id the popup should open on; both selectStartPage and scrollToTemplate look for it.
     */
    private String initialId;

    /**
     * One player view shared by all pages and moved into whichever page plays; set to null on
     * dismiss, which makes later playback calls do nothing.
     */
    private VideoPlayerView videoView;
    private DialogArtworkUpdateBinding binding;
    private ArtworkUpdate artworkUpdate;

    /**
     * Chooses the bonus title image and text over the new-feature ones in setupViews.
     */
    private boolean bonusGot;

    View.OnClickListener clickListener;

    public ArtworkUpdateDialog(android.content.Context context, String initialId) {
        super(context);
        this.initialId = initialId;
    }

    /**
     * Uses the popup as lifecycle owner, and each VIP state change re-runs refreshCurrentArtwork
     * so the badge and button text follow it.
     */
    private void observeArtworkChange() {
        AILabViewModelHolder.getInstance().vipState.observe(this, this::onStateChanged);
    }

    private void onActionClick(boolean closeAction) {
        // A visible VIP badge, set only by updateUnlockState, marks a locked template, so the
        // click sells VIP instead of opening content: VIP users go to the shop and others to the
        // VIP page, and no dismissal is scheduled.
        if (binding.ivVip.getVisibility() == VISIBLE) {
            if (AILabViewModelHolder.getInstance().vipState.getValue()) {
                ShopActivity.start(getActivity(), 12);
            } else {
                VipActivity.start(getActivity(), 23);
            }
            return;
        }
        if (AccountManager.getInstance().requireLogin(getActivity())) {
            return;
        }
        // The banner position is used directly as a content index, so any value outside the list
        // ends the click with no navigation and no dismissal.
        int currentItem = binding.banner.getCurrentItem();
        if (artworkUpdate == null
                || artworkUpdate.contents == null
                || currentItem < 0
                || currentItem >= artworkUpdate.contents.size()) return;
        ArtworkUpdate.Content content = artworkUpdate.contents.get(currentItem);
        if (content == null || TextUtils.isEmpty(content.id)) return;
        Artwork artwork = null;
        ArtworkTopic topic = null;
        if (content.contentType == 0) {
            artwork = ArtworkHomeViewModel.getInstance().findArtworkByTemplateId(content.id);
        } else if (content.contentType == 1) {
            // Only these three topic ids are resolved; any other id leaves topic null, which leads
            // to the VIP dialog below.
            switch (content.id) {
                case "aiphotograph_topic":
                    topic = ArtworkHomeViewModel.getInstance().findTopicById("aiphotograph_topic");
                    break;
                case "text2img_topic_illustration":
                    topic = ArtworkHomeViewModel.getInstance().findTopicById("text2img_topic_illustration");
                    break;
                case "img2img_topic_lineart":
                    topic = ArtworkHomeViewModel.getInstance().findTopicById("img2img_topic_lineart");
                    break;
            }
        }

        // contentType 3 打开独立功能页
        if (content.contentType == 3) {
            // Feature pages skip the artwork and topic handling; a type 3 id other than these two
            // opens nothing but still schedules the dismissal.
            switch (content.id) {
                case "ArtPhotography":
                    openArtPhotography();
                    break;
                case "sdxl":
                    openSdxl();
                    break;
            }
        } else {
            // Reached for every content type except 3, including unknown types, which resolve
            // nothing and so open the VIP dialog.
            if (artwork == null && topic == null) {
                VipDialogLauncher.instance.builder().build().show(getActivity());
            } else {
                // An image-to-image artwork clicked while Image2ImageActivity is already open is
                // applied in place rather than opened on a new screen.
                if (artwork != null && artwork.isImage2ImageArtwork() && getActivity() instanceof Image2ImageActivity) {
                    ((Image2ImageActivity) getActivity()).applyArtwork(artwork);
                } else {
                    if (artwork != null) {
                        PosterHelper.openArtwork(getActivity(), artwork);
                    } else {
                        PosterHelper.openTopic(getActivity(), topic, null);
                    }
                }
            }
        }

        // The dismissal runs 250 ms after navigation starts; closeAction is true from the try-now
        // button and false from a page tap.
        ThreadUtils.runOnUiThreadDelayed(() -> dismissIfNeeded(closeAction), 250);
    }

    private void onPageClick(int position) {
        onActionClick(false);
    }

    /**
     * Finds the visible page view by reaching into the banner's inner ViewPager2 and its
     * RecyclerView. In loop mode adapter positions run past the content count, so the first
     * visible position is moved forward to the next one equal to position modulo size. With 4
     * contents, first visible 9 and position 2: gap 7, 7 % 4 = 3, so 9 + (4 - 3) = 10, and 10 % 4
     * = 2.
     */
    private void playVideoAtPosition(ArtworkUpdate.Content content, int position) {
        View view = binding.banner.findViewById(R.id.vp_main);
        if (view instanceof ViewPager2) {
            ViewPager2 viewPager2 = (ViewPager2) view;
            if (viewPager2.getChildCount() > 0) {
                View childAt = viewPager2.getChildAt(0);
                if (childAt instanceof RecyclerView) {
                    RecyclerView.LayoutManager manager = ((RecyclerView) childAt).getLayoutManager();
                    if (manager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
                        // 第一个可见位置与目标位置不一致时，按内容数取余对齐
                        int gapSize = linearLayoutManager.findFirstVisibleItemPosition() - position;
                        int viewPosition = gapSize % artworkUpdate.contents.size() != 0 ? linearLayoutManager.findFirstVisibleItemPosition() + (artworkUpdate.contents.size() - (gapSize % artworkUpdate.contents.size())) : linearLayoutManager.findFirstVisibleItemPosition();
                        View targetView = manager.findViewByPosition(viewPosition);
                        // A page that is not laid out yet gets no video; the next page change or
                        // download completion tries again.
                        if (targetView == null) {
                            return;
                        }
                        View item = targetView.findViewById(R.id.flDisplay);
                        if (item instanceof ViewGroup && videoView != null) {
                            ViewGroup viewGroup = (ViewGroup) item;
                            // The container is cleared before the player is added, and
                            // onPageChanged has already detached the player, because Android
                            // throws if a view that still has a parent is added.
                            viewGroup.removeAllViews();
                            viewGroup.addView(videoView);
                            videoView.setVideoPath(content.getVideoLocationPath());
                            videoView.start();
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets the badge and button text first so a page whose template is free shows the default
     * state; the lookup then hands the template to updateUnlockState, which may show the badge.
     */
    private void refreshCurrentArtwork() {
        binding.ivVip.setVisibility(GONE);
        binding.tvTryNow.setText(R.string.newfeaturepopup_button_trynow);
        int currentItem = binding.banner.getCurrentItem();
        if (artworkUpdate == null
                || artworkUpdate.contents == null
                || currentItem < 0
                || currentItem >= artworkUpdate.contents.size()) return;
        ArtworkUpdate.Content content = artworkUpdate.contents.get(currentItem);
        ConfigManager2.getInstance().findArtworkByTemplateId(content.id, this::updateUnlockState);
    }

    private void onPageChanged(int position) {
        if (artworkUpdate == null || artworkUpdate.contents == null || position >= artworkUpdate.contents.size()) {
            return;
        }
        ArtworkUpdate.Content content = artworkUpdate.contents.get(position);
        if (content == null || TextUtils.isEmpty(content.id)) return;
        addViewRecord(position);
        refreshCurrentArtwork();

        // Detaching here stops the previous page from showing the video even when the new page has
        // none.
        if (videoView != null && videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        if (content.isVideoDisplay()) {
            String url = content.getVideoUrl();
            String locationPath = content.getVideoLocationPath();
            // The local file acts as the cache: if it exists the video plays now, otherwise it is
            // downloaded and the callback carries this position and content so it can check later
            // whether the user has moved on.
            File file = new File(locationPath);
            if (file.exists()) {
                playVideoAtPosition(content, position);
            } else {
                DownloadManager.getInstance().download(url, url, locationPath,
                        (url1, downloadedSize, totalSize, state) ->
                                onDownloadProgress(position, content, url1, downloadedSize, totalSize, state));
            }
        }
    }

    /**
     * In MainActivity the request is posted to its HomeViewModel; the popup itself stays open
     * until the delayed dismissIfNeeded.
     */
    private void openArtPhotography() {
        if (getActivity() instanceof MainActivity) {
            ((ViewModelProvider) ((ViewModelBaseActivity) getActivity()).getViewModelProviderHolder().getValue()).get(HomeViewModel.class).openArtPhotography.postValue(true);
        } else if (getActivity() != null) {
            // Outside MainActivity, dismiss() is called and the activity finished. The request is then
            // left as a flag on the ShopViewModel singleton, because no HomeViewModel is reachable
            // here.
            dismiss();
            getActivity().finish();
            ShopViewModel.getInstance().pendingArtPhotography.postValue(true);
        }
    }

    /**
     * Same routing as openArtPhotography, using the openSdxl and pendingSdxl flags.
     */
    private void openSdxl() {
        if (getActivity() instanceof MainActivity) {
            ((ViewModelProvider) ((ViewModelBaseActivity) getActivity()).getViewModelProviderHolder().getValue()).get(HomeViewModel.class).openSdxl.postValue(true);
        } else if (getActivity() != null) {
            dismiss();
            getActivity().finish();
            ShopViewModel.getInstance().pendingSdxl.postValue(true);
        }
    }

    /**
     * Takes the update from ArtworkHomeViewModel and removes festival entries from that contents
     * list itself, so every later step sees only the remaining entries.
     */
    private void filterContents() {
        artworkUpdate = ArtworkHomeViewModel.getInstance().update.getValue();
        if (artworkUpdate == null) {
            return;
        }
        if (artworkUpdate.contents == null) {
            return;
        }
        // 不展示过期节日模板
        List<String> festivalContent = new ArrayList<>();
        // The FestivalHelper checks run in order and the first true one decides the list; when
        // none is true, all three festival ids are removed.
        if (FestivalHelper.getInstance().isAfterXmas()) {
            festivalContent.add("Xmas");
        } else if (FestivalHelper.getInstance().isBeforeNewYear()) {
            festivalContent.add("2024NewYear");
        } else if (FestivalHelper.getInstance().isAfterNewYear()) {
            festivalContent.add("Xmas");
            festivalContent.add("2024NewYear");
        } else {
            festivalContent.add("Xmas");
            festivalContent.add("2024NewYear");
            festivalContent.add("2024SrpingFestival");
        }

        // Removal goes through the iterator, because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException.
        Iterator<ArtworkUpdate.Content> iterator = artworkUpdate.contents.iterator();
        while (iterator.hasNext()) {
            if (festivalContent.contains(iterator.next().id)) {
                iterator.remove();
            }
        }
    }

    /**
     * Picks the opening page in this order: the entry matching initialId, then the first entry
     * whose id is not in the viewed set. If every entry has been viewed, the set is cleared and
     * entry 0 is recorded again, and the banner stays where it is.
     */
    private void selectStartPage() {
        if (!isShow()) return;
        if (artworkUpdate == null || artworkUpdate.contents == null || !isShow()) {
            return;
        }
        Log.e("ArtworkUpdateDialog", "initPlay: " + initialId);
        if (!TextUtils.isEmpty(initialId)) {
            for (int i = 0; i < artworkUpdate.contents.size(); i++) {
                ArtworkUpdate.Content content = artworkUpdate.contents.get(i);
                if (content == null || TextUtils.isEmpty(content.id)) continue;
                if (initialId.equals(content.id)) {
                    binding.banner.setCurrentItem(i, false);
                    addViewRecord(i);
                    return;
                }
            }
        }
        Set<String> viewed = ViewedRecordHelper.getViewedIds();
        for (int i = 0; i < artworkUpdate.contents.size(); i++) {
            ArtworkUpdate.Content content = artworkUpdate.contents.get(i);
            if (content == null || TextUtils.isEmpty(content.id)) continue;
            if (!viewed.contains(content.id)) {
                binding.banner.setCurrentItem(i, false);
                addViewRecord(i);
                return;
            }
        }
        // Clearing the set makes the next popup start the unviewed cycle again, with only entry 0
        // marked.
        ViewedRecordHelper.setViewedIds(new HashSet<String>());
        addViewRecord(0);
    }

    private void checkContents() {
        if (artworkUpdate == null) {
            return;
        }
        List<ArtworkUpdate.Content> contents = artworkUpdate.contents;
    }

    /**
     * Finds the index of initialId, or the content count when it is absent, and keeps the banner
     * inside its current loop block. With size 4 and current item 9: (9 / 4) * 4 = 8, so index 2
     * gives target 10, and an absent id gives 4 % 4 = 0, so target 8.
     */
    private void scrollToTemplate() {
        if (artworkUpdate == null || artworkUpdate.contents == null || !isShow()) {
            return;
        }
        int position = 0;
        for (ArtworkUpdate.Content content : artworkUpdate.contents) {
            if (Objects.equals(content.id, initialId)) {
                break;
            } else {
                position++;
            }
        }
        Log.e("jdoe template", initialId + " " + position);
        int currentItem = binding.banner.getCurrentItem();
        int size = artworkUpdate.contents.size();

        int targetPosition = size == 0 ? 0 : ((currentItem / size) * size) + (position % size);
        // Posted so the move runs after the banner has processed its new adapter.
        binding.banner.post(() -> setCurrentPage(targetPosition));
    }

    /**
     * Sizes the single player to the page area and attaches the listeners that mute, loop and stop
     * it.
     */
    private void createVideoView(int maxWidth, int maxHeight) {
        videoView = new VideoPlayerView(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(maxWidth, maxHeight);
        videoView.setLayoutParams(layoutParams);
        videoView.setOnPreparedListener(ArtworkUpdateDialog::onVideoPrepared);
        videoView.setOnErrorListener(this::onVideoError);
        videoView.setOnCompletionListener(ArtworkUpdateDialog::onVideoCompletion);
    }


    private void setupViews() {
        // The close icon only dismisses; any other view using this listener, here the try-now
        // button, acts with closeAction true.
        clickListener = v -> {
            if (v == binding.ivClose) {
                dismiss();
            } else {
                onActionClick(true);
            }
        };
        binding.btnTryNow.setOnClickListener(clickListener);
        binding.ivClose.setOnClickListener(clickListener);

        // Chinese and Traditional Chinese locales get the Chinese title images; every other
        // language gets the English ones.
        String languageCode = getContext().getString(R.string.language_key);
        if (bonusGot) {
            if ("zh".equals(languageCode) || "zhTW".equals(languageCode)) {
                binding.ivTitle.setImageResource(R.drawable.daily_title_cn);
            } else {
                binding.ivTitle.setImageResource(R.drawable.bonus_got_en);
            }
            binding.tvDescription.setText(R.string.bonusgotpopup_desciption);
        } else {
            if ("zh".equals(languageCode) || "zhTW".equals(languageCode)) {
                binding.ivTitle.setImageResource(R.drawable.daily_new_cn);
            } else {
                binding.ivTitle.setImageResource(R.drawable.daily_new_en);
            }
            binding.tvDescription.setText(R.string.newfeaturepopup_desciption);
        }

        // Page width is the screen width minus 100 dp, and height keeps a 0.675 width-to-height
        // ratio: a 780 px width gives (int)(780 / 0.675) = 1155 px, and the banner is 50 dp
        // taller.
        int maxWidth = DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(100);
        int maxHeight = (int) (maxWidth / 0.675f);
        createVideoView(maxWidth, maxHeight);
        checkContents();
        ViewGroup.LayoutParams layoutParams = binding.banner.getLayoutParams();
        layoutParams.height = maxHeight + DisplayUtils.dpToPx(50);
        binding.banner.setLayoutParams(layoutParams);

        // Without contents the banner is sized but never built, so no page callbacks or start-page
        // logic run.
        if (artworkUpdate == null || artworkUpdate.contents == null) {
            return;
        }
        // Looping banner, auto-advancing every 7000 ms with 350 ms scrolls, with 35 dp of the
        // neighbouring pages visible on each side.
        binding.banner.setIndicatorVisibility(0).setCanLoop(true).setInterval(7000).setScrollDuration(350).setIndicatorSliderWidth(DisplayUtils.dpToPx(2), DisplayUtils.dpToPx(4)).setIndicatorSliderColor(Color.parseColor("#858586"), Color.parseColor("#D2E4F8")).setPageStyle(8).setRevealWidth(DisplayUtils.dpToPx(35), DisplayUtils.dpToPx(35));
        ArtworkPagerAdapter adapter = new ArtworkPagerAdapter(getContext(), maxWidth, layoutParams.height);

        binding.banner.setAdapter(adapter)
                .registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        onPageChanged(position);
                    }
                }).setOnPageClickListener(this::onItemClick).create(artworkUpdate.contents);
        // scrollToTemplate's plain post runs before this 100 ms delayed call, so when both move
        // the banner, selectStartPage's choice is applied last.
        binding.banner.postDelayed(this::selectStartPage, 100);
        scrollToTemplate();
        refreshCurrentArtwork();
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding has to exist first, and filterContents has to set artworkUpdate before
        // setupViews reads it; the VIP observer is added last.
        binding = DialogArtworkUpdateBinding.bind(this);
        filterContents();
        setupViews();
        observeArtworkChange();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_artwork_update;
    }

    @Override
    protected int getMaxWidth() {
        return DisplayUtils.getDialogMaxWidth();
    }

    private static void onVideoCompletion(MediaPlayer mp) {

    }

    /**
     * Mutes and loops each prepared video; any exception from the player is swallowed so the popup
     * keeps running.
     */
    private static void onVideoPrepared(MediaPlayer mp) {
        try {
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.setVolume(0.0f, 0.0f);
            mp.setLooping(true);
        } catch (Exception e) {

        }
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not go on to call the
     * completion listener.
     */
    private boolean onVideoError(MediaPlayer mp, int what, int extra) {
        try {
            videoView.stopPlayback();
        } catch (Exception exception) {

        }
        return true;
    }

    /**
     * Marks the id at a content index as viewed, which selectStartPage uses to prefer unseen
     * entries.
     */
    public void addViewRecord(int position) {
        if (artworkUpdate == null || artworkUpdate.contents == null || position >= artworkUpdate.contents.size()) {
            return;
        }
        ArtworkUpdate.Content content = artworkUpdate.contents.get(position);
        if (content != null && !TextUtils.isEmpty(content.id)) {
            Log.e("ArtworkUpdateDialog", "addRecord: " + position + "  " + content.id);
            ViewedRecordHelper.addViewedId(content.id);
        }
    }

    @Override
    public void dismiss() {
        // Releases the shared player by detaching it and dropping the reference, so a late
        // download callback cannot play into a closed popup, and stops auto-scrolling.
        super.dismiss();
        if (videoView != null) {
            if (videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            videoView = null;
        }
        binding.banner.stopLoop();
    }

    @Override
    protected void doShowAnimation() {
        final View contentView = findViewById(R.id.clContain);
        // Without a start location, the default animation from super.doShowAnimation() is used.
        if (startLocation != null && startLocation.length >= 2 && contentView != null) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            int centerX, centerY;
            int translationX, translationY;

            int[] location = {0, 0};
            contentView.getLocationInWindow(location);
            centerX = (int) (location[0] + contentView.getWidth() / 2f);
            centerY = (int) (location[1] + contentView.getHeight() / 2f);
            // The offset converts window coordinates into the parent coordinates that setX and
            // setY use.
            translationX = (int) (contentView.getX() - location[0]);
            translationY = (int) (contentView.getY() - location[1]);

            animator.addUpdateListener(animation -> animateViewToCenter(contentView, centerX, translationX, centerY, translationY, animation));

            animator.setDuration(getAnimationDuration()).setInterpolator(new AccelerateInterpolator());
            animator.start();
        } else {
            super.doShowAnimation();
        }
    }

    /**
     * Moves the view's center from its own center toward startLocation while scaling from 1 to 0:
     * at fraction 0.5 the center is halfway and the view is half size.
     */
    private void animateViewToCenter(View view, int centerX, int translationX, int centerY, int translationY, ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        view.setX(centerX - ((centerX - startLocation[0]) * fraction) - view.getWidth() / 2f + translationX);
        view.setY(centerY - ((centerY - startLocation[1]) * fraction) - view.getHeight() / 2f + translationY);
        view.setScaleX(1 - fraction);
        view.setScaleY(1 - fraction);
    }

    private void setCurrentPage(int index) {
        binding.banner.setCurrentItem(index);
    }

    private void onItemClick(View itemView, int position) {
        onPageClick(position);
    }

    /**
     * Ignores the sizes and posts every callback to the UI thread; onDownloadFinished acts only on
     * SUCCESS.
     */
    private void onDownloadProgress(int position, ArtworkUpdate.Content content, String url, long downloadedSize, long totalSize, DownloadStatus state) {
        ThreadUtils.runOnUiThread(() -> onDownloadFinished(state, position, content));
    }

    private void playIfCurrent(int position, ArtworkUpdate.Content content) {
        if (isShow() && position == binding.banner.getCurrentItem()) {
            playVideoAtPosition(content, position);
        }
    }

    private void onDownloadFinished(DownloadStatus state, int position, ArtworkUpdate.Content content) {
        if (DownloadStatus.SUCCESS == state) {
            // The current page is checked here and again in playIfCurrent, together with isShow(), so
            // paging away during the extra post also stops playback.
            if (position == binding.banner.getCurrentItem()) {
                ThreadUtils.runOnUiThread(() -> playIfCurrent(position, content));
            }
        }
    }

    /**
     * A null result leaves the default state from refreshCurrentArtwork. VIP users and free
     * templates may get the watch label when that flag is on; otherwise the badge and unlock label
     * are shown, which makes the next click open the shop or VIP page.
     */
    private void updateUnlockState(Artwork artwork) {
        if (artwork == null) {
            return;
        }
        if (AILabViewModelHolder.getInstance().vipState.getValue() || !artwork.needVip()) {
            if (FeatureFlags.showWatchButton()) {
                binding.tvTryNow.setText(R.string.Artwork_templates_page_watch);
            }
        } else {
            binding.ivVip.setVisibility(VISIBLE);
            binding.tvTryNow.setText(R.string.text_unlock_now);
        }
    }

    private void onStateChanged(Boolean unused) {
        // 检查当前位置的vip状态并更新按钮
        refreshCurrentArtwork();
    }

    /**
     * Inside MainActivity the popup closes only for the close action or when the editor progress
     * value is 1; in any other activity it always closes.
     */
    private void dismissIfNeeded(boolean closeAction) {
        if (getActivity() instanceof MainActivity) {
            //主页内，使用控制逻辑进行处理，
            if (((Integer) ((MainActivity) getActivity()).getViewModelProviderHolder().getValue().get(EditorViewModel.class).progress.getValue()).intValue() == 1 || closeAction) {
                dismiss();
            }
        } else {
            dismiss();
        }
    }
}
