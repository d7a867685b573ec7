/*
 * Hosts four fragments in a pager and drives it from four bottom tabs: tab i selects page i, and
 * selecting a page marks only its tab as selected. On creation it also subscribes to the
 * unread-count channel for the message badge. It then starts NotificationService, as a foreground
 * service on API 26 and later.
 */
package com.qk.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evlevia.sosjj.fragment.SosJJMainFragment;
import com.qk.common.R;
import com.qk.common.adapter.CommonFragmentAdapter;
import com.qk.common.base.BaseActivity;
import com.qk.common.utils.LiveDataBus;
import com.qk.common.widget.CustomViewPager;
import com.qk.contact.fragment.FriendFragment;
import com.qk.recent.ui.RecentMsgFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：底部按钮切换首页、一键报警、消息、通讯录，并启动通知服务(SOS/系统消息的长连接)
 */
@Route(path = "/main/MainActivity")
public class MainActivity extends BaseActivity {
    private CustomViewPager mainPager;
    /**
     * 底部按钮, 与 mFragmentList 一一对应
     */
    private View[] tabs;
    /**
     * Page order here must match the tabs array: home, SOS, messages, contacts.
     */
    private List<Fragment> mFragmentList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        mainPager = findViewById(R.id.main_pager);
        tabs = new View[]{findViewById(R.id.main_tab_home), findViewById(R.id.main_tab_sos),
                findViewById(R.id.main_tab_msg), findViewById(R.id.main_tab_contact)};
        initViewPager();
        //重建时 ViewPager 沿用已恢复的页面
        selected(mainPager.getCurrentItem());
        showUnreadNum();
        startNotificationService();
    }

    /**
     * 消息标签上的未读数
     */
    private void showUnreadNum() {
        final TextView count = findViewById(R.id.main_msg_count);
        LiveDataBus.get().getChannel(RecentMsgFragment.UNREAD_NUM, Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer num) {
                // Counts above 99 show "99+": for example, 150 gives "99+" and 7 gives "7". The
                // badge is hidden for null, 0 or negative values.
                count.setText(num == null ? "" : num > 99 ? "99+" : String.valueOf(num));
                count.setVisibility(num != null && num > 0 ? View.VISIBLE : View.GONE);
            }
        }, false);
    }

    private void initViewPager() {
        mFragmentList = new ArrayList<>();
        // The home page comes from ARouter by route path rather than from a direct constructor,
        // and is cast to Fragment.
        mFragmentList.add((Fragment) ARouter.getInstance().build("/home/HomeMainFragment").navigation());
        mFragmentList.add(new SosJJMainFragment());
        mFragmentList.add(new RecentMsgFragment());
        mFragmentList.add(new FriendFragment());

        mainPager.setAdapter(new CommonFragmentAdapter(getSupportFragmentManager(), mFragmentList));
        mainPager.setScanScroll(false);
        // An offscreen limit equal to the page count (4) keeps the fragment of every page alive
        // when switching tabs.
        mainPager.setOffscreenPageLimit(mFragmentList.size());
        mainPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // onPageSelected keeps the tab highlighting in step, whether the page was changed
                // by a tab click or by any other means.
                selected(position);
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            // page copies i so that each listener keeps its own index. Passing false to
            // setCurrentItem jumps straight to the page without a scroll animation.
            final int page = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainPager.setCurrentItem(page, false);
                }
            });
        }
    }

    private void selected(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
    }

    /**
     * SINGLE_TOP 再次打开时不重建页面
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest intent instead of the one that
        // first created the activity.
        setIntent(intent);
    }

    //普通用户也需要 SOS 和系统消息的长连接
    private void startNotificationService() {
        Intent intent = new Intent(this, NotificationService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26, a background start must use startForegroundService. The service then
            // has to call startForeground within the system's time limit.
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }
}
