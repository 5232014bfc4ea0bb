/*
 * Supplies LoginFragment as the first page of the stack and keeps the default initBundle, so no
 * intent extras are needed to open it.
 */
package com.torvelix.droid.module.account.activity;

import com.torvelix.droid.base.BaseCommonActivity;
import com.torvelix.droid.base.BaseFragment;
import com.torvelix.droid.module.account.fragment.LoginFragment;

/**
 * Hosts LoginFragment, which closes it once the login succeeded.
 */
public class LoginActivity extends BaseCommonActivity {

    @Override
    protected BaseFragment getFirstFragment() {
        return LoginFragment.newInstance();
    }

}
