/*
 * Dagger component that gives PhoneLoginFragment its presenter. Its Builder must receive a
 * PhoneLoginModule before build. Each inject then creates a new PhoneLoginPresenter from the
 * module's model and view and member-injects the model and view into it again. Nothing is cached,
 * so every inject call yields a new presenter.
 */
package com.qk.login.mvp;

import com.qk.common.base.BaseFragment_MembersInjector;
import com.qk.common.mvp.BasePresenter_MembersInjector;
import com.qk.login.mvp.presenter.PhoneLoginPresenter;
import com.qk.login.mvp.presenter.PhoneLoginPresenter_Factory;
import com.qk.login.ui.PhoneLoginFragment;

import dagger.internal.Preconditions;

public final class DaggerPhoneLoginComponent implements PhoneLoginComponent {
  private PhoneLoginModule phoneLoginModule;

  private DaggerPhoneLoginComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Constructs the presenter with the module's model and view, then passes it through member
   * injection before returning it.
   */
  private PhoneLoginPresenter getPhoneLoginPresenter() {
    return
        injectPhoneLoginPresenter(
            PhoneLoginPresenter_Factory.newPhoneLoginPresenter(
                PhoneLoginModule_GetModelFactory.proxyGetModel(phoneLoginModule),
                PhoneLoginModule_GetViewFactory.proxyGetView(phoneLoginModule)));
  }

  private void initialize(final Builder builder) {

    this.phoneLoginModule = builder.phoneLoginModule;
  }

  @Override
  public void inject(PhoneLoginFragment phoneLoginFragment) {
    injectPhoneLoginFragment(phoneLoginFragment);
  }

  /**
   * getModel is called again here, so mModel holds a second PhoneLoginModel rather than the one
   * given to the constructor. mRootView gets the same stored view both times.
   */
  private PhoneLoginPresenter injectPhoneLoginPresenter(PhoneLoginPresenter instance) {
    BasePresenter_MembersInjector.injectMModel(
        instance, PhoneLoginModule_GetModelFactory.proxyGetModel(phoneLoginModule));
    BasePresenter_MembersInjector.injectMRootView(
        instance, PhoneLoginModule_GetViewFactory.proxyGetView(phoneLoginModule));
    return instance;
  }

  private PhoneLoginFragment injectPhoneLoginFragment(PhoneLoginFragment instance) {
    // Sets the newly built presenter into the fragment's base mPresenter field.
    BaseFragment_MembersInjector.injectMPresenter(instance, getPhoneLoginPresenter());
    return instance;
  }

  public static final class Builder {
    private PhoneLoginModule phoneLoginModule;

    private Builder() {
    }

    public PhoneLoginComponent build() {
      // Fails at build time rather than at the first inject, because the module is the only source
      // of the view and model.
      if (phoneLoginModule == null) {
        throw new IllegalStateException(PhoneLoginModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerPhoneLoginComponent(this);
    }

    public Builder phoneLoginModule(PhoneLoginModule phoneLoginModule) {
      // A null module is rejected here at once, before build is reached.
      this.phoneLoginModule = Preconditions.checkNotNull(phoneLoginModule);
      return this;
    }
  }
}
