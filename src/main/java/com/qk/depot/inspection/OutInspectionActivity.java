/*
 * Out-of-depot inspection screen. onCreate binds views, injects OutDepotPresenter through
 * DaggerDepotComponent and asks it for the check list. The list comes back through
 * notifyDataChanged, which adds one collapsible section per entry. The camera button runs the base
 * class's plate OCR, whose result fills the plate field through handleOCRResult. The next button
 * requires plate, person count and child count before asking the presenter to post the data, and
 * closeUI finishes the screen.
 */
package com.qk.depot.inspection;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qk.common.widget.AwesomeView;
import com.qk.common.widget.HeaderView;
import com.qk.depot.R;
import com.qk.depot.R2;
import com.qk.depot.adapter.QueryResultListAdapter;
import com.qk.depot.http.GetCheckListRep;
import com.qk.depot.http.GetCheckListReq;
import com.qk.depot.http.OutDepotCheckDataReq;
import com.qk.depot.mvp.DaggerDepotComponent;
import com.qk.depot.mvp.OutDepotCheckModule;
import com.qk.depot.mvp.constract.OutDepotCheckContract;
import com.qk.depot.mvp.presenter.OutDepotPresenter;

import java.util.ArrayList;
import java.util.List;

public class OutInspectionActivity extends BaseInpectionActivity<OutDepotPresenter> implements OutDepotCheckContract.View {
    @BindView(R2.id.headerView)
    HeaderView headerView;
    @BindView(R2.id.all_passed_cb)
    CheckBox mAllPassedCb;
    @BindView(R2.id.person_num_et)
    EditText mPersonNumEt;
    @BindView(R2.id.children_num_et)
    EditText mChildrenNumEt;
    @BindView(R2.id.next_btn)
    TextView mNextBtn;
    @BindView(R2.id.camera_btn)
    AwesomeView mCameraBtn;
    @BindView(R2.id.car_plate_no_et)
    EditText mCarPlateNoEt;
    @BindView(R2.id.content_layout)
    ViewGroup mContentLayout;
    /**
     * Holds one adapter per section added by notifyDataChanged; the all-passed checkbox walks this
     * list.
     */
    private List<QueryResultListAdapter> mAdapterList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.depot_out_inspection_activity);
        ButterKnife.bind(this);

        // mPresenter is set by this injection, so it has to come before the getCheckList call
        // below.
        DaggerDepotComponent.builder().outDepotCheckModule(new OutDepotCheckModule(this))
                .build().inject(this);

        mPresenter.getCheckList(new GetCheckListReq());
        headerView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A change reaches only the adapters present at that moment; sections added later keep
        // their own state.
        mAllPassedCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for(QueryResultListAdapter adapter : mAdapterList){
                    adapter.setAllCheckedAndRefresh(isChecked);
                }
            }
        });
    }

    @OnClick({R2.id.next_btn, R2.id.camera_btn})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.next_btn) {
            // Fields are checked in order, and the first empty one shows its toast and stops the
            // submit; only emptiness is tested, so a single space passes.
            if (TextUtils.isEmpty(mCarPlateNoEt.getText().toString())) {
                toast("请填写车牌号");
                return;
            }
            if (TextUtils.isEmpty(mPersonNumEt.getText().toString())) {
                toast("请填写人数");
                return;
            }
            if (TextUtils.isEmpty(mChildrenNumEt.getText().toString())) {
                toast("请填写携童数");
                return;
            }
            mPresenter.postOutDepotCheckData(new OutDepotCheckDataReq());
        } else if (viewId == R.id.camera_btn) {
            carPlateOCR();
        }
    }

    @Override
    public void handleOCRResult(String text) {
        mCarPlateNoEt.setText(text);
    }

    @Override
    public void notifyDataChanged(List<GetCheckListRep> list) {
        // Each call appends sections without clearing earlier ones, and insertion at index 0 shows
        // them in reverse list order.
        for(GetCheckListRep rep : list){
            addCarCheckView(mAdapterList, mContentLayout, rep);
        }
    }

    @Override
    public void closeUI() {
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
