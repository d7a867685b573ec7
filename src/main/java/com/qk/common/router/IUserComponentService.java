/*
 * ARouter provider contract for user state: a synchronous login check, plus login and logout
 * results as Observable<Boolean>.
 */
package com.qk.common.router;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.reactivex.Observable;

public interface IUserComponentService extends IProvider {

    boolean isLogin();

    Observable<Boolean> login(String username, String password);

    Observable<Boolean> logout();

}
