/*
 * Dagger factory that adapts PhoneLoginModule.getView into a Factory for the contract's View. get
 * and provideInstance both lead to proxyGetView, which returns the module's stored view or throws
 * NullPointerException if it is null.
 */
package com.qk.login.mvp;

import com.qk.login.mvp.constract.PhoneLoginContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PhoneLoginModule_GetViewFactory implements Factory<PhoneLoginContract.View> {
  private final PhoneLoginModule module;

  public PhoneLoginModule_GetViewFactory(PhoneLoginModule module) {
    this.module = module;
  }

  @Override
  public PhoneLoginContract.View get() {
    return provideInstance(module);
  }

  public static PhoneLoginContract.View provideInstance(PhoneLoginModule module) {
    return proxyGetView(module);
  }

  public static PhoneLoginModule_GetViewFactory create(PhoneLoginModule module) {
    return new PhoneLoginModule_GetViewFactory(module);
  }

  /**
   * Returns the same stored view each time, and a module built with a null view fails here.
   */
  public static PhoneLoginContract.View proxyGetView(PhoneLoginModule instance) {
    return Preconditions.checkNotNull(
        instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
