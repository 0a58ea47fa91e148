/*
 * Wraps the private SharedPreferences file named user behind a lazily created singleton. The
 * constructor creates one editor, and every put method reuses it, writing one value and committing
 * it synchronously before returning. get, put, putValue and save are aliases of getString and
 * putString, and the four clear methods all call clearAll.
 */
package cn.valnorix.api;

import android.content.Context;
import android.content.SharedPreferences;

import swb.ijp.common.AppContext;

public class UserPrefs {
    private static UserPrefs instance ;

    public static UserPrefs getInstance() {
        if (instance == null) {
            instance = new UserPrefs();
        }
        return instance;
    }

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private UserPrefs() {
        // The first getInstance call opens the file through the object that
        // AppContext.getInstance() returns.
        prefs = AppContext.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public String getString(final String name, final String defaultValue) {
        return prefs.getString(name, defaultValue);
    }

    public Boolean getBoolean(final String name, final Boolean defaultValue) {
        // The Boolean default is unboxed here, so passing null throws NullPointerException.
        return prefs.getBoolean(name, defaultValue);
    }

    public void putString(final String name, final String value) {
        editor.putString(name, value);
        editor.commit();
    }

    public void putInt(final String name,final int value) {
        editor.putInt(name,value);
        editor.commit();
    }

    public void putBoolean(final String name, final boolean value) {
        editor.putBoolean(name, value);
        editor.commit();
    }

    public String get(final String name, final String defaultValue) {
        return getString(name, defaultValue);
    }

    public void put(final String name, final String value) {
        putString(name, value);
    }

    public void putValue(final String name, final String value) {
        putString(name, value);
    }

    public void save(final String name, final String value) {
        putString(name, value);
    }

    public boolean clear(Context context) {
        return clearAll(context);
    }

    public boolean clearUser(Context context) {
        return clearAll(context);
    }

    public boolean clearLoginInfo(Context context) {
        return clearAll(context);
    }

    public boolean clearUserInfo(Context context) {
        return clearAll(context);
    }

    /**
     * Opens the same file name through the given context, removes every key and returns the result
     * of commit; afterwards, getString reads return their defaults.
     */
    public boolean clearAll(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("user",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        return editor.commit();
    }
}
