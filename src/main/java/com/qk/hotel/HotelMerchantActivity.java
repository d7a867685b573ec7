/*
 * Hosts three web-view fragments in a pager switched by three bottom buttons. Each fragment is
 * loaded by class name and given a base URL, plus a query string built from the user id and the
 * hotel id in the "data" intent extra. Button clicks change the page, and the page-change listener
 * keeps each button's image, title and count text in step with the current page. Back must be
 * pressed twice within two seconds to close the screen. Activity results are passed on to every
 * fragment.
 */
package com.qk.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evlevia.sosjj.common.SysPar;
import com.qk.common.adapter.CommonFragmentAdapter;
import com.qk.common.base.BaseActivity;
import com.qk.common.widget.CustomViewPager;
import com.qk.hotel.model.HotelAuthInfo;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Callers reach this activity through this router path string, which is matched as written and not
 * by class name.
 */
@Route(path = "/hotel/HotelManagerActivity")
public class HotelMerchantActivity extends BaseActivity {

    private static final String TAG = "HotelMerchantActivity";
    @BindView(R.id.hotel_bottom_home_img)
    ImageView hotelBottomHomeImg;
    @BindView(R.id.hotel_bottom_hly_img)
    ImageView hotelBottomHlyImg;
    @BindView(R.id.hotel_bottom_mine_img)
    ImageView hotelBottomMineImg;
    @BindView(R.id.hotel_bottom_home_txt)
    TextView hotelBottomHomeTxt;
    @BindView(R.id.hotel_bottom_hly_txt)
    TextView hotelBottomHlyTxt;
    @BindView(R.id.hotel_bottom_mine_txt)
    TextView hotelBottomMineTxt;
    @BindView(R.id.home_msg_count)
    TextView homeMsgCount;
    @BindView(R.id.hly_msg_count)
    TextView hlyMsgCount;
    @BindView(R.id.mine_msg_count)
    TextView mineMsgCount;

    @BindView(R.id.room_service_btn)
    RelativeLayout roomServiceBtn;
    @BindView(R.id.report_btn)
    RelativeLayout reportBtn;
    @BindView(R.id.setting_btn)
    RelativeLayout settingBtn;
    @BindView(R.id.main_pager)
    CustomViewPager mainPager;
    private ImageView[] imgs;
    private TextView[] titles;
    private TextView[] msgTxts;
    private int[] btns;
    private List<Fragment> mFragmentList;


    long startTime = 0;

    HotelAuthInfo mHotelAuthInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_merchant_activity);
        ButterKnife.bind(this);
        // This must follow ButterKnife.bind, or the arrays would capture null views.
        initBottomButtonArray();

        // initViewPager calls getId on this extra, so the "data" Parcelable must be present.
        mHotelAuthInfo = getIntent().getParcelableExtra("data");

        initViewPager();
        // Selecting the first button shows page 0 and marks that button.
        selected(R.id.room_service_btn);
    }


    private void initViewPager() {
        mFragmentList = new ArrayList<>();
        // All three pages use the same fragment class and differ only in their arguments.
        Fragment roomFragment = getRefFragment("com.qk.simple.WebViewFragment");
        addFragmentParam(roomFragment, "https://app.example/hotelMobile_H5/#/", mHotelAuthInfo.getId());
        mFragmentList.add(roomFragment);

        Fragment reportFragment = getRefFragment("com.qk.simple.WebViewFragment");
        addFragmentParam(reportFragment, "https://app.example/hlyAll_html5/#/reportForm", mHotelAuthInfo.getId());
        mFragmentList.add(reportFragment);
        Fragment settingFragment = getRefFragment("com.qk.simple.WebViewFragment");
        addFragmentParam(settingFragment, "https://app.example/hlyAll_html5/#/hotelMerchantSetting", mHotelAuthInfo.getId());
        mFragmentList.add(settingFragment);

        mainPager.setAdapter(new CommonFragmentAdapter(getSupportFragmentManager(), mFragmentList));
        mainPager.setScanScroll(false);
        // A limit equal to the page count (3) keeps every page alive once it has been created.
        mainPager.setOffscreenPageLimit(mFragmentList.size());
        mainPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // imgs has three entries, one per fragment, so the indices line up with the pages.
                for (int i = 0; i < imgs.length; i++) {
                    setBottomBtnSelectStatus(i, position == i);
                }

            }
        });
    }

    /**
     * If the class cannot be loaded or constructed, the error is logged and a plain empty Fragment
     * is returned, so the pager still has three pages.
     */
    private Fragment getRefFragment(String name) {
        try {
            return (Fragment) Class.forName(name).getConstructor().newInstance();
        } catch (IllegalAccessException e) {
            Timber.tag(TAG).e(e);
        } catch (InstantiationException e) {
            Timber.tag(TAG).e(e);
        } catch (InvocationTargetException e) {
            Timber.tag(TAG).e(e);
        } catch (ClassNotFoundException e) {
            Timber.tag(TAG).e(e);
        } catch (NoSuchMethodException e) {
            Timber.tag(TAG).e(e);
        }
        return new Fragment();
    }

    private void addFragmentParam(Fragment fragment, String baseUrl, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("baseUrl", baseUrl);

        StringBuilder args = new StringBuilder();
        if (SysPar.userInfo != null) {
            args.append("uid=").append(SysPar.sm_ui_ID);
        }
        // With user info set, args reads "uid=<id>&hotelID=<hotelId>"; without it, the string
        // starts with "&hotelID=".
        args.append("&hotelID=").append(id);
        bundle.putString("args", args.toString());
        bundle.putBoolean("refreshWhenLogin", true);
        fragment.setArguments(bundle);
    }


    @OnClick({R.id.room_service_btn, R.id.report_btn, R.id.setting_btn})
    public void onViewClicked(View view) {
        selected(view.getId());
    }

    /**
     * Only the button whose id matches is marked, and the pager moves to it without animation. An
     * unknown id deselects every button and leaves the page where it is.
     */
    private void selected(int id) {
        for (int i = 0; i < imgs.length; i++) {
            boolean isSelected = false;
            if (id == btns[i]) {
                isSelected = true;
            }
            setBottomBtnSelectStatus(i, isSelected);
            if (isSelected) {
                mainPager.setCurrentItem(i, false);
            }
        }
    }


    private void initBottomButtonArray() {
        imgs = new ImageView[]{hotelBottomHomeImg, hotelBottomHlyImg, hotelBottomMineImg};
        msgTxts = new TextView[]{homeMsgCount, hlyMsgCount, mineMsgCount};
        titles = new TextView[]{hotelBottomHomeTxt, hotelBottomHlyTxt, hotelBottomMineTxt};
        btns = new int[]{R.id.room_service_btn, R.id.report_btn, R.id.setting_btn};
    }

    /**
     * i must be 0 to 2; the three arrays share that index.
     */
    private void setBottomBtnSelectStatus(int i, boolean selected) {
        imgs[i].setSelected(selected);
        msgTxts[i].setSelected(selected);
        titles[i].setSelected(selected);
    }

    @Override
    public void onBackPressed() {
        long curTime = System.currentTimeMillis();
        // startTime starts at 0, so the first press always shows the toast. A press at t followed
        // by one at t+1500 ms closes the screen; a gap of 2000 ms or more shows the prompt again
        // and resets the timer.
        if (curTime - startTime >= 2000) {
            toast("再按一次退出酒店管理");
            startTime = curTime;
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results arrive at the activity, so every fragment receives each result whichever one
        // started the request.
        for (Fragment fragment : mFragmentList) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
