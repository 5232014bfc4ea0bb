/* Stand-in for SpringView (com.liaoinstan.springview): a small working replacement written for this project; only the members the app calls. */
package com.liaoinstan.springview.container;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The header shown above the content while it is pulled down: one centred line of text.
 */
public class DefaultHeader {

    public static final String TEXT_PULL = "下拉刷新";
    public static final String TEXT_REFRESHING = "刷新中";

    private final TextView mView;

    public DefaultHeader(Context context) {
        // Only text is shown here, while SpringView's DefaultHeader also shows an arrow and a
        // progress spinner.
        mView = new TextView(context);
        mView.setGravity(Gravity.CENTER);
        mView.setTextColor(Color.GRAY);
        mView.setText(TEXT_PULL);
    }

    /**
     * The view that SpringView places above its content.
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
     * Shows the text for the refreshing state.
     */
    public void showRefreshing() {
        mView.setText(TEXT_REFRESHING);
    }
}
