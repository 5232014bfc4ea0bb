/* Stand-in for SpringView (com.liaoinstan.springview): a small working replacement written for this project; only the members the app calls. */
package com.liaoinstan.springview.container;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The footer shown below the content while it is pulled up: one centred line of text.
 */
public class DefaultFooter {

    public static final String TEXT_PULL = "上拉加载";
    public static final String TEXT_LOADING = "加载中";

    private final TextView mView;

    public DefaultFooter(Context context) {
        // Only text is shown here, while SpringView's DefaultFooter also shows a progress spinner
        // while loading.
        mView = new TextView(context);
        mView.setGravity(Gravity.CENTER);
        mView.setTextColor(Color.GRAY);
        mView.setText(TEXT_PULL);
    }

    /**
     * The view that SpringView places below its content.
     */
    public TextView getView() {
        return mView;
    }

    /**
     * Shows the text for the pulling state.
     */
    public void showPulling() {
        mView.setText(TEXT_PULL);
    }

    /**
     * Shows the text for the loading state.
     */
    public void showLoading() {
        mView.setText(TEXT_LOADING);
    }
}
