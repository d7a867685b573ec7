/*
 * Marker interface for models; it declares no methods.
 */
package com.qk.common.mvp;

public interface IModel {
}
