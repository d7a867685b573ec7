/*
 * Fragment reachable by its router path that inflates its layout once and reuses that same view on
 * later onCreateView calls.
 */
package com.qk.sos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qk.common.base.BaseFragment;

@Route(path = "/sos/SosMainFragment")
public class SosMainFragment extends BaseFragment {


    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached view keeps the first inflation and its ButterKnife bindings.
        // Inflation and binding run only on the first call.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.sos_main_fragment, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
