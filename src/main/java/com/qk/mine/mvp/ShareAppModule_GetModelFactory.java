/*
 * Dagger factory that provides the contract Model from ShareAppModule.getModel. The instance get
 * method and static provideInstance both end in the same null-checked proxyGetModel call.
 */
package com.qk.mine.mvp;

import com.qk.mine.mvp.constract.ShareAppContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShareAppModule_GetModelFactory implements Factory<ShareAppContract.Model> {
  private final ShareAppModule module;

  public ShareAppModule_GetModelFactory(ShareAppModule module) {
    this.module = module;
  }

  @Override
  public ShareAppContract.Model get() {
    return provideInstance(module);
  }

  public static ShareAppContract.Model provideInstance(ShareAppModule module) {
    return proxyGetModel(module);
  }

  public static ShareAppModule_GetModelFactory create(ShareAppModule module) {
    return new ShareAppModule_GetModelFactory(module);
  }

  /**
   * Throws NullPointerException with this message if getModel returns null.
   * ShareAppModule.getModel creates a new ShareAppModel each time, so it passes with that module.
   */
  public static ShareAppContract.Model proxyGetModel(ShareAppModule instance) {
    return Preconditions.checkNotNull(
        instance.getModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
