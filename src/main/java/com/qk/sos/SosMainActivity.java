/*
 * Activity that only sets its layout and has no further logic.
 */
package com.qk.sos;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SosMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sos_main_activity);
    }
}
