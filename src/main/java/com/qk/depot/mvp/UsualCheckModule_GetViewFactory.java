/*
 * Dagger factory for UsualCheckContract.View: get delegates through provideInstance to
 * proxyGetView, which returns the view stored in the module, so every get gives the same object. A
 * module built with a null view makes get throw a NullPointerException.
 */
package com.qk.depot.mvp;

import com.qk.depot.mvp.constract.UsualCheckContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UsualCheckModule_GetViewFactory implements Factory<UsualCheckContract.View> {
  private final UsualCheckModule module;

  public UsualCheckModule_GetViewFactory(UsualCheckModule module) {
    this.module = module;
  }

  @Override
  public UsualCheckContract.View get() {
    return provideInstance(module);
  }

  public static UsualCheckContract.View provideInstance(UsualCheckModule module) {
    return proxyGetView(module);
  }

  public static UsualCheckModule_GetViewFactory create(UsualCheckModule module) {
    return new UsualCheckModule_GetViewFactory(module);
  }

  public static UsualCheckContract.View proxyGetView(UsualCheckModule instance) {
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
