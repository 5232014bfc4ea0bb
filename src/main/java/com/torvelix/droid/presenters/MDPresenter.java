/*
 * Base type that makes each helper free its pending work in onDestory.
 */
package com.torvelix.droid.presenters;

public abstract class MDPresenter{

    /**
     * 销毁方法
     */
    public abstract void onDestory();

}
