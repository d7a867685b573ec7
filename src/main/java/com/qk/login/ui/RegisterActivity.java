package com.qk.login.ui;

import android.os.Bundle;

import com.qk.common.base.BaseActivity;
import com.qk.login.R;

public class RegisterActivity extends BaseActivity {
   @Override
   protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.cm_fragment_activity);
       // Runs only on first creation; on recreation the restored fragment is kept.
       if (savedInstanceState == null) {
           getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content,new RegisterFragment()).commit();
       }
   }
}
