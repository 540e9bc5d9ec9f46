/*
 * Gives static access to the private "prefs" file through the application context. getEditor
 * returns a new editor on each call.
 */
package com.cylatra.application;

import android.content.Context;
import android.content.SharedPreferences;

public class TornadoSharedPreferences {

    public static SharedPreferences getPrefs() {
        return TornadoApplication.getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }
}
