/*
 * Dagger factory that adapts PwdLoginModule.getModel into a Factory for the contract's Model. get
 * and provideInstance both route to proxyGetModel, which calls the module and throws
 * NullPointerException with a message if the result is null.
 */
package com.qk.login.mvp;

import com.qk.login.mvp.constract.PwdLoginContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PwdLoginModule_GetModelFactory implements Factory<PwdLoginContract.Model> {
  private final PwdLoginModule module;

  public PwdLoginModule_GetModelFactory(PwdLoginModule module) {
    this.module = module;
  }

  @Override
  public PwdLoginContract.Model get() {
    return provideInstance(module);
  }

  public static PwdLoginContract.Model provideInstance(PwdLoginModule module) {
    return proxyGetModel(module);
  }

  public static PwdLoginModule_GetModelFactory create(PwdLoginModule module) {
    return new PwdLoginModule_GetModelFactory(module);
  }

  /**
   * getModel creates a new PwdLoginModel, so each call returns a separate instance.
   */
  public static PwdLoginContract.Model proxyGetModel(PwdLoginModule instance) {
    return Preconditions.checkNotNull(
        instance.getModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
