/*
 * Declares the typed data-binding class for the layout driver_fragment_record. It exposes that
 * layout's seven views as final fields and holds the DriverRecordVM layout variable in mDrvm. Its
 * static inflate and bind factories hand the layout id to ViewDataBinding, which inflates the
 * layout or wraps an existing view and returns the concrete subclass. Subclasses implement
 * setDrvm, which stores the view model and keeps the views in step with it.
 */
package com.qk.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qk.driver.R;
import com.qk.driver.mvp.DriverRecordVM;

public abstract class DriverFragmentRecordBinding extends ViewDataBinding {
  @NonNull
  public final EditText driverIdInput;

  @NonNull
  public final ImageButton driverIdTip;

  @NonNull
  public final Button queryDriverRecord;

  @NonNull
  public final EditText recordIdInput;

  @NonNull
  public final ImageButton recordIdTip;

  @NonNull
  public final ImageView validateCodeButton;

  @NonNull
  public final EditText validateCodeInput;

  /**
   * Holds the current view model. Subclasses set it in setDrvm, and getDrvm reads it; it is null
   * until a view model is set.
   */
  @Bindable
  protected DriverRecordVM mDrvm;

  /**
   * _localFieldCount is the number of observable objects the binding tracks; the subclass passes
   * the views it mapped from the layout.
   */
  protected DriverFragmentRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText driverIdInput, ImageButton driverIdTip, Button queryDriverRecord,
      EditText recordIdInput, ImageButton recordIdTip, ImageView validateCodeButton,
      EditText validateCodeInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.driverIdInput = driverIdInput;
    this.driverIdTip = driverIdTip;
    this.queryDriverRecord = queryDriverRecord;
    this.recordIdInput = recordIdInput;
    this.recordIdTip = recordIdTip;
    this.validateCodeButton = validateCodeButton;
    this.validateCodeInput = validateCodeInput;
  }

  /**
   * Implementations must also register observation of the new view model, so that its property
   * changes rebind the views.
   */
  public abstract void setDrvm(@Nullable DriverRecordVM drvm);

  /**
   * Returns whatever setDrvm last stored, or null if no view model was ever set.
   */
  @Nullable
  public DriverRecordVM getDrvm() {
    return mDrvm;
  }

  @NonNull
  public static DriverFragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so the deprecated overload below is needed only to pass
    // a custom one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DriverFragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the
    // returned root view itself.
    return ViewDataBinding.<DriverFragmentRecordBinding>inflateInternal(inflater, R.layout.driver_fragment_record, root, attachToRoot, component);
  }

  @NonNull
  public static DriverFragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DriverFragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the result is a detached view tree.
    return ViewDataBinding.<DriverFragmentRecordBinding>inflateInternal(inflater, R.layout.driver_fragment_record, null, false, component);
  }

  /**
   * Wraps a view that is already inflated, using the default component.
   */
  public static DriverFragmentRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DriverFragmentRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build, so view must be the root of
    // driver_fragment_record.
    return (DriverFragmentRecordBinding)bind(component, view, R.layout.driver_fragment_record);
  }
}
