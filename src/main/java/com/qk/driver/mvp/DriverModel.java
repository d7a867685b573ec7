/*
 * Stateless model for the driver screen; implements IModel with no members.
 */
package com.qk.driver.mvp;

import com.qk.common.mvp.IModel;

public class DriverModel implements IModel {

}
