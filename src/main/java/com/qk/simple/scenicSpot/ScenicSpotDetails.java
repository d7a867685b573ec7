/*
 * Shows a details screen with a header, a list and a pull-to-refresh container. onCreate sets the
 * layout and binds ButterKnife, then init looks each view up by id and shows the header.
 */
package com.qk.simple.scenicSpot;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.qk.common.base.BaseActivity;
import com.qk.common.widget.HeaderView;
import com.qk.simple.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ScenicSpotDetails extends BaseActivity {


    HeaderView headerView;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    /**
     * Paging starts at page 1 with 10 rows per page.
     */
    private int page=1;
    private int rows=10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_scenic_spot_details);
        ButterKnife.bind(this);
        init();

    }


    private void init() {
        headerView = findViewById(R.id.headerView);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        headerView.setHeaderLayoutVisibible(true);
    }




}
