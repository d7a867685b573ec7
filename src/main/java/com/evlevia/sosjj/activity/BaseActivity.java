/*
 * Adds two helpers for activities: a title setter that also updates the support action bar when
 * present, and a short toast.
 */
package com.evlevia.sosjj.activity;

import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * sosjj 模块的 Activity 基类
 */
public class BaseActivity extends AppCompatActivity {

    //标题栏显示标题
    public void setTitle(String title) {
        super.setTitle(title);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public void toastShow(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
