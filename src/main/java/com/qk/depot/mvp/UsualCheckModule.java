/*
 * Dagger module for the usual check screen: supplies the view passed to its constructor, the same
 * one every time, and a new UsualCheckModel on each request.
 */
package com.qk.depot.mvp;

import com.qk.depot.mvp.constract.UsualCheckContract;
import com.qk.depot.mvp.model.UsualCheckModel;

import dagger.Module;
import dagger.Provides;

@Module
public class UsualCheckModule {

    UsualCheckContract.View view = null;

    /**
     * 构建标准和复检Module时,将他的接口实现类传递过来,方便创建
     * @param view
     */
    public UsualCheckModule(UsualCheckContract.View view) {
        this.view = view;
    }

    @Provides
    public UsualCheckContract.View getView(){
        return this.view;
    }

    @Provides
    public UsualCheckContract.Model getModel(){
        return new UsualCheckModel();
    }
}
