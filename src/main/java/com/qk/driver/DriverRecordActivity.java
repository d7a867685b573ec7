/*
 * Hosts the record query screen by replacing the content container with a new
 * DriverRecordFragment. setContentView comes first so that container exists.
 */
package com.qk.driver;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.qk.common.base.BaseActivity;

public class DriverRecordActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.driver_record_activity);

        getSupportFragmentManager().beginTransaction().replace(R.id.content, new DriverRecordFragment()).commit();
    }
}
