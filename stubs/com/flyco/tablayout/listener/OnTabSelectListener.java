/* Stand-in for FlycoTabLayout (com.flyco.tablayout): a small working replacement written for this project; only the members the app calls. */
package com.flyco.tablayout.listener;

/**
 * Told when the user taps a tab: a new one (onTabSelect) or the current one (onTabReselect).
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
