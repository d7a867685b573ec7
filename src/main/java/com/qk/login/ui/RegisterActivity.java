package com.qk.login.ui;

import android.os.Bundle;

import com.qk.common.base.BaseActivity;
import com.qk.login.R;

public class RegisterActivity extends BaseActivity {
   @Override
   protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.cm_fragment_activity);
       // Runs on every onCreate, including recreation, so any restored fragment is replaced by a
       // fresh one.
       getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content,new RegisterFragment()).commit();
   }
}
