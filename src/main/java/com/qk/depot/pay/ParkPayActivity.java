/*
 * Opening screen for station payment with entry and exit buttons, reachable by route path
 * "/depot/ParkPayActivity". Both buttons open InOutStationPayActivity. The exit button passes
 * inStation=false, and the entry button relies on that screen's default of true. The header's left
 * action closes this screen.
 */
package com.qk.depot.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qk.common.base.BaseActivity;
import com.qk.common.widget.HeaderView;
import com.qk.depot.R;
import com.qk.depot.R2;

@Route(path = "/depot/ParkPayActivity")
public class ParkPayActivity extends BaseActivity {
    /**
     * The three view fields are filled by ButterKnife.bind in onCreate and stay null before it.
     */
    @BindView(R2.id.headerView)
    HeaderView headerView;
    @BindView(R2.id.in_station_btn)
    TextView inStationBtn;
    @BindView(R2.id.out_station_btn)
    TextView outStationBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.depot_park_main_activity);
        // Must follow setContentView, because binding looks the views up in the window's decor
        // view.
        ButterKnife.bind(this);
        
        headerView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * R2 ids are required in the annotation, while the runtime comparison below uses R.id.
     */
    @OnClick({R2.id.in_station_btn, R2.id.out_station_btn})
    public void onViewClicked(View view) {

        if(view.getId()==R.id.in_station_btn){
            startActivity(new Intent(ParkPayActivity.this, InOutStationPayActivity.class));
        } else if(view.getId()==R.id.out_station_btn){
            Intent intent = new Intent(ParkPayActivity.this, InOutStationPayActivity.class);
            // Only the exit path sets the extra; the entry path leaves it unset and gets entry
            // mode.
            intent.putExtra("inStation", false);
            startActivity(intent);
        }

    }
}
