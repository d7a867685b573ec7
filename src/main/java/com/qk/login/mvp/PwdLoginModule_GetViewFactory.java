/*
 * Dagger factory that adapts PwdLoginModule.getView into a Factory for the contract's View. get
 * and provideInstance route to proxyGetView, which returns the module's stored view or throws
 * NullPointerException if it is null.
 */
package com.qk.login.mvp;

import com.qk.login.mvp.constract.PwdLoginContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PwdLoginModule_GetViewFactory implements Factory<PwdLoginContract.View> {
  private final PwdLoginModule module;

  public PwdLoginModule_GetViewFactory(PwdLoginModule module) {
    this.module = module;
  }

  @Override
  public PwdLoginContract.View get() {
    return provideInstance(module);
  }

  public static PwdLoginContract.View provideInstance(PwdLoginModule module) {
    return proxyGetView(module);
  }

  public static PwdLoginModule_GetViewFactory create(PwdLoginModule module) {
    return new PwdLoginModule_GetViewFactory(module);
  }

  /**
   * The module hands back the same view object on every call.
   */
  public static PwdLoginContract.View proxyGetView(PwdLoginModule instance) {
    return Preconditions.checkNotNull(
        instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
