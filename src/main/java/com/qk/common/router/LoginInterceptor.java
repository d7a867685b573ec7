/*
 * ARouter login interceptor at priority 8. Any route whose extra is not NEED_LOGIN continues
 * unchanged. A route marked NEED_LOGIN is interrupted and sent to the login page when
 * checkNotLogin reports no login, and otherwise continues. init stores the context that the login
 * navigation uses.
 */
package com.qk.common.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;

@Interceptor(priority = 8, name = "登录拦截器")
public class LoginInterceptor implements IInterceptor {

    Context mContext;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {

        // The extra is compared with NEED_LOGIN by equality, not by a bit test, so only a value of
        // exactly 1 counts as requiring login.
        int extraInt = postcard.getExtra();
        //如果跳转中不需要登录，则直接return
        if (ArouterExtrasConsts.NEED_LOGIN != extraInt) {
            callback.onContinue(postcard);
            return;
        }

        if (checkNotLogin()) {
            //这里可以call back告诉ARouter
            callback.onInterrupt(null);
            //接下来需要去做的，比如跳转到登录页面
            ARouter.getInstance().build(ArouterConsts.USER_LOGIN).navigation(mContext);
            return;
        }

        //如果已登录直接跳转
        callback.onContinue(postcard);
    }

    /**
     * 暂未实现，直接返回 false
     *
     * @return true 代表没有登陆
     */
    private boolean checkNotLogin() {
        return false;
    }


    @Override
    public void init(Context context) {
        // Kept for the login navigation in process.
        this.mContext = context;
    }

}
