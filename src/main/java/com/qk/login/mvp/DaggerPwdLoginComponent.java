/*
 * Dagger component that gives PwdLoginFragment its presenter. The Builder requires a
 * PwdLoginModule. Each inject asks that module's getPresenter for a new LoginPresenter and sets it
 * on the fragment, without any further member injection of the presenter.
 */
package com.qk.login.mvp;

import com.qk.common.base.BaseFragment_MembersInjector;
import com.qk.login.ui.PwdLoginFragment;

import dagger.internal.Preconditions;

public final class DaggerPwdLoginComponent implements PwdLoginComponent {
  private PwdLoginModule pwdLoginModule;

  private DaggerPwdLoginComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.pwdLoginModule = builder.pwdLoginModule;
  }

  @Override
  public void inject(PwdLoginFragment pwdLoginFragment) {
    injectPwdLoginFragment(pwdLoginFragment);
  }

  private PwdLoginFragment injectPwdLoginFragment(PwdLoginFragment instance) {
    // The presenter comes whole from the module's provider, so neither getModel nor getView is
    // called during injection.
    BaseFragment_MembersInjector.injectMPresenter(
        instance, PwdLoginModule_GetPresenterFactory.proxyGetPresenter(pwdLoginModule));
    return instance;
  }

  public static final class Builder {
    private PwdLoginModule pwdLoginModule;

    private Builder() {
    }

    public PwdLoginComponent build() {
      // build throws IllegalStateException if no module was set, so inject never runs without one.
      if (pwdLoginModule == null) {
        throw new IllegalStateException(PwdLoginModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerPwdLoginComponent(this);
    }

    public Builder pwdLoginModule(PwdLoginModule pwdLoginModule) {
      this.pwdLoginModule = Preconditions.checkNotNull(pwdLoginModule);
      return this;
    }
  }
}
