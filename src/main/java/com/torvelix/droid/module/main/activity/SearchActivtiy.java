/*
 * Hosts the search screen by handing the base activity a new SearchFragment as its first fragment.
 */
package com.torvelix.droid.module.main.activity;

import com.torvelix.droid.base.BaseCommonActivity;
import com.torvelix.droid.base.BaseFragment;
import com.torvelix.droid.module.main.fragment.SearchFragment;

public class SearchActivtiy extends BaseCommonActivity {

    @Override
    protected BaseFragment getFirstFragment() {
        return SearchFragment.newInstance();
    }

}
