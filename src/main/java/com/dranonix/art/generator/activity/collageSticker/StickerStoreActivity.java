/*
 * Sticker store screen that hosts a paging view with one StickerGroupFragment page and a clickable
 * title. onBackPressed first lets that fragment close an open detail layout, and it finishes the
 * activity only when no detail layout is showing. The back icon finishes with RESULT_CANCELED.
 */
package com.dranonix.art.generator.activity.collageSticker;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranonix.art.generator.view.NoScrollViewPager;
import com.dranonix.unidream.ai.drawing.R;

import sticker.PageChangeListener;
import sticker.StickerGroupFragment;
import sticker.StickerPagerAdapter;
import sticker.TitleClickListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class StickerStoreActivity extends FragmentActivity {
    @BindView(R.id.pageFragment)
    public NoScrollViewPager viewPager;
    public int currentIndex = 0;
    public List<ShopBaseFragment> fragments;
    @BindView(R.id.rootView)
    public RelativeLayout rootView;

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 501) {
            try {
                Intent intent = new Intent();
                intent.putExtra("imagePath", data.getStringExtra("imagePath"));
                // always raises a NullPointerException, logged by the catch below
                throw null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 处理返回按钮逻辑：如果有二级菜单，先返回二级菜单，否则关闭页面
        if (viewPager != null && fragments != null && viewPager.getCurrentItem() == 0) {
            // The cast holds because onCreate puts a StickerGroupFragment at index 0. The detail
            // check applies only while page 0 is shown.
            StickerGroupFragment stickerFragment = (StickerGroupFragment) fragments.get(0);
            if (stickerFragment != null && stickerFragment.detailLayout != null && stickerFragment.detailLayout.showing) {
                // Reuses the detail layout's own back handler, so closing it follows the same path
                // as tapping its back icon. The return keeps the activity open.
                stickerFragment.detailLayout.ivBack.callOnClick(); // 触发 ivBack 点击逻辑
                return;
            }
        }
        // No result is set on this path, so a caller sees RESULT_CANCELED unless a result was set
        // earlier.
        finish(); // 关闭页面
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_store);

        ButterKnife.bind(this);

        Intent intent = getIntent();
        int source = intent.getIntExtra("sourceFlag", 0);

        fragments = new ArrayList<>();
        StickerGroupFragment stickerFragment = new StickerGroupFragment();
        fragments.add(stickerFragment);

        // With one fragment this is 1, which is enough to keep every page alive off screen.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new StickerPagerAdapter(this, getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // 添加标题点击监听器
        TitleClickListener titleClickListener = new TitleClickListener(this);
        tvTitle.setOnClickListener(titleClickListener);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        // RESULT_CANCELED here matches what a plain back press reports when no result was set.
        setResult(RESULT_CANCELED);
        finish();
    }
}
