/*
 * Implements ShareAppComponent by wiring a ShareAppPresenter into a ShareAppActivity from a single
 * ShareAppModule. The Builder must receive a non-null module before build, which otherwise throws
 * IllegalStateException. Each inject call creates a new presenter and, through the module's
 * getModel, a new ShareAppModel. The presenter is constructed, then given its model and root view,
 * and only then handed to the activity.
 */
package com.qk.mine.mvp;

import com.qk.common.base.BaseActivity_MembersInjector;
import com.qk.common.mvp.BasePresenter_MembersInjector;
import com.qk.mine.mvp.presenter.ShareAppPresenter;
import com.qk.mine.mvp.presenter.ShareAppPresenter_Factory;
import com.qk.mine.ui.ShareAppActivity;

import dagger.internal.Preconditions;

public final class DaggerShareAppComponent implements ShareAppComponent {

    private ShareAppModule shareAppModule;

    private DaggerShareAppComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Constructs the presenter with the module's view, then runs member injection on it. The
     * module's view is read here and again in injectShareAppPresenter.
     */
    private ShareAppPresenter getShareAppPresenter() {
        return injectShareAppPresenter(ShareAppPresenter_Factory.newShareAppPresenter(
                ShareAppModule_GetViewFactory.proxyGetView(shareAppModule)));
    }

    private void initialize(final Builder builder) {
        this.shareAppModule = builder.shareAppModule;
    }

    @Override
    public void inject(ShareAppActivity activity) {
        injectShareAppActivity(activity);
    }

    /**
     * The presenter's constructor passes a null model to its base class, so this step is what
     * gives the presenter a model. The root view is then set again from the same module.
     */
    private ShareAppPresenter injectShareAppPresenter(ShareAppPresenter instance) {
        BasePresenter_MembersInjector.injectMModel(
                instance, ShareAppModule_GetModelFactory.proxyGetModel(shareAppModule));
        BasePresenter_MembersInjector.injectMRootView(
                instance, ShareAppModule_GetViewFactory.proxyGetView(shareAppModule));
        return instance;
    }

    private ShareAppActivity injectShareAppActivity(ShareAppActivity instance) {
        BaseActivity_MembersInjector.injectMPresenter(instance,getShareAppPresenter());
        return instance;
    }

    public static final class Builder {
        private ShareAppModule shareAppModule;

        private Builder() {
        }

        public ShareAppComponent build() {
            // shareAppModule already rejects null through Preconditions.checkNotNull, so this
            // check only catches a builder whose setter was never called.
            if (shareAppModule == null) {
                throw new IllegalStateException(ShareAppModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerShareAppComponent(this);
        }

        public Builder shareAppModule(ShareAppModule shareAppModule) {
            this.shareAppModule = Preconditions.checkNotNull(shareAppModule);
            return this;
        }
    }
}
