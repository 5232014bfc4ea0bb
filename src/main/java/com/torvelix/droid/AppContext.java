/*
 * Publishes itself through a static getInstance once onCreate runs, so models and helpers can
 * reach a Context without one being passed in; before that point getInstance returns null. It also
 * initializes the blankj Utils library and answers the session and version questions.
 */
package com.torvelix.droid;

import android.app.Application;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;
import com.torvelix.droid.model.AccountModel;

public class AppContext extends Application {

    private static AppContext instance;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
    }

    /**
     * The session of the signed-in account is its token.
     */
    public String getSessionId() {
        // Reads the in-memory token, so a token that was set but not yet written to the cache is
        // already returned.
        return AccountModel.getInstance().getToken();
    }

    public String getVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
