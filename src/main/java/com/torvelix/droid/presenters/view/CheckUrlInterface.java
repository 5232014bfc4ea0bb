/*
 * Callback pair that reports success or failure and carries no data.
 */
package com.torvelix.droid.presenters.view;

public interface CheckUrlInterface {

    void onSuccess();

    void onError();
}
