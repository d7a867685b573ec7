/*
 * Dagger module for the depot home screen: hands out the view passed in at construction and a new
 * DepotModel for each request.
 */
package com.qk.depot.mvp;

import com.qk.depot.mvp.constract.DepotContract;
import com.qk.depot.mvp.model.DepotModel;

import dagger.Module;
import dagger.Provides;

@Module
public class DepotModule {

    DepotContract.View view = null;

    /**
     * 构建车站管理主页Module时,将他的接口实现类传递过来,方便创建
     * @param view
     */
    public DepotModule(DepotContract.View view) {
        this.view = view;
    }

    @Provides
    public DepotContract.View getView(){
        return this.view;
    }

    @Provides
    public DepotContract.Model getModel(){
        return new DepotModel();
    }
}
