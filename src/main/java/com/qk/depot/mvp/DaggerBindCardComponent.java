/*
 * Implements BindCardComponent. The Builder requires a BindCardModule, and inject then builds a
 * new BindCardPresenter from it and stores that presenter in the activity's mPresenter. The
 * presenter receives its model and view twice: first through its constructor, then through the
 * mModel and mRootView field setters. Each value is fetched from the module again. Nothing is
 * cached, so every inject call creates a new presenter and new models.
 */
package com.qk.depot.mvp;

import com.qk.common.base.BaseActivity_MembersInjector;
import com.qk.common.mvp.BasePresenter_MembersInjector;
import com.qk.depot.mvp.presenter.BindCardPresenter;
import com.qk.depot.mvp.presenter.BindCardPresenter_Factory;
import com.qk.depot.ui.BindCardActivity;

import dagger.internal.Preconditions;

public final class DaggerBindCardComponent implements BindCardComponent {
  private BindCardModule bindCardModule;

  private DaggerBindCardComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private BindCardPresenter getBindCardPresenter() {
    // The constructor takes the model first, then the view. Each proxyGetModel call runs getModel
    // again, so this model and the one later set on mModel are separate BindCardModel instances.
    return injectBindCardPresenter(BindCardPresenter_Factory.newBindCardPresenter(BindCardModule_GetModelFactory.proxyGetModel(bindCardModule), BindCardModule_GetViewFactory.proxyGetView(bindCardModule)));
  }

  private void initialize(final Builder builder) {
    this.bindCardModule = builder.bindCardModule;
  }

  @Override
  public void inject(BindCardActivity activity) {
    injectBindCardActivity(activity);
  }

  private BindCardPresenter injectBindCardPresenter(BindCardPresenter instance) {
    // Runs after the constructor returns, so whatever the constructor left in mModel and mRootView
    // is replaced by a second round of module calls.
    BasePresenter_MembersInjector.injectMModel(instance, BindCardModule_GetModelFactory.proxyGetModel(bindCardModule));
    BasePresenter_MembersInjector.injectMRootView(instance, BindCardModule_GetViewFactory.proxyGetView(bindCardModule));
    return instance;
  }

  private BindCardActivity injectBindCardActivity(BindCardActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getBindCardPresenter());
    return instance;
  }

  public static final class Builder {
    private BindCardModule bindCardModule;

    private Builder() {
    }

    public BindCardComponent build() {
      // The module is the only source of model and view, so building without one is rejected here
      // rather than failing later inside inject.
      if (bindCardModule == null) {
        throw new IllegalStateException(BindCardModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerBindCardComponent(this);
    }

    public Builder bindCardModule(BindCardModule bindCardModule) {
      // A null argument throws NullPointerException immediately. Calling this again replaces the
      // module set earlier.
      this.bindCardModule = Preconditions.checkNotNull(bindCardModule);
      return this;
    }
  }
}
