/*
 * Dagger factory that supplies a DepotContract.Model by calling the module's getModel; get,
 * provideInstance and proxyGetModel all end in that one call, which throws a NullPointerException
 * if getModel returns null.
 */
package com.qk.depot.mvp;

import com.qk.depot.mvp.constract.DepotContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DepotModule_GetModelFactory implements Factory<DepotContract.Model> {
  private final DepotModule module;

  public DepotModule_GetModelFactory(DepotModule module) {
    this.module = module;
  }

  @Override
  public DepotContract.Model get() {
    return provideInstance(module);
  }

  public static DepotContract.Model provideInstance(DepotModule module) {
    return proxyGetModel(module);
  }

  public static DepotModule_GetModelFactory create(DepotModule module) {
    return new DepotModule_GetModelFactory(module);
  }

  public static DepotContract.Model proxyGetModel(DepotModule instance) {
    return Preconditions.checkNotNull(instance.getModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
