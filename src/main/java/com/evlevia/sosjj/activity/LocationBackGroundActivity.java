package com.evlevia.sosjj.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evlevia.sosjj.R;
import com.evlevia.sosjj.fragment.MyLocationFragment;

/**
 * 我的位置：显示 MyLocationFragment
 */
@Route(path = "/sosjj/LocationBackGroundActivity")
public class LocationBackGroundActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_fragment_activity);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_content, new MyLocationFragment()).commit();
        }
    }
}
