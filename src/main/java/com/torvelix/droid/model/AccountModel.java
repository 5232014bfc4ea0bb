/*
 * Lazily created process-wide singleton whose constructor loads the token and login flag from
 * SharedPreferences. The setters change only the in-memory copy until writeToCache commits both
 * keys, and clearCache wipes the file and the fields. getSessionId and the token headers read this
 * instance. It needs AppContext to exist first, because every preference access goes through
 * AppContext.getInstance.
 */
package com.torvelix.droid.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvelix.droid.AppContext;

/**
 * The signed-in account (token and login flag), cached in the SharedPreferences "account".
 */
public class AccountModel {

    private static final String PREFS_NAME = "account";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_LOGIN = "login";

    private static AccountModel sInstance;

    private String token;
    private boolean login;
    /**
     * Push token sent by the login calls (null when there is none).
     */
    private String uToken;

    private AccountModel() {
        readFromCache();
    }

    /**
     * Synchronized so that two threads cannot each build an instance and read the cache twice.
     */
    public static synchronized AccountModel getInstance() {
        if (sInstance == null) {
            sInstance = new AccountModel();
        }
        return sInstance;
    }

    private static SharedPreferences getPrefs() {
        return AppContext.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private void readFromCache() {
        SharedPreferences sp = getPrefs();
        token = sp.getString(KEY_TOKEN, null);
        login = sp.getBoolean(KEY_LOGIN, false);
    }

    /**
     * commit writes synchronously on the calling thread. Example: setToken followed by
     * writeToCache survives a restart, while setToken alone is lost when the process ends.
     */
    public void writeToCache() {
        getPrefs().edit()
                .putString(KEY_TOKEN, token)
                .putBoolean(KEY_LOGIN, login)
                .commit();
    }

    /**
     * Empties the cache and resets the fields (signed out).
     */
    public void clearCache() {
        getPrefs().edit().clear().commit();
        token = null;
        login = false;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getuToken() {
        return uToken;
    }
}
