/*
 * Dagger module for the out-of-depot check screen: supplies the view given to its constructor and
 * a new OutDepotCheckModel on each request, so the presenter factory can build an
 * OutDepotPresenter.
 */
package com.qk.depot.mvp;

import com.qk.depot.mvp.constract.OutDepotCheckContract;
import com.qk.depot.mvp.model.OutDepotCheckModel;

import dagger.Module;
import dagger.Provides;

@Module
public class OutDepotCheckModule {

    OutDepotCheckContract.View view = null;

    /**
     * 构建出库复检Module时,将他的接口实现类传递过来,方便创建
     * @param view
     */
    public OutDepotCheckModule(OutDepotCheckContract.View view) {
        this.view = view;
    }

    @Provides
    public OutDepotCheckContract.View getView(){
        return this.view;
    }

    @Provides
    public OutDepotCheckContract.Model getModel(){
        return new OutDepotCheckModel();
    }
}
