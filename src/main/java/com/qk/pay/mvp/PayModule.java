/*
 * Supplies the pay screen's bindings: the view handed in at construction, returned unchanged on
 * every request, and a new PayModel for each model request.
 */
package com.qk.pay.mvp;

import com.qk.pay.mvp.constract.PayContract;
import com.qk.pay.mvp.model.PayModel;

import dagger.Module;
import dagger.Provides;

@Module
public class PayModule {

    PayContract.View view = null;

    public PayModule(PayContract.View view) {
        this.view = view;
    }

    @Provides
    public PayContract.View getView() {
        return this.view;
    }

    @Provides
    public PayContract.Model getModel() {
        return new PayModel();
    }
}
