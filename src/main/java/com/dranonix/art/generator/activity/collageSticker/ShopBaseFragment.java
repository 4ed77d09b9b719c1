/*
 * Base fragment that inflates the shop list layout, binds its views with ButterKnife and exposes
 * two empty hooks. initViews() runs once for each created view, and refreshData() runs on every
 * resume.
 */
package com.dranonix.art.generator.activity.collageSticker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dranonix.art.generator.view.WrapRecycleView.WrapRecyclerView;
import com.dranonix.unidream.ai.drawing.R;

public class ShopBaseFragment extends Fragment {

    @BindView(R.id.rvShops)
    public WrapRecyclerView rvShops;
    @BindView(R.id.fragmentRootView)
    public RelativeLayout fragmentRootView;
    public Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop, container, false);
        //初始化View
        unbinder = ButterKnife.bind(this, view);

        // Runs after binding, so the bound fields are already set when this hook is reached.
        initViews();
        return view;
    }

    public void initViews() {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields when the view goes away, while the fragment instance may be
        // kept. This relies on onCreateView having set unbinder.
        unbinder.unbind();
    }


    @Override
    public void onResume() {
        super.onResume();
        //刷新数据
        refreshData();
    }

    public void refreshData() {

    }


}
