/*
 * ARouter provider contract: getCarNum gives an Observable of String for a shop id, and
 * addFootMark accepts any object.
 */
package com.qk.common.router;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.reactivex.Observable;

public interface ICarComponentService extends IProvider {


    Observable<String> getCarNum(String shopId);

    void addFootMark(Object carInfo);
}
