/*
 * Shows the driver record query form: a data-bound layout backed by a DriverRecordVM, with a
 * validation-code image made on entry and remade on tap. onCreateView creates the view model,
 * fills in the code, binds it to the layout and then binds the click views. onViewClicked either
 * refreshes the code or runs validateData, which checks the values held by the view model.
 */
package com.qk.driver;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qk.common.base.BaseFragment;
import com.qk.common.utils.ValidateCodeUtils;
import com.qk.driver.databinding.DriverFragmentRecordBinding;
import com.qk.driver.mvp.DriverRecordPresenter;
import com.qk.driver.mvp.DriverRecordVM;
import com.qk.driver.mvp.DriverRecordView;

import es.dmoral.toasty.Toasty;

/**
 * 档案查询
 * @see DriverRecordPresenter
 * @see DriverRecordVM
 */
public class DriverRecordFragment extends BaseFragment<DriverRecordPresenter> implements DriverRecordView{

    @BindView(R.id.driver_id_input)
    EditText driverIdInput;
    @BindView(R.id.driver_id_tip)
    ImageButton driverIdTip;
    @BindView(R.id.record_id_input)
    EditText recordIdInput;
    @BindView(R.id.record_id_tip)
    ImageButton recordIdTip;
    @BindView(R.id.validate_code_input)
    EditText validateCodeInput;
    @BindView(R.id.validate_code_button)
    ImageView validateCodeButton;
    @BindView(R.id.query_driver_record)
    Button queryDriverRecord;

    /**
     * Cached so a second onCreateView returns the same view and keeps the existing view model and
     * code instead of inflating again.
     */
    View rootView;

    private DriverRecordVM driverRecordVM;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        }
        DriverFragmentRecordBinding bind = DataBindingUtil.inflate(inflater, R.layout.driver_fragment_record, container, false);
        // Must exist before setValidateCode, which writes into it, and before setDrvm, so the
        // layout starts with the image already set.
        driverRecordVM = new DriverRecordVM();
        //进入页面就展示验证码
        setValidateCode();
        bind.setDrvm(driverRecordVM);
        rootView = bind.getRoot();
        // ButterKnife binds to the data-bound root, so both binding systems work on one view tree.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick({R.id.driver_id_tip, R.id.record_id_tip, R.id.validate_code_button, R.id.query_driver_record})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.validate_code_button) {
            setValidateCode();
        } else if (id == R.id.query_driver_record) {
            validateData();
        }
    }

    /**
     * 初始化验证码生成器，并设置验证码。
     */
    private void setValidateCode() {
        // A fresh builder each time gives a new image and code string. Both go to the view model
        // together, so the picture and the expected answer stay in step.
        ValidateCodeUtils codeUtils = new ValidateCodeUtils.CodeBuilder().build();
        driverRecordVM.setValidate_code_img(codeUtils.getValidateBitmap());
        driverRecordVM.setValidate_string_code(codeUtils.getmRandomStringCode());
    }

    @Override
    public DriverRecordVM getData() {

        return driverRecordVM;
    }

    @Override
    public boolean validateData() {
        // Checks run in order and stop at the first failure with one toast. For example, a filled
        // driver id with an empty record id shows the record-number prompt and returns false.
        if (TextUtils.isEmpty(driverRecordVM.driver_id)) {
            Toasty.normal(mContext, "请输入输入驾驶证号").show();
            return false;
        } else if (TextUtils.isEmpty(driverRecordVM.record_id)) {
            Toasty.normal(mContext, "请输入档案编号").show();
            return false;
        } else if (TextUtils.isEmpty(driverRecordVM.validate_code)) {
            Toasty.normal(mContext, "请输入验证码").show();
            return false;
        } else if (!driverRecordVM.validate_code.toLowerCase().equalsIgnoreCase(driverRecordVM.validate_string_code)) {
            Toasty.normal(mContext, "验证码不正确").show();
            return false;
        }
        return true;
    }
}
