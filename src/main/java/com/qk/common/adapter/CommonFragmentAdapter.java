/*
 * Supplies a ViewPager with a fixed list of fragments, where page i is fragments.get(i).
 */
package com.qk.common.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的页面就是给定的 Fragment 列表
 */
public class CommonFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public CommonFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is stored as given, not copied, so later edits by the caller change the pages.
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws from List.get.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
