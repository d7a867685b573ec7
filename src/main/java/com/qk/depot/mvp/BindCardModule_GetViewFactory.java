/*
 * Dagger factory for the contract View. The get, provideInstance and proxyGetView methods all end
 * in the module's getView, whose result is checked for null.
 */
package com.qk.depot.mvp;

import com.qk.depot.mvp.constract.BindCardContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BindCardModule_GetViewFactory implements Factory<BindCardContract.View> {
  private final BindCardModule module;

  public BindCardModule_GetViewFactory(BindCardModule module) {
    this.module = module;
  }

  @Override
  public BindCardContract.View get() {
    return provideInstance(module);
  }

  public static BindCardContract.View provideInstance(BindCardModule module) {
    return proxyGetView(module);
  }

  public static BindCardModule_GetViewFactory create(BindCardModule module) {
    return new BindCardModule_GetViewFactory(module);
  }

  public static BindCardContract.View proxyGetView(BindCardModule instance) {
    // Every call returns the view object the module was constructed with. A module built with a
    // null view throws NullPointerException here, at inject time rather than at build time.
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
