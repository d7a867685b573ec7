/*
 * Stateless model for the driver record screen; implements IModel with no members.
 */
package com.qk.driver.mvp;

import com.qk.common.mvp.IModel;

public class DriverRecordModel implements IModel {
}
