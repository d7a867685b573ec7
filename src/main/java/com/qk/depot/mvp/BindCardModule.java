/*
 * Dagger module that returns the view it was built with and a new BindCardModel each time a model
 * is requested.
 */
package com.qk.depot.mvp;

import com.qk.depot.mvp.constract.BindCardContract;
import com.qk.depot.mvp.model.BindCardModel;

import dagger.Module;
import dagger.Provides;

@Module
public class BindCardModule {

    /**
     * Set only by the constructor; a null view is accepted here but fails at inject time in the
     * view factory.
     */
    BindCardContract.View view = null;

    /**
     * 构建扫描绑定Module时,将他的接口实现类传递过来,方便创建
     * @param view
     */
    public BindCardModule(BindCardContract.View view) {
        this.view = view;
    }

    @Provides
    public BindCardContract.View getView(){
        return this.view;
    }

    @Provides
    public BindCardContract.Model getModel(){
        return new BindCardModel();
    }
}
