/*
 * Dagger module that returns the view given to its constructor and creates a new ShareAppModel on
 * every getModel call.
 */
package com.qk.mine.mvp;

import com.qk.mine.mvp.constract.ShareAppContract;
import com.qk.mine.mvp.model.ShareAppModel;

import dagger.Module;
import dagger.Provides;

/**
 * 如果你要查找对应的数据模块或者类，请右键 选择Jump to
 */
@Module
public class ShareAppModule {

    /**
     * A null view here makes the factories' null checks throw NullPointerException.
     */
    ShareAppContract.View view=null;
    public ShareAppModule(ShareAppContract.View view){
        this.view=view;
    }

    @Provides
    public ShareAppContract.View getView(){
        return view;
    }
    @Provides
    public ShareAppContract.Model getModel(){
        return new ShareAppModel();
    }
}
