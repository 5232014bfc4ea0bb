/*
 * Declares an Activity subclass with no fields or methods of its own.
 */
package com.torvelix.droid.module.biao.activity;

import android.app.Activity;

public class AddTextActivity extends Activity {
}
