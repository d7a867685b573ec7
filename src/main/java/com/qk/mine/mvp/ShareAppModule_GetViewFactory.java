/*
 * Dagger factory that provides the contract View from ShareAppModule.getView. get and
 * provideInstance both end in the null-checked proxyGetView.
 */
package com.qk.mine.mvp;

import com.qk.mine.mvp.constract.ShareAppContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShareAppModule_GetViewFactory implements Factory<ShareAppContract.View> {
  private final ShareAppModule module;

  public ShareAppModule_GetViewFactory(ShareAppModule module) {
    this.module = module;
  }

  @Override
  public ShareAppContract.View get() {
    return provideInstance(module);
  }

  public static ShareAppContract.View provideInstance(ShareAppModule module) {
    return proxyGetView(module);
  }

  public static ShareAppModule_GetViewFactory create(ShareAppModule module) {
    return new ShareAppModule_GetViewFactory(module);
  }

  /**
   * Throws NullPointerException when the module was built with a null view;
   * DaggerShareAppComponent calls this during inject, so such a module fails at that point.
   */
  public static ShareAppContract.View proxyGetView(ShareAppModule instance) {
    return Preconditions.checkNotNull(
        instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
