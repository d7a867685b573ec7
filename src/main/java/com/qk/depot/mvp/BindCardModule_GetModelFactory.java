/*
 * Dagger factory for the contract Model. The get, provideInstance and proxyGetModel methods all
 * end in the module's getModel, whose result is checked for null.
 */
package com.qk.depot.mvp;

import com.qk.depot.mvp.constract.BindCardContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BindCardModule_GetModelFactory implements Factory<BindCardContract.Model> {
  private final BindCardModule module;

  public BindCardModule_GetModelFactory(BindCardModule module) {
    this.module = module;
  }

  @Override
  public BindCardContract.Model get() {
    return provideInstance(module);
  }

  public static BindCardContract.Model provideInstance(BindCardModule module) {
    return proxyGetModel(module);
  }

  public static BindCardModule_GetModelFactory create(BindCardModule module) {
    return new BindCardModule_GetModelFactory(module);
  }

  public static BindCardContract.Model proxyGetModel(BindCardModule instance) {
    // getModel builds a new BindCardModel, so each call returns a different instance. A null
    // result throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.getModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
