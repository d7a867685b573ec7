/*
 * Dagger factory that supplies the DepotContract.View held by the module; each get returns that
 * same view, and a module built with a null view makes get throw a NullPointerException with the
 * given message.
 */
package com.qk.depot.mvp;

import com.qk.depot.mvp.constract.DepotContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DepotModule_GetViewFactory implements Factory<DepotContract.View> {
  private final DepotModule module;

  public DepotModule_GetViewFactory(DepotModule module) {
    this.module = module;
  }

  @Override
  public DepotContract.View get() {
    return provideInstance(module);
  }

  public static DepotContract.View provideInstance(DepotModule module) {
    return proxyGetView(module);
  }

  public static DepotModule_GetViewFactory create(DepotModule module) {
    return new DepotModule_GetViewFactory(module);
  }

  public static DepotContract.View proxyGetView(DepotModule instance) {
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
