/*
 * Dagger factory for OutDepotCheckContract.View: get delegates through provideInstance to
 * proxyGetView, which returns the view stored in the module, so every get gives the same object.
 * If the module was built with a null view, get throws a NullPointerException.
 */
package com.qk.depot.mvp;

import com.qk.depot.mvp.constract.OutDepotCheckContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OutDepotCheckModule_GetViewFactory implements Factory<OutDepotCheckContract.View> {
  private final OutDepotCheckModule module;

  public OutDepotCheckModule_GetViewFactory(OutDepotCheckModule module) {
    this.module = module;
  }

  @Override
  public OutDepotCheckContract.View get() {
    return provideInstance(module);
  }

  public static OutDepotCheckContract.View provideInstance(OutDepotCheckModule module) {
    return proxyGetView(module);
  }

  public static OutDepotCheckModule_GetViewFactory create(OutDepotCheckModule module) {
    return new OutDepotCheckModule_GetViewFactory(module);
  }

  public static OutDepotCheckContract.View proxyGetView(OutDepotCheckModule instance) {
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
