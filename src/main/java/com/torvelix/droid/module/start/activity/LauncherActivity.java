/*
 * Shows the launcher screen: the base activity opens a fresh LauncherFragment as its first
 * fragment.
 */
package com.torvelix.droid.module.start.activity;

import com.torvelix.droid.base.BaseCommonActivity;
import com.torvelix.droid.base.BaseFragment;
import com.torvelix.droid.module.start.fragment.LauncherFragment;

public class LauncherActivity extends BaseCommonActivity {

    @Override
    protected BaseFragment getFirstFragment() {
        return LauncherFragment.newInstance();
    }

}
