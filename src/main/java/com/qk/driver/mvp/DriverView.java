/*
 * Marker view contract for the driver screen; adds nothing to IView.
 */
package com.qk.driver.mvp;

import com.qk.common.mvp.IView;

public interface DriverView extends IView {
}
