/*
 * Builds the three tab fragments once in onCreate, adds all of them to fl_main_container with the
 * tags tab0 to tab2, and hides all but the first. It then fills the CommonTabLayout with three
 * titled tabs. Tab position i always maps to mFragments[i], so a new tab needs both an array entry
 * and a TitleTabEntity in the same order. Switching tabs never removes a fragment, so hidden
 * fragments keep their views and state.
 */
package com.torvelix.droid.module.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.torvelix.droid.model.entity.TitleTabEntity;
import com.torvelix.droid.module.biao.fragment.HomeBiaoFragment;
import com.torvelix.droid.module.main.fragment.HomeFragment;
import com.torvelix.droid.module.main.fragment.ProfileFragement;
import com.mengdie.bian.R;

import java.util.ArrayList;

/**
 * The main page: the home, emoticon and profile tabs, switched by the bottom tab bar. Each tab's
 * fragment is made once and kept; switching only shows one and hides the others.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The size 3 fixes the number of tabs; the loops below walk its length.
     */
    private Fragment[] mFragments = new Fragment[3];

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mFragments[0] = new HomeFragment();
        mFragments[1] = new HomeBiaoFragment();
        mFragments[2] = new ProfileFragement();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            transaction.add(R.id.fl_main_container, mFragments[i], "tab" + i);
        }
        // One commit both adds and hides, so only the home fragment is visible at start.
        transaction.hide(mFragments[1]).hide(mFragments[2]).commit();

        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        // Icon ids of 0 mean no icon resource is passed; the titles are the visible labels.
        tabs.add(new TitleTabEntity("首页", 0, 0));
        tabs.add(new TitleTabEntity("斗图", 0, 0));
        tabs.add(new TitleTabEntity("我的", 0, 0));
        CommonTabLayout tabLayout = (CommonTabLayout) findViewById(R.id.tl_main_tab);
        tabLayout.setTabData(tabs);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Example: position 2 shows mFragments[2] and hides [0] and [1]; hiding a fragment
                // that is already hidden changes nothing.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                for (int i = 0; i < mFragments.length; i++) {
                    if (i == position) {
                        transaction.show(mFragments[i]);
                    } else {
                        transaction.hide(mFragments[i]);
                    }
                }
                transaction.commit();
            }

            @Override
            public void onTabReselect(int position) {
                // the shown tab stays as it is
            }
        });
    }
}
