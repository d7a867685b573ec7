package com.qk.depot.mvp;

import com.qk.depot.DepotMainActivity;
import com.qk.depot.inspection.OutInspectionActivity;
import com.qk.depot.inspection.UsuallyInspectionActivity;

import dagger.Component;

import javax.inject.Singleton;

/**
 * One component for the three screens; each screen builds it with its own module only.
 */
@Singleton
@Component(modules = {DepotModule.class, UsualCheckModule.class, OutDepotCheckModule.class})
public interface DepotComponent {

    void inject(DepotMainActivity depotMainActivity);//立库主页

    //标准和复检
    void inject(UsuallyInspectionActivity usuallyInspectionActivity);

    //出库复检
    void inject(OutInspectionActivity outInspectionActivity);
}
