/*
 * Hosts a two-page pager, a bike map page and a car park map page, with a tab strip above it and a
 * back button that finishes the host activity. onCreate builds the tab titles. onCreateView then
 * inflates the layout once, binds views and builds the pages, tabs and pager in that order; later
 * calls return the cached view. Tab i shows titles[i] and selects page i, so titles and
 * fragmentList must stay the same length and order.
 */
package com.qk.rdhelper.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qk.common.adapter.CommonFragmentAdapter;
import com.qk.common.base.BaseFragment;
import com.qk.common.widget.CustomViewPager;
import com.qk.rdhelper.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class IntelligentGoMainFragment extends BaseFragment {
    /**
     * Shared by the titles and the indicator: the selected colour marks the chosen tab and its
     * line, and the normal colour marks the rest.
     */
    public static final int SELECTED_COLOR = Color.parseColor("#4d36ff");
    public static final int NORMAL_COLOR = Color.parseColor("#848484");
    @BindView(R.id.road_map_indicator)
    MagicIndicator roadMapIndicator;
    @BindView(R.id.road_map_pager)
    CustomViewPager roadMapPager;
    @BindView(R.id.navigate_back_btn)
    ImageView navigateBackBtn;
    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    /**
     * Page order, bike then car park, matches the order of titles.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentPagerAdapter adapter;
    private String[] titles;
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in onCreate, so the titles exist before onCreateView and the indicator adapter use
        // them.
        titles = new String[]{getString(R.string.rdhelper_bike), getString(R.string.rdhelper_car_park)};
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached view skips rebinding and rebuilding, so pages are not added to
        // fragmentList a second time when the view is requested again.
        if(null != rootView){
            return rootView;
        }
        rootView = inflater.inflate(R.layout.rdhelper_intelligent_go_main_fragment, null);
        ButterKnife.bind(this, rootView);

        navigateTitle.setText(getString(R.string.rdhelper_intelligent_travel));

        initPagerData();
        initIndicator();
        initViewPager();

        return rootView;
    }

    private void initPagerData() {
        BikeMapFragment bikeMapFragment = new BikeMapFragment();
        fragmentList.add(bikeMapFragment);
        CarMapFragment carMapFragment = new CarMapFragment();
        fragmentList.add(carMapFragment);
    }

    private void initViewPager() {
        // Links the indicator to the pager so that page changes move the tab highlight.
        ViewPagerHelper.bind(roadMapIndicator, roadMapPager);
        // The child fragment manager is used because the pages are nested inside this fragment.
        adapter = new CommonFragmentAdapter(getChildFragmentManager(), fragmentList);
        roadMapPager.setAdapter(adapter);
        roadMapPager.setCurrentItem(0);
        roadMapPager.setScanScroll(false);
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null check keeps the count at zero if titles were never built.
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(NORMAL_COLOR);
                colorTransitionPagerTitleView.setSelectedColor(SELECTED_COLOR);
                colorTransitionPagerTitleView.setText(titles[index]);
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to the page with the same index.
                        roadMapPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(SELECTED_COLOR);
                // The line spans the full width of the selected title.
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                return indicator;
            }
        });
        // Adjust mode spreads the titles across the available width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        roadMapIndicator.setNavigator(commonNavigator);
    }

    @OnClick(R.id.navigate_back_btn)
    public void onViewClicked() {
        // Back closes the whole host activity, not just this fragment.
        mActivity.finish();
    }

}
