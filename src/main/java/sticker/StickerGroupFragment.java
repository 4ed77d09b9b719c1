package sticker;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dranonix.art.generator.activity.collageSticker.ShopBaseFragment;
import com.dranonix.art.generator.adapter.collage.ShopStickerGroupListAdapter;
import com.dranonix.art.generator.bean.collageTemplate.sticker.StickerGroup;

import stickers.StickerImageLoader;

/**
 * The sticker groups page of StickerStoreActivity: a grid of the groups' previews; a tapped group
 * opens over it in detailLayout, with its stickers and the button that adds the group.
 */
public class StickerGroupFragment extends ShopBaseFragment implements ShopStickerGroupListAdapter.SelectListener {
    public ShopStickerGroupListAdapter adapter;
    public StickerStoreDetailLayout detailLayout;

    @Override
    public void initViews() {
        rvShops.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new ShopStickerGroupListAdapter(getActivity());
        adapter.listener = this;
        rvShops.setAdapter(adapter);
        detailLayout = StickerStoreDetailLayout.create(fragmentRootView);
        detailLayout.ivBack.setOnClickListener(v -> hideGroup());
    }

    @Override
    public void refreshData() {
        adapter.groups = StickerImageLoader.instance.getGroups();
        adapter.notifyDataSetChanged();
    }

    public void showGroup(StickerGroup group) {
        detailLayout.show(group);
        rvShops.setVisibility(View.GONE);
    }

    public void hideGroup() {
        detailLayout.hide();
        rvShops.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }
}
