/*
 * Lists one user's alarms and lets each be opened or deleted. onCreate reads sm_ui_ID from the
 * intent and asks the presenter for the alarms. The presenter answers through showAlarm or
 * getDataFail, and reGetAlarm repeats the request with the same ID. showAlarm replaces the list
 * and the adapter and installs a swipe menu with a single delete item. Confirming the delete
 * dialog calls the presenter's deleteAlarm. The toolbar's clearAll item calls deleteMXAlarm with
 * SysPar.sm_ui_ID rather than the ID from the intent.
 */
package com.evlevia.sosjj.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.evlevia.sosjj.R;
import com.evlevia.sosjj.common.BaseAnimatorSet;
import com.evlevia.sosjj.common.BounceTopEnter;
import com.evlevia.sosjj.common.NormalDialog;
import com.evlevia.sosjj.common.OnBtnClickL;
import com.evlevia.sosjj.common.SlideBottomExit;
import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.model.Alarm;
import com.evlevia.sosjj.mvp.mvp.AlarmListPresenter;
import com.evlevia.sosjj.mvp.mvp.AlarmListView;
import com.evlevia.sosjj.mvp.other.MvpActivity;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/sosjj/AlarmListActivity")
public class AlarmListActivity extends MvpActivity<AlarmListPresenter> implements AlarmListView {
    /**
     * Item clicks and swipe deletes look rows up here by position, so this must stay the same list
     * the current adapter was given.
     */
    List<Alarm.sm_Alarm> alarmlist = new ArrayList<>();
    private SwipeMenuListView listView;
    String sm_ui_ID;
    private AlarmListAdapter adapter;
    private BaseAnimatorSet mBasIn;
    private BaseAnimatorSet mBasOut;
    private Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectmyalarm);
        initView();
        sm_ui_ID = getIntent().getStringExtra("sm_ui_ID");
        // The dialog animations are created after the request is sent; they are only needed once a
        // delete dialog opens.
        mvpPresenter.getAlarm(sm_ui_ID);
        mBasIn = new BounceTopEnter();
        mBasOut = new SlideBottomExit();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_alarmlist, menu);
        return true;
    }

    @Override
    protected AlarmListPresenter createPresenter() {
        return new AlarmListPresenter(this);
    }

    private void initView() {
        // toolbar is not declared in this class, so it is inherited. Every menu click returns
        // true, so all items count as handled, including ones other than clearAll.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.clearAll) {
                    mvpPresenter.deleteMXAlarm(SysPar.sm_ui_ID);
                }

                return true;

            }
        });
        listView = findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes alarmlist directly and the alarm is passed on
                // whole, under the key the detail screen reads.
                Alarm.sm_Alarm alarm = alarmlist.get(position);
                Intent in = new Intent();
                in.setClass(AlarmListActivity.this, AlarmDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("alarm", alarm);
                in.putExtras(bundle);
                startActivity(in);
            }
        });

    }

    @Override
    public void getDataFail(String msg) {
        toastShow(msg);
    }

    /**
     * Converts dp to pixels using the display density. For example, 90 dp at density 2.0 gives 180
     * px, and the int cast truncates any fraction.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    public void showAlarm(Alarm alarm) {

        // Only the result code "200" counts as success. Any other code shows resultcontent as a
        // toast and leaves the previous list and adapter as they were.
        if ("200".equals(alarm.getResultcode())) {
            alarmlist = alarm.getData();
            // A new adapter is built on every successful response, so a repeated request through
            // reGetAlarm rebuilds the whole list.
            adapter = new AlarmListAdapter(this, alarmlist);
            listView.setAdapter(adapter);


            // step 1. create a MenuCreator
            SwipeMenuCreator creator = new SwipeMenuCreator() {

                @Override
                public void create(SwipeMenu menu) {

                    createMenu(menu);

                }

                // create "delete" item
                private void createMenu(SwipeMenu menu) {
                    // The single menu item uses a red background, a width of 90 dp and a discard
                    // icon; createMenu adds only this one item, so it always has index 0.
                    SwipeMenuItem item1 = new SwipeMenuItem(getApplicationContext());
                    item1.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                    item1.setWidth(dp2px(90));
                    item1.setIcon(R.drawable.ic_action_discard);
                    menu.addMenuItem(item1);
                }
            };

            // set creator
            listView.setMenuCreator(creator);
            listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                    // Index 0 is the delete item, which opens the confirmation dialog for the
                    // alarm at that position.
                    switch (index) {
                        case 0:
                            NormalDialogStyleTwo("删除报警信息",alarmlist.get(position));
                            break;
                    }
                    return false;
                }
            });
        } else {
            toastShow(alarm.getResultcontent());
        }
    }

    @Override
    public void reGetAlarm() {
        mvpPresenter.getAlarm(sm_ui_ID);
    }

    /**
     * Shows a confirmation dialog with msg as its content. The left button "取消" only dismisses the
     * dialog. The right button "确定" asks the presenter to delete this alarm by its ID, then
     * dismisses. The list itself is not changed here.
     */
    public void NormalDialogStyleTwo(String msg, final Alarm.sm_Alarm alarm) {
        final NormalDialog dialog = new NormalDialog(mContext);
        dialog.content(msg)//
                .title("确认删除")
                .style(1)
                .titleTextSize(23)//
                .btnText("取消", "确定")//
                .showAnim(mBasIn)//
                .dismissAnim(mBasOut)//
                .show();

        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        mvpPresenter.deleteAlarm(alarm.getSm_al_ID());
                        dialog.dismiss();
                    }
                });
    }


}
