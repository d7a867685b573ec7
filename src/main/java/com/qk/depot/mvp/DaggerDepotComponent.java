/*
 * Implements DepotComponent for three activities, each wired to its own module. DepotMainActivity
 * uses DepotModule, UsuallyInspectionActivity uses UsualCheckModule and OutInspectionActivity uses
 * OutDepotCheckModule. The Builder copies whichever modules were set into the component. Each
 * inject method builds a new presenter from its module's model and view, sets the presenter's
 * mModel and mRootView fields, then stores it in the activity's mPresenter. No presenter or model
 * is cached, so every inject call creates new ones.
 */
package com.qk.depot.mvp;

import com.qk.common.base.BaseActivity_MembersInjector;
import com.qk.common.mvp.BasePresenter_MembersInjector;
import com.qk.depot.DepotMainActivity;
import com.qk.depot.inspection.OutInspectionActivity;
import com.qk.depot.inspection.UsuallyInspectionActivity;
import com.qk.depot.mvp.presenter.DepotPresenter;
import com.qk.depot.mvp.presenter.DepotPresenter_Factory;
import com.qk.depot.mvp.presenter.OutDepotPresenter;
import com.qk.depot.mvp.presenter.OutDepotPresenter_Factory;
import com.qk.depot.mvp.presenter.UsualCheckPresenter;
import com.qk.depot.mvp.presenter.UsualCheckPresenter_Factory;

import dagger.internal.Preconditions;

public final class DaggerDepotComponent implements DepotComponent {
  /**
   * Read only by the DepotMainActivity inject path; stays null if the builder never received it.
   */
  private DepotModule depotModule;

  /**
   * Read only by the UsuallyInspectionActivity inject path; null if not set on the builder.
   */
  private UsualCheckModule usualCheckModule;

  /**
   * Read only by the OutInspectionActivity inject path; null if not set on the builder.
   */
  private OutDepotCheckModule outDepotCheckModule;

  private DaggerDepotComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private DepotPresenter getDepotPresenter() {
    // The constructor takes the model first, then the view. The model passed here and the one
    // injected afterwards come from two separate getModel calls on DepotModule.
    return injectDepotPresenter(DepotPresenter_Factory.newDepotPresenter(DepotModule_GetModelFactory.proxyGetModel(depotModule), DepotModule_GetViewFactory.proxyGetView(depotModule)));
  }

  private UsualCheckPresenter getUsualCheckPresenter() {
    // Same construction pattern as the depot presenter, but both values come from usualCheckModule
    // only.
    return injectUsualCheckPresenter(UsualCheckPresenter_Factory.newUsualCheckPresenter(UsualCheckModule_GetModelFactory.proxyGetModel(usualCheckModule), UsualCheckModule_GetViewFactory.proxyGetView(usualCheckModule)));
  }

  private OutDepotPresenter getOutDepotPresenter() {
    // Same construction pattern, with model and view both taken from outDepotCheckModule.
    return injectOutDepotPresenter(OutDepotPresenter_Factory.newOutDepotPresenter(OutDepotCheckModule_GetModelFactory.proxyGetModel(outDepotCheckModule), OutDepotCheckModule_GetViewFactory.proxyGetView(outDepotCheckModule)));
  }

  /**
   * Copies module references only. Unset modules stay null and are not checked here.
   */
  private void initialize(final Builder builder) {
    this.depotModule = builder.depotModule;
    this.usualCheckModule = builder.usualCheckModule;
    this.outDepotCheckModule = builder.outDepotCheckModule;
  }

  @Override
  public void inject(DepotMainActivity activity) {
    injectDepotMainActivity(activity);
  }

  @Override
  public void inject(UsuallyInspectionActivity activity) {
    injectUsuallyInspectionActivity(activity);
  }

  @Override
  public void inject(OutInspectionActivity activity) {
    injectOutInspectionActivity(activity);
  }

  private DepotPresenter injectDepotPresenter(DepotPresenter instance) {
    // Runs after construction, so whatever the constructor left in mModel and mRootView is
    // replaced by values from a second round of module calls.
    BasePresenter_MembersInjector.injectMModel(instance, DepotModule_GetModelFactory.proxyGetModel(depotModule));
    BasePresenter_MembersInjector.injectMRootView(instance, DepotModule_GetViewFactory.proxyGetView(depotModule));
    return instance;
  }

  private DepotMainActivity injectDepotMainActivity(DepotMainActivity instance) {
    // A new presenter is built on each call, so injecting the same activity twice replaces its
    // mPresenter with a different instance.
    BaseActivity_MembersInjector.injectMPresenter(instance, getDepotPresenter());
    return instance;
  }

  private UsualCheckPresenter injectUsualCheckPresenter(UsualCheckPresenter instance) {
    // Second round of calls on usualCheckModule, again after the presenter's constructor has run.
    BasePresenter_MembersInjector.injectMModel(instance, UsualCheckModule_GetModelFactory.proxyGetModel(usualCheckModule));
    BasePresenter_MembersInjector.injectMRootView(instance, UsualCheckModule_GetViewFactory.proxyGetView(usualCheckModule));
    return instance;
  }

  private UsuallyInspectionActivity injectUsuallyInspectionActivity(UsuallyInspectionActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getUsualCheckPresenter());
    return instance;
  }

  private OutDepotPresenter injectOutDepotPresenter(OutDepotPresenter instance) {
    // Second round of calls on outDepotCheckModule, after the presenter's constructor has run.
    BasePresenter_MembersInjector.injectMModel(instance, OutDepotCheckModule_GetModelFactory.proxyGetModel(outDepotCheckModule));
    BasePresenter_MembersInjector.injectMRootView(instance, OutDepotCheckModule_GetViewFactory.proxyGetView(outDepotCheckModule));
    return instance;
  }

  private OutInspectionActivity injectOutInspectionActivity(OutInspectionActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getOutDepotPresenter());
    return instance;
  }

  public static final class Builder {
    private DepotModule depotModule;

    private UsualCheckModule usualCheckModule;

    private OutDepotCheckModule outDepotCheckModule;

    private Builder() {
    }

    /**
     * Each activity sets only its own module (the one its inject path reads), so none is required
     * here; injecting through a path whose module was not set throws NullPointerException.
     */
    public DepotComponent build() {
      return new DaggerDepotComponent(this);
    }

    public Builder depotModule(DepotModule depotModule) {
      // A null argument throws NullPointerException at once. Calling this again replaces the
      // earlier module.
      this.depotModule = Preconditions.checkNotNull(depotModule);
      return this;
    }

    public Builder usualCheckModule(UsualCheckModule usualCheckModule) {
      // Same null check and replacement rule as the other module setters.
      this.usualCheckModule = Preconditions.checkNotNull(usualCheckModule);
      return this;
    }

    public Builder outDepotCheckModule(OutDepotCheckModule outDepotCheckModule) {
      // Same null check and replacement rule as the other module setters.
      this.outDepotCheckModule = Preconditions.checkNotNull(outDepotCheckModule);
      return this;
    }
  }
}
