/*
 * Dagger factory for OutDepotCheckContract.Model: get delegates through provideInstance to
 * proxyGetModel, which calls the module's getModel, so each get yields a new OutDepotCheckModel. A
 * null return from getModel is rejected with a NullPointerException instead of being passed on.
 */
package com.qk.depot.mvp;

import com.qk.depot.mvp.constract.OutDepotCheckContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OutDepotCheckModule_GetModelFactory implements Factory<OutDepotCheckContract.Model> {
  private final OutDepotCheckModule module;

  public OutDepotCheckModule_GetModelFactory(OutDepotCheckModule module) {
    this.module = module;
  }

  @Override
  public OutDepotCheckContract.Model get() {
    return provideInstance(module);
  }

  public static OutDepotCheckContract.Model provideInstance(OutDepotCheckModule module) {
    return proxyGetModel(module);
  }

  public static OutDepotCheckModule_GetModelFactory create(OutDepotCheckModule module) {
    return new OutDepotCheckModule_GetModelFactory(module);
  }

  public static OutDepotCheckContract.Model proxyGetModel(OutDepotCheckModule instance) {
    return Preconditions.checkNotNull(instance.getModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
