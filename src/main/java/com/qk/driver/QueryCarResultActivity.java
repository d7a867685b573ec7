/*
 * Shows a screen of text views for a car's id, brand, category and other counts, with a back
 * button that closes it. onCreate sets the layout, binds the views and sets the title from a
 * string resource. The shown code fills in none of the other text views.
 */
package com.qk.driver;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qk.common.base.BaseActivity;

public class QueryCarResultActivity extends BaseActivity {

    @BindView(R2.id.navigate_back_btn)
    ImageView navigateBackBtn;
    @BindView(R2.id.navigate_title)
    TextView navigateTitle;
    @BindView(R2.id.car_id_txt)
    TextView carIdTxt;
    @BindView(R2.id.car_brand_txt)
    TextView carBrandTxt;
    @BindView(R2.id.car_category_txt)
    TextView carCategoryTxt;
    @BindView(R2.id.non_handle_txt)
    TextView nonHandleTxt;
    @BindView(R2.id.publish_money_txt)
    TextView publishMoneyTxt;
    @BindView(R2.id.reduce_score_txt)
    TextView reduceScoreTxt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_query_car_result_activity);
        // Binding must follow setContentView, because the binding looks the views up in the
        // window's content.
        ButterKnife.bind(this);
        navigateTitle.setText(getString(R.string.driver_car_payment));
    }


    /**
     * The back button only finishes this activity, so the user returns to the screen that opened
     * it.
     */
    @OnClick(R2.id.navigate_back_btn)
    public void onViewClicked() {
        finish();
    }
}
