/*
 * Sets up a settings screen. After the layout is inflated and its views are bound, the header gets
 * its title and a back action that closes the screen. A ViewUtil is then built over the item
 * container and the red-tip map, and menu items are added according to whether user info is
 * present.
 */
package com.qk.mine.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlevia.sosjj.common.SysPar;
import com.qk.common.base.BaseActivity;
import com.qk.common.widget.HeaderView;
import com.qk.mine.R;
import com.qk.mine.R2;
import com.qk.mine.util.ViewUtil;

import java.util.HashMap;

public class MySettingActivity extends BaseActivity {
    @BindView(R2.id.headerView)
    HeaderView headerView;
    //item菜单布局文件
    @BindView(R2.id.item_layout)
    LinearLayout itemContent;
    //存储菜单的红点View
    private HashMap<String, View> mRedTipMap = new HashMap<>();

    private ViewUtil viewUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_my_setting_activity);
        // Binding must follow setContentView, because the fields are looked up in the inflated
        // layout; touching headerView before this line would hit null.
        ButterKnife.bind(this);
        headerView.setTitle("我的设置");
        headerView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        viewUtil = new ViewUtil(this, itemContent, mRedTipMap);
        addFuncItems(SysPar.userInfo != null);
    }



    private void addFuncItems(boolean isLogin) {

    }


}
