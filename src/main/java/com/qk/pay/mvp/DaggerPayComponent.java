/*
 * Builds a PayActivity's object graph from one PayModule. The Builder requires a non-null module,
 * and build() hands it to a new component. Each inject(PayActivity) call creates a fresh
 * PayPresenter and stores it in the activity's mPresenter field. The presenter receives the
 * module's view in its constructor and again as mRootView, plus a model from PayModule.getModel().
 * Nothing is cached between calls, so every injection produces a new presenter and a new PayModel.
 */
package com.qk.pay.mvp;

import com.qk.common.base.BaseActivity_MembersInjector;
import com.qk.common.mvp.BasePresenter_MembersInjector;
import com.qk.pay.mvp.presenter.PayPresenter;
import com.qk.pay.mvp.presenter.PayPresenter_Factory;
import com.qk.pay.ui.PayActivity;

import dagger.internal.Preconditions;

public final class DaggerPayComponent implements PayComponent {
    private PayModule payModule;

    private DaggerPayComponent(Builder builder) {

        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        this.payModule = builder.payModule;
    }

    @Override
    public void inject(PayActivity activity) {
        injectPayActivity(activity);
    }

    private PayPresenter getPayPresenter() {
        // The view is fetched from the module twice, once here for the constructor and once in
        // injectPayPresenter. Both fetches pass the null check in PayModule_GetViewFactory, so a
        // module built with a null view fails with NullPointerException at injection time, not at
        // build().
        return injectPayPresenter(PayPresenter_Factory.newPayPresenter(PayModule_GetViewFactory.proxyGetView(payModule)));
    }

    private PayPresenter injectPayPresenter(PayPresenter instance) {
        BasePresenter_MembersInjector.injectMModel(instance, PayModule_GetModelFactory.proxyGetModel(payModule));
        BasePresenter_MembersInjector.injectMRootView(instance, PayModule_GetViewFactory.proxyGetView(payModule));
        return instance;
    }

    private PayActivity injectPayActivity(PayActivity instance) {
        // The presenter is fully built and its fields are set before it is stored on the activity.
        BaseActivity_MembersInjector.injectMPresenter(instance, getPayPresenter());
        return instance;
    }


    public static final class Builder {
        private PayModule payModule;

        private Builder() {
        }

        public PayComponent build() {
            // The module is the only source of the view and model, so a builder used without
            // calling payModule(...) is rejected here.
            if (payModule == null) {
                throw new IllegalStateException(PayModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerPayComponent(this);
        }

        public Builder payModule(PayModule payModule) {
            // Passing null fails immediately instead of leaving the builder unset until build().
            this.payModule = Preconditions.checkNotNull(payModule);
            return this;
        }
    }
}
