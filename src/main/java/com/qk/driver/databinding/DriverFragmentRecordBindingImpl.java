/*
 * Keeps the views of driver_fragment_record and a DriverRecordVM in step in both directions. It
 * observes the view model as local field 0. Each property change sets one bit in mDirtyFlags and
 * requests a rebind. executeBindings then reads only the properties whose masks match the dirty
 * bits and pushes them into the views. Text watchers on the three EditTexts write user edits back
 * through the view model's setters, and they are attached only on a full rebind. Every access to
 * mDirtyFlags is synchronized on this, because changes can arrive while a rebind is running.
 */
package com.qk.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.qk.driver.BR;
import com.qk.driver.R;
import com.qk.driver.mvp.DriverRecordVM;

public class DriverFragmentRecordBindingImpl extends DriverFragmentRecordBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have ids but no binding expressions; the values 5, 6 and 7 are their
        // slots in the bindings array, and slots 0 to 4 are found through layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.driver_id_tip, 5);
        sViewsWithIds.put(R.id.record_id_tip, 6);
        sViewsWithIds.put(R.id.query_driver_record, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener driverIdInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write the edited text back to drvm.driver_id
            java.lang.String driverIdText = TextViewBindingAdapter.getTextString(driverIdInput);
            DriverRecordVM drvm = mDrvm;
            // With no view model set, the edited text stays only in the view and nothing is
            // stored.
            if (drvm != null) {
                drvm.setDriver_id(driverIdText);
            }
        }
    };
    private InverseBindingListener recordIdInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write the edited text back to drvm.record_id
            java.lang.String recordIdText = TextViewBindingAdapter.getTextString(recordIdInput);
            DriverRecordVM drvm = mDrvm;
            if (drvm != null) {
                drvm.setRecord_id(recordIdText);
            }
        }
    };
    private InverseBindingListener validateCodeInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // write the edited text back to drvm.validate_code
            java.lang.String validateCodeText = TextViewBindingAdapter.getTextString(validateCodeInput);
            DriverRecordVM drvm = mDrvm;
            if (drvm != null) {
                drvm.setValidate_code(validateCodeText);
            }
        }
    };

    public DriverFragmentRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills an array of 8 slots: the root, four
        // bound views and three id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DriverFragmentRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed objects, the view model alone as local field 0; each
        // view is cast from its fixed slot.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.Button) bindings[7]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.EditText) bindings[3]
            );
        // Clears the tags that mapBindings used to find these views, so they are free for other
        // use.
        this.driverIdInput.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recordIdInput.setTag(null);
        this.validateCodeButton.setTag(null);
        this.validateCodeInput.setTag(null);
        setRootTag(root);
        // Schedules the first rebind with the full-rebind bit set, which attaches the text
        // watchers and fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This sets the bit rather than adding it, yet every read and write mask includes
                // 0x20, so everything is rebound; for example, 0x20 & 0x23 is not 0.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still due; there are no child bindings to consult.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the drvm variable is known; any other id leaves the binding unchanged and returns
        // false.
        if (BR.drvm == variableId) {
            setDrvm((com.qk.driver.mvp.DriverRecordVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDrvm(@Nullable com.qk.driver.mvp.DriverRecordVM Drvm) {
        // Moves observation of local field 0 from the old view model to the new one, so that later
        // property changes reach onFieldChange.
        updateRegistration(0, Drvm);
        this.mDrvm = Drvm;
        synchronized(this) {
            // Bit 0x1 appears in every read mask, so a new view model refreshes all four values in
            // the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.drvm);
        // Only schedules executeBindings; the views are not updated within this call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the view model that setDrvm registered.
                return onChangeDrvm((com.qk.driver.mvp.DriverRecordVM) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDrvm(com.qk.driver.mvp.DriverRecordVM Drvm, int fieldId) {
        // BR._all means any property may have changed, so it sets the same bit as replacing the
        // view model.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.driver_id) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.record_id) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.validate_code) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.validate_code_img) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Other property ids return false, which requests no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String drvmRecordId = null;
        java.lang.String drvmDriverId = null;
        android.graphics.Bitmap drvmValidateCodeImg = null;
        java.lang.String drvmValidateCode = null;
        com.qk.driver.mvp.DriverRecordVM drvm = mDrvm;

        // 0x3f covers all six bits; the outer check skips every read when nothing is dirty.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x25 is view model (0x1), record_id (0x4) and full rebind (0x20). When only
            // driver_id changes, the flags are 0x2, and 0x2 & 0x25 is 0, so record_id is not read
            // again.
            if ((dirtyFlags & 0x25L) != 0) {
                    // With no view model, the value stays null, and null is what gets pushed into
                    // the view.
                    if (drvm != null) {
                        // read drvm.record_id
                        drvmRecordId = drvm.getRecord_id();
                    }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                    if (drvm != null) {
                        // read drvm.validate_code
                        drvmValidateCode = drvm.getValidate_code();
                    }
            }
            // 0x23 combines the view model bit, the driver_id bit 0x2 and the full-rebind bit.
            if ((dirtyFlags & 0x23L) != 0) {
                    if (drvm != null) {
                        // read drvm.driver_id
                        drvmDriverId = drvm.getDriver_id();
                    }
            }
            // 0x31 combines the view model bit, the image bit 0x10 and the full-rebind bit.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (drvm != null) {
                        // read drvm.validate_code_img
                        drvmValidateCodeImg = drvm.getValidate_code_img();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x23L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the view already shows the same
            // text. Because of this, text the watcher wrote back does not reset the EditText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.driverIdInput, drvmDriverId);
        }
        // Watchers are attached only when the full-rebind bit is set, so a later view model change
        // does not attach them again.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.driverIdInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, driverIdInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.recordIdInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, recordIdInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.validateCodeInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, validateCodeInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // Runs when the flags hit 0x25, the same mask under which drvmRecordId was read above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recordIdInput, drvmRecordId);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Hands the bitmap, or null when there is no view model, to the view model class's
            // static loadImage for the image view.
            DriverRecordVM.loadImage(this.validateCodeButton, drvmValidateCodeImg);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // Runs under 0x29, which is the view model bit, validate_code 0x8 and full rebind.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.validateCodeInput, drvmValidateCode);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): drvm
        flag 1 (0x2L): drvm.driver_id
        flag 2 (0x4L): drvm.record_id
        flag 3 (0x8L): drvm.validate_code
        flag 4 (0x10L): drvm.validate_code_img
        flag 5 (0x20L): full rebind
    flag mapping end*/
}
