/*
 * Receives the login outcome from LoginHelper, with no details in either call.
 */
package com.torvelix.droid.presenters.view;

public interface LoginView {

    void loginSucc();

    void loginFail();

}
