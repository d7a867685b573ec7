/*
 * Shows the rsv_main_fragment layout. It inflates and binds the view on the first onCreateView and
 * returns the same view on later calls, so the work is done only once.
 */
package com.qk.reserve;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.qk.common.base.BaseFragment;

public class ReserveMainFragment extends BaseFragment {

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(rootView!=null)return rootView;
        // Inflated with no parent, so the container's layout parameters are not applied to the
        // root view.
        rootView = inflater.inflate(R.layout.rsv_main_fragment,null);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

}
