/*
 * Single-container fragment host with a manual back stack. onCreate checks the intent extras
 * through initBundle, inflates the shared layout, runs initView, then adds the first fragment only
 * on a fresh start. Fragments reach addFragment and removeFragment through BaseFragment. Each push
 * is recorded on the FragmentManager back stack, so one pop undoes both the hide and the add.
 */
package com.torvelix.droid.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.mengdie.bian.R;

/**
 * Hosts a stack of fragments in one container: the first one comes from getFirstFragment, each
 * addFragment hides the shown one and pushes the new one, removeFragment pops it again or closes
 * the activity when only the first one is left.
 */
public abstract class BaseCommonActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A host whose intent lacks what it needs closes at once.
        if (!initBundle(getIntent().getExtras())) {
            finish();
            return;
        }
        setContentView(R.layout.activity_base);
        initView();
        // On recreation the FragmentManager restores the existing fragments itself, so adding the
        // first one again would stack a duplicate on top.
        if (savedInstanceState == null) {
            BaseFragment fragment = getFirstFragment();
            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
            }
        }
    }

    protected boolean initBundle(Bundle bundle) {
        return true;
    }

    protected void initView() {
    }

    protected abstract BaseFragment getFirstFragment();

    public void addFragment(BaseFragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment shown = manager.findFragmentById(R.id.fl_container);
        if (shown != null) {
            transaction.hide(shown);
        }
        transaction.add(R.id.fl_container, fragment).addToBackStack(null).commit();
    }

    /**
     * Example: first page A, then addFragment(B) makes the count 1; removeFragment pops back to A;
     * a second call sees count 0 and finishes the activity.
     */
    public void removeFragment() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
