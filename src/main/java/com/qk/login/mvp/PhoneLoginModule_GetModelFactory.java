/*
 * Dagger factory that adapts PhoneLoginModule.getModel into a Factory for the contract's Model.
 * get, provideInstance and proxyGetModel all end in one call, which runs the module's method and
 * throws NullPointerException with a message if it returns null. The generated component calls
 * proxyGetModel directly.
 */
package com.qk.login.mvp;

import com.qk.login.mvp.constract.PhoneLoginContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PhoneLoginModule_GetModelFactory implements Factory<PhoneLoginContract.Model> {
  private final PhoneLoginModule module;

  public PhoneLoginModule_GetModelFactory(PhoneLoginModule module) {
    this.module = module;
  }

  @Override
  public PhoneLoginContract.Model get() {
    return provideInstance(module);
  }

  public static PhoneLoginContract.Model provideInstance(PhoneLoginModule module) {
    return proxyGetModel(module);
  }

  public static PhoneLoginModule_GetModelFactory create(PhoneLoginModule module) {
    return new PhoneLoginModule_GetModelFactory(module);
  }

  /**
   * getModel builds a new object, so each call here returns a different model.
   */
  public static PhoneLoginContract.Model proxyGetModel(PhoneLoginModule instance) {
    return Preconditions.checkNotNull(
        instance.getModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
