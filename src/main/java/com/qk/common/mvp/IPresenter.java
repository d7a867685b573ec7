/*
 * Marker interface for presenters, kept whole by @Keep.
 */
package com.qk.common.mvp;

import androidx.annotation.Keep;

@Keep
public interface IPresenter {
}
