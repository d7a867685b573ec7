/*
 * Inspection screen driven by UsualCheckPresenter. onCreate binds views, injects the presenter and
 * requests the check list, and notifyDataChanged turns that list into collapsible sections. The
 * camera button starts the base class's plate OCR, and the recognized number lands in the plate
 * field. The next button requires only a non-empty plate before posting through
 * postUsualCheckData; closeUI finishes the screen.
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
import com.qk.depot.http.UsualCheckDataReq;
import com.qk.depot.mvp.DaggerDepotComponent;
import com.qk.depot.mvp.UsualCheckModule;
import com.qk.depot.mvp.constract.UsualCheckContract;
import com.qk.depot.mvp.presenter.UsualCheckPresenter;

import java.util.ArrayList;
import java.util.List;

public class UsuallyInspectionActivity extends BaseInpectionActivity<UsualCheckPresenter> implements UsualCheckContract.View {
    @BindView(R2.id.headerView)
    HeaderView headerView;
    @BindView(R2.id.all_passed_cb)
    CheckBox mAllPassedCb;
    @BindView(R2.id.next_btn)
    TextView mNextBtn;
    @BindView(R2.id.camera_btn)
    AwesomeView mCameraBtn;
    @BindView(R2.id.car_plate_no_et)
    EditText mCarPlateNoEt;
    @BindView(R2.id.content_layout)
    ViewGroup mContentLayout;
    /**
     * Holds one adapter per section added by notifyDataChanged, so the all-passed checkbox can
     * reach them all.
     */
    private List<QueryResultListAdapter> mAdapterList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.depot_usually_inspection_activity);
        ButterKnife.bind(this);

        //Dagger 模块
        DaggerDepotComponent.builder().usualCheckModule(new UsualCheckModule(this))
                .build().inject(this);

        // Works only after the injection above has set mPresenter.
        mPresenter.getCheckList(new GetCheckListReq());
        headerView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Applies the checked state to the adapters present now; sections added later are not
        // changed.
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
            // Only emptiness is tested, so a plate of a single space passes and is submitted.
            if (TextUtils.isEmpty(mCarPlateNoEt.getText().toString())) {
                toast("请填写车牌号");
                return;
            }
            mPresenter.postUsualCheckData(new UsualCheckDataReq());
        } else if (viewId == R.id.camera_btn) {
            carPlateOCR();
        }

    }

    @Override
    public void handleOCRResult(String text){
        mCarPlateNoEt.setText(text);
    }

    @Override
    public void notifyDataChanged(List<GetCheckListRep> list) {
        // Sections are appended on each call and never cleared; insertion at index 0 shows them in
        // reverse list order.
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
