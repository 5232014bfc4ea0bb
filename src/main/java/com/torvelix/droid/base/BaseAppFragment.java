package com.torvelix.droid.base;

/**
 * A page without the common title bar: its layout is the whole page.
 */
public abstract class BaseAppFragment extends BaseFragment {
}
