/*
 * Hosts a UserFragment in the fragment_content container, under a header whose left button closes
 * the screen.
 */
package com.qk.contact.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qk.common.base.BaseActivity;
import com.qk.common.widget.HeaderView;
import com.qk.contact.R;
import com.qk.contact.R2;
import com.qk.contact.fragment.UserFragment;

public class UserSearchActivity extends BaseActivity {

    @BindView(R2.id.headerView)
    HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_user_search_activity);
        ButterKnife.bind(this);
        headerView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Added only on first creation; on recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            // replace rather than add clears anything already in the container before the fragment
            // goes in.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_content, new UserFragment())
                    .commit();
        }
    }
}
