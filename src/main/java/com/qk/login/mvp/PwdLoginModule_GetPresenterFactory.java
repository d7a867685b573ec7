/*
 * Dagger factory that adapts PwdLoginModule.getPresenter into a Factory for LoginPresenter. get
 * and provideInstance route to proxyGetPresenter, the one the component calls, which throws
 * NullPointerException if the module returns null.
 */
package com.qk.login.mvp;

import com.qk.login.mvp.presenter.LoginPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PwdLoginModule_GetPresenterFactory implements Factory<LoginPresenter> {
  private final PwdLoginModule module;

  public PwdLoginModule_GetPresenterFactory(PwdLoginModule module) {
    this.module = module;
  }

  @Override
  public LoginPresenter get() {
    return provideInstance(module);
  }

  public static LoginPresenter provideInstance(PwdLoginModule module) {
    return proxyGetPresenter(module);
  }

  public static PwdLoginModule_GetPresenterFactory create(PwdLoginModule module) {
    return new PwdLoginModule_GetPresenterFactory(module);
  }

  /**
   * A new LoginPresenter comes back from each call, so every fragment injection gets its own.
   */
  public static LoginPresenter proxyGetPresenter(PwdLoginModule instance) {
    return Preconditions.checkNotNull(
        instance.getPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
