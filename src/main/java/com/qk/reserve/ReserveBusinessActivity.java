/*
 * Collects a service reservation for the vehicle record passed in the "data" extra. The user picks
 * a business type and a date, enters a name, ID card number and phone number, and then submits.
 * Types are fetched silently on create, and fetched again on tap if the list is still empty.
 * Choosing a type fetches its dates for one year ahead, caches them per type id, and fills the
 * date field with the first date. The chosen type is kept as the tag of reserveTypeTxt, where the
 * date tap and commit read it back. A day posted on the selected_day channel replaces the date
 * text, and a successful submit opens MyReserveListActivity.
 */
package com.qk.reserve;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evlevia.sosjj.common.SysPar;
import com.evlevia.sosjj.http.ReserveRetrofitUtil;
import com.evlevia.sosjj.util.ValidatorUtil;
import com.qk.common.base.BaseActivity;
import com.qk.common.http.BaseRep;
import com.qk.common.http.SimpleObserver;
import com.qk.common.utils.IDCardUtil;
import com.qk.common.utils.LiveDataBus;
import com.qk.common.utils.ToastUtils;
import com.qk.http.AddReserveRep;
import com.qk.http.AddReserveReq;
import com.qk.http.VehicleListRep;
import com.qk.http.VehicleTimeRep;
import com.qk.http.VehicleTimeReq;
import com.qk.http.VehicleTypeRep;
import com.qk.http.VehicleTypeReq;
import com.qk.widget.calendar.SimpleMonthAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReserveBusinessActivity extends BaseActivity {

    @BindView(R2.id.navigate_back_btn)
    ImageView navigateBackBtn;
    @BindView(R2.id.navigate_title)
    TextView navigateTitle;

    @BindView(R2.id.vehicle_name_txt)
    TextView vehicleNameTxt;

    @BindView(R2.id.reserve_type)
    LinearLayout reserveType;
    @BindView(R2.id.reserve_time)
    LinearLayout reserveTime;
    @BindView(R2.id.reserve_type_txt)
    TextView reserveTypeTxt;
    @BindView(R2.id.reserve_time_txt)
    TextView reserveTimeTxt;

    @BindView(R2.id.name_input)
    EditText nameInput;
    @BindView(R2.id.id_card_num_input)
    EditText idCardNumInput;
    @BindView(R2.id.tell_input)
    EditText tellInput;


    /**
     * Business types from the last successful fetch; while this is empty, a tap on the type row
     * fetches again instead of opening the dialog.
     */
    List<VehicleTypeRep> mTypeDataList = new ArrayList<>();
    /**
     * Dates for the currently chosen type; refilled by handleTimeData and handed to the calendar
     * screen.
     */
    ArrayList<VehicleTimeRep> mTimeDataList = new ArrayList<>();
    /**
     * Per-type date cache keyed by the type id as a string, so switching back to a type reuses its
     * list without a request.
     */
    Map<String, List<VehicleTimeRep>> mTypeTimeMap = new HashMap<>();
    /**
     * Required extra: initView and every request read the vehicle record from it.
     */
    private VehicleListRep vehicleListRep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rsv_reserve_business_activity);
        ButterKnife.bind(this);
        vehicleListRep = getIntent().getParcelableExtra("data");
        initView();
        // Prefetches the types without a dialog, so a later tap on the type row can show them at
        // once.
        getBusinessTypeList(false);
        //监听日历中选中的日期
        LiveDataBus.get().getChannel("selected_day", SimpleMonthAdapter.CalendarDay.class)
                .observe(this, new Observer<SimpleMonthAdapter.CalendarDay>() {
                    @Override
                    public void onChanged(SimpleMonthAdapter.CalendarDay selectedDay) {
                        // The month is shown one higher than selectedDay.month, so month 0 appears
                        // as 1. The result keeps the digit and non-digit runs that commit's
                        // pattern expects.
                        reserveTimeTxt.setText(selectedDay.year + "年" + (selectedDay.month+1) + "月" + selectedDay.day + "日");
                    }
                }, false);
    }

    private void initView() {
        navigateTitle.setText(getString(R.string.rsv_service_reserve));
        VehicleListRep vehicleListRep = getIntent().getParcelableExtra("data");
        vehicleNameTxt.setText(vehicleListRep.getVt_va_Name());
    }

    @OnClick({R2.id.navigate_back_btn, R2.id.commit_btn, R2.id.reserve_type, R2.id.reserve_time})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.navigate_back_btn) {
            finish();
        } else if (viewId == R.id.reserve_type) {
            // Opens the cached types, or fetches them and opens the dialog once they arrive.
            if (mTypeDataList.size() > 0) {
                showTypeDialog(mTypeDataList);
            } else {
                getBusinessTypeList(true);
            }
        } else if (viewId == R.id.reserve_time) {
            if (mTimeDataList.size() > 0) {
                showTimeDlg(mTimeDataList);
            } else {
                // With no type chosen the tag is null and getTimeList returns at once, so the tap
                // does nothing.
                Object tag = reserveTypeTxt.getTag();
                getTimeList((VehicleTypeRep) tag, true);
            }
        } else if (viewId == R.id.commit_btn) {
            commit();
        }
    }

    private void commit() {
        // showTypeDialog stores the selected type as this tag; null means no type was picked yet.
        VehicleTypeRep tag = (VehicleTypeRep) reserveTypeTxt.getTag();
        if (tag == null) {
            ToastUtils.showShortToast(getString(R.string.rsv_chose_type_tip));
            return;
        }
        String time = reserveTimeTxt.getText().toString();
        // The date must be three digit runs, each followed by a non-digit run. "1a2b3c" passes,
        // while "1-2-3" fails because its last digit run has no trailing separator.
        if (TextUtils.isEmpty(time)
                || !time.matches("([\\d]+)([\\D]+)([\\d]+)([\\D]+)([\\d]+)([\\D]+)")) {
            ToastUtils.showShortToast(getString(R.string.rsv_chose_time_tip));
            return;
        }
        String vt_ua_UserName = nameInput.getText().toString();
        if(!IDCardUtil.isValidateName(vt_ua_UserName)){
            toast("请输入正确的姓名");
            return;
        }
        String vt_ua_UserId =  idCardNumInput.getText().toString();
        // IDCardUtil.isValidateIDCard returns a string, and only "1" counts as valid here.
        if(!"1".equals(IDCardUtil.isValidateIDCard(vt_ua_UserId))){
            toast("请输入正确的身份证号");
            return;
        }
        String vt_ua_UserPhone = tellInput.getText().toString();
        if(!ValidatorUtil.isChinaPhoneLegal(vt_ua_UserPhone)){
            toast("请输入正确的手机号");
            return;
        }

        // The checks run in order (type, date, name, ID card, phone) and stop at the first
        // failure, so the loading indicator shows only after all of them pass.
        showLoading();
        AddReserveReq addReserveReq = new AddReserveReq();
        AddReserveReq.DataBean dataBean = new AddReserveReq.DataBean();
        dataBean.setVt_bu_Id(tag.getVt_bu_Id()+"");
        //将“年月日”格式的日期转换为 年-月-日
        dataBean.setVt_ua_AboutTime(time.replaceAll("([\\d]+)([\\D]+)([\\d]+)([\\D]+)([\\d]+)([\\D]+)","$1-$3-$5"));
        dataBean.setVt_ua_Sign("0");
        // The account id comes from SysPar.sm_ui_ID, while the typed ID card number is sent
        // separately as the user identity.
        dataBean.setVt_ua_UserId(SysPar.sm_ui_ID);
        dataBean.setVt_vt_VehicleAdministrationId(vehicleListRep.getVt_va_FatherId()+"");
        dataBean.setVt_ua_UserName(vt_ua_UserName);
        dataBean.setVt_ua_UserIdentity(vt_ua_UserId);
        dataBean.setVt_ua_UserPhone(vt_ua_UserPhone);
        addReserveReq.setData(dataBean);
        ReserveRetrofitUtil.getService()
                .addReserveReq(addReserveReq)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<AddReserveRep>>() {
                    @Override
                    public void call(BaseRep<AddReserveRep> AddReserveRep) {
                        // Only result code "200" counts as success. The sign-number toast appears
                        // only when the reply carries a non-empty number.
                        if (AddReserveRep != null &&  "200".equals(AddReserveRep.getResultcode())) {
                            AddReserveRep addReserveRep = AddReserveRep.getData();
                            if(addReserveRep!=null && !TextUtils.isEmpty(addReserveRep.getVt_as_SignNumber())){
                                ReserveBusinessActivity.this.toast("您预约的号码:"+addReserveRep.getVt_as_SignNumber());
                            }
                            // Success opens the reservation list and finishes this screen, so
                            // going back does not return to the filled form.
                            ReserveBusinessActivity.this.startActivity(new Intent(ReserveBusinessActivity.this.mContext,MyReserveListActivity.class));
                            ReserveBusinessActivity.this.finish();
                        } else {
                            String message = AddReserveRep.getResultcontent();
                            // Falls back to a generic retry message when the server sends no text.
                            ToastUtils.showShortToast(TextUtils.isEmpty(message) ? "请求失败,请稍后再试" : message);
                        }
                        // Loading is closed after either branch; onError closes it for failed
                        // requests.
                        closeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                    }
                });
    }

    /**
     * 获取业务类型
     */
    private void getBusinessTypeList(final boolean isShowDlg) {
        VehicleTypeReq dataBean = new VehicleTypeReq();
        // Types are requested for the vehicle record's father id.
        dataBean.setVt_vt_VehicleAdministrationId(vehicleListRep.getVt_va_FatherId() + "");
        ReserveRetrofitUtil.getService()
                .queryVehicleTypeList(dataBean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<List<VehicleTypeRep>>>() {
                    @Override
                    public void call(BaseRep<List<VehicleTypeRep>> listBaseRep) {
                        if (listBaseRep != null && "200".equals(listBaseRep.getResultcode())) {
                            // A successful reply with no data leaves the list empty, so the next
                            // type tap requests again.
                            mTypeDataList.clear();
                            if (listBaseRep.getData() != null && listBaseRep.getData().size() > 0) {
                                mTypeDataList.addAll(listBaseRep.getData());
                            }
                            // Only a user tap asks for the dialog; the prefetch from onCreate just
                            // fills the list.
                            if (isShowDlg) {
                                showTypeDialog(mTypeDataList);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    private void showTypeDialog(List<VehicleTypeRep> listBaseRep) {
        new MaterialDialog.Builder(this)
                .items(listBaseRep)
                .title(getString(R.string.rsv_reserve_type))
                .positiveColor(Color.parseColor("#5c00ff"))
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Indexes mTypeDataList rather than using the dialog's text. Each caller
                        // passes that same list, so the positions line up.
                        VehicleTypeRep rep = mTypeDataList.get(position);
                        reserveTypeTxt.setText(rep.getVt_bu_Name());
                        // This tag is the shared selection that the date row and commit read.
                        reserveTypeTxt.setTag(rep);
                        // Loads the dates without opening the calendar, which also overwrites the
                        // date text with the first available date.
                        getTimeList(rep, false);
                    }
                })
                .build()
                .show();
    }

    private void getTimeList(final VehicleTypeRep data, final boolean isShowTimeDlg) {
        // Covers a tap on the date row before any type was chosen.
        if (data == null)return;
        List<VehicleTimeRep> cacheList = mTypeTimeMap.get(data.getVt_bu_Id() + "");
        // A cached list skips the network even when it is empty.
        if (cacheList != null) {
            handleTimeData(cacheList, isShowTimeDlg);
            return;
        }
        VehicleTimeReq dataBean = new VehicleTimeReq();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // The query window runs from today to the same day next year, both formatted as
        // yyyy-MM-dd. On February 29 the lenient calendar rolls the end date to March 1.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
        String startTime = sdf.format(new Date());
        String endTime = sdf.format(calendar.getTime());
        dataBean.setStartTime(startTime);
        dataBean.setEndTime(endTime);
        dataBean.setVt_bu_Id(data.getVt_bu_Id()+"");
        dataBean.setVt_vt_VehicleAdministrationId(vehicleListRep.getVt_va_FatherId()+"");

        ReserveRetrofitUtil.getService()
                .queryVehicleTypeTime(dataBean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<BaseRep<List<VehicleTimeRep>>>() {
                    @Override
                    public void call(BaseRep<List<VehicleTimeRep>> AddReserveRep) {
                        if (AddReserveRep != null &&  "200".equals(AddReserveRep.getResultcode())) {
                            handleTimeData(AddReserveRep.getData(), isShowTimeDlg);
                            // A null data list is stored as null, which HashMap.get cannot tell
                            // apart from a miss, so that type is fetched again next time.
                            mTypeTimeMap.put(data.getVt_bu_Id()+"", AddReserveRep.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    private void handleTimeData(List<VehicleTimeRep> listBaseRep, boolean isShowTimeDlg) {
        // Cleared in place because the date tap checks this same ArrayList instance and
        // showTimeDlg receives it.
        mTimeDataList.clear();
        if (listBaseRep != null) {
            mTimeDataList.addAll(listBaseRep);
        }
        if (mTimeDataList.size() > 0) {
            VehicleTimeRep rep = mTimeDataList.get(0);
            // Preselects the first returned date. An empty result clears the text, so commit
            // rejects it.
            reserveTimeTxt.setText(rep.getVt_bn_AboutDate());
        } else {
            reserveTimeTxt.setText("");
        }
        if (isShowTimeDlg) {
            showTimeDlg(mTimeDataList);
        }
    }

    private void showTimeDlg(List<VehicleTimeRep> timeReps) {
        // The list is set after the launch is requested. startActivity only queues the new screen,
        // so the screen sees the list only if the channel hands its latest value to observers that
        // register later.
        ReserveBusinessActivity.this.startActivity(new Intent(ReserveBusinessActivity.this,CalendarTimeActivity.class));
        LiveDataBus.get().getChannel("time_list").setValue(timeReps);
    }
}
