/* Stand-in for FlycoTabLayout (com.flyco.tablayout): a small working replacement written for this project; only the members the app calls. */
package com.flyco.tablayout.listener;

/**
 * One tab of a CommonTabLayout: its title and its icons (0 for none).
 */
public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
