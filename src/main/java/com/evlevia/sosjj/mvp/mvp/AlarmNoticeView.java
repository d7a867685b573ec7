/*
 * Receives the alarm-notice document, or an error message, from the presenter.
 */
package com.evlevia.sosjj.mvp.mvp;

import com.evlevia.sosjj.model.Document;

/**
 * 报警须知
 */
public interface AlarmNoticeView {
    void getDataFail(String msg);

    void showAlarmNotice(Document model);
}
