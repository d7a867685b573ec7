/*
 * Holds the record form's driver id, record id, entered code and code image for data binding. Each
 * bindable setter stores its value and then calls notifyPropertyChanged with the matching BR id,
 * so bound views refresh. A static adapter loads a Bitmap into an ImageView with Glide.
 */
package com.qk.driver.mvp;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.qk.driver.BR;

/**
 * Description:登记页面使用的ViewModel
 */
public class DriverRecordVM extends BaseObservable {
    /**
     * These fields are public, so assigning them directly skips notifyPropertyChanged and bound
     * views keep the old value.
     */
    public String driver_id;
    public String record_id;
    public String validate_code; //验证码
    public String validate_string_code; //验证码
    public Bitmap validate_code_img;

    @Bindable
    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
        notifyPropertyChanged(BR.driver_id);
    }

    @Bindable
    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
        notifyPropertyChanged(BR.record_id);
    }

    @Bindable
    public String getValidate_code() {
        return validate_code;
    }

    public void setValidate_code(String validate_code) {
        this.validate_code = validate_code;
        notifyPropertyChanged(BR.validate_code);
    }

    public String getValidate_string_code() {
        return validate_string_code;
    }

    public void setValidate_string_code(String validate_string_code) {
        this.validate_string_code = validate_string_code;
    }

    @Bindable
    public Bitmap getValidate_code_img() {
        return validate_code_img;
    }

    public void setValidate_code_img(Bitmap validate_code_img) {
        this.validate_code_img = validate_code_img;
        notifyPropertyChanged(BR.validate_code_img);
    }

    /**
     * Runs for each ImageView whose layout sets the bitmap attribute, for example one bound to
     * validate_code_img, so every notified change to that image reloads the view.
     */
    @BindingAdapter("bind:bitmap")
    public static void loadImage(ImageView imageView, Bitmap bitmap) {
        Glide.with(imageView.getContext()).load(bitmap).into(imageView);
    }

}
