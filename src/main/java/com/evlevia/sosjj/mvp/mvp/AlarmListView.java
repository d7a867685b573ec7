/*
 * Callbacks for the alarm list: show records, report errors, reload after deletion.
 */
package com.evlevia.sosjj.mvp.mvp;

import com.evlevia.sosjj.model.Alarm;

/**
 * 我的报警记录
 */
public interface AlarmListView {
    void getDataFail(String msg);

    void showAlarm(Alarm alarm);

    //删除后重新加载列表
    void reGetAlarm();
}
