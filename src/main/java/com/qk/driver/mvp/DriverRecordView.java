/*
 * View contract for the record screen; it exposes the form's view model and a validation check.
 */
package com.qk.driver.mvp;

import com.qk.common.mvp.IView;

public interface DriverRecordView extends IView {
    DriverRecordVM getData();

    boolean validateData();
}
