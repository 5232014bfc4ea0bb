/*
 * Static navigation helpers: each builds an explicit Intent, or takes one from a
 * ProfileActivity.newInstance overload, and starts it from the given context. The ProfileActivity
 * overloads differ only in the extra arguments passed on along with the JumpType. Starting an
 * activity from a non-Activity Context needs FLAG_ACTIVITY_NEW_TASK, which the intents built in
 * this class do not add.
 */
package com.torvelix.droid.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torvelix.droid.common.JumpType;
import com.torvelix.droid.model.entity.BianEntity;
import com.torvelix.droid.module.account.activity.LoginActivity;
import com.torvelix.droid.module.main.activity.MainActivity;
import com.torvelix.droid.module.main.activity.SearchActivtiy;
import com.torvelix.droid.module.user.activity.ProfileActivity;

/**
 * Opens the app's pages; the ProfileActivity pages are chosen by their JumpType.
 */
public class UIHelper {

    /**
     * The main page replaces the start page.
     */
    public static void goMainPage(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing after starting removes the calling page from the task, so pressing back on the
        // main page does not return to it.
        activity.finish();
    }

    public static void goLoginPage(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public static void goSearchPage(Context context) {
        context.startActivity(new Intent(context, SearchActivtiy.class));
    }

    public static void goProfilePage(Context context, JumpType jumpType) {
        context.startActivity(ProfileActivity.newInstance(context, jumpType));
    }

    public static void goChangePicPage(Context context, JumpType jumpType, String url, String title, String type, String id) {
        context.startActivity(ProfileActivity.newInstance(context, jumpType, url, title, type, id));
    }

    public static void goBiaoDetail(Context context, JumpType jumpType, BianEntity bianEntity) {
        context.startActivity(ProfileActivity.newInstance(context, jumpType, bianEntity));
    }

    public static void goBiaoList(Context context, JumpType jumpType, int type) {
        context.startActivity(ProfileActivity.newInstance(context, jumpType, type));
    }
}
