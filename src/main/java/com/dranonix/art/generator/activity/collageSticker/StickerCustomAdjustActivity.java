/*
 * Shows the user's custom stickers in a five-column grid and lets them be reordered by dragging.
 * ItemDragCallback is given this activity as its ItemTouchAdapter, and onItemMove swaps entries in
 * the same list the adapter displays, then tells the adapter about the move. Cancel and delete
 * taps go to listeners built with this activity. Leaving through the back button or the back icon
 * always reports RESULT_OK.
 */
package com.dranonix.art.generator.activity.collageSticker;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dranonix.art.generator.activity.BaseDialogActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranonix.art.generator.adapter.collage.StickerCustomAdjustAdapter;
import com.dranonix.art.generator.adapter.incatation.ItemDragCallback;
import com.dranonix.art.generator.adapter.incatation.ItemTouchAdapter;
import com.dranonix.art.generator.bean.collageTemplate.sticker.StickerItem;
import com.dranonix.unidream.ai.drawing.R;

import sticker.StickerItemClickListener;
import sticker.ToolClickListener;

import stickers.StickerImageLoader;

import listener.CancelClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StickerCustomAdjustActivity extends BaseDialogActivity implements ItemTouchAdapter {

    @BindView(R.id.ivBack)
    public ImageView ivBack; // 返回按钮
    @BindView(R.id.topBar)
    public RelativeLayout topBar; // 顶部栏
    @BindView(R.id.rvList)
    public RecyclerView rvList; // 贴纸列表
    @BindView(R.id.rootView)
    public RelativeLayout rootView; // 根视图
    @BindView(R.id.ivCancel)
    public TextView ivCancel; // 取消按钮
    @BindView(R.id.ivDelete)
    public TextView ivDelete; // 删除按钮

    /**
     * The same list object as adapter.items, so swaps made in onItemMove are what the grid shows
     * next.
     */
    public List<StickerItem> originalStickers;
    public List<StickerItem> selectedStickers;
    public static final int DEFAULT_SELECTION = 0;

    public StickerCustomAdjustAdapter adapter; // 适配器

    @Override
    public void onBackPressed() {
        // RESULT_OK is sent whether or not anything was reordered.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_custom_adjust);
        // Must follow setContentView, because binding looks the ids up in the content view that
        // was just set.
        ButterKnife.bind(this);

        selectedStickers = new ArrayList<>();

        originalStickers = StickerImageLoader.instance.getCustomStickers(); // 加载贴纸
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        rvList.setLayoutManager(layoutManager);

        adapter = new StickerCustomAdjustAdapter();
        adapter.listener = new StickerItemClickListener(this);
        // The list is assigned by reference, not copied, which keeps onItemMove and the adapter in
        // step.
        adapter.items = originalStickers;
        adapter.notifyDataSetChanged();
        rvList.setAdapter(adapter);

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemDragCallback(this));
        itemTouchHelper.attachToRecyclerView(rvList);

        ivCancel.setOnClickListener(new CancelClickListener(this));
        ivDelete.setOnClickListener(new ToolClickListener(this));
    }

    @OnClick({R.id.ivBack, R.id.topBar})
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }

    /** A dragged sticker takes the place of the one it is moved onto. */
    @Override
    public void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getBindingAdapterPosition();
        int to = target.getBindingAdapterPosition();
        // getBindingAdapterPosition returns -1 (RecyclerView.NO_POSITION) when a holder is no
        // longer tied to a position. Swapping with -1 would throw, so such moves are ignored.
        if (from < 0 || to < 0) {
            return;
        }
        // Example: from=1 and to=6 exchange the stickers in those two slots, and the stickers in
        // between keep their places.
        Collections.swap(originalStickers, from, to);
        adapter.notifyItemMoved(from, to);
    }

    @Override
    public void onItemSelected(RecyclerView.ViewHolder source) {
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder source) {
    }
}
