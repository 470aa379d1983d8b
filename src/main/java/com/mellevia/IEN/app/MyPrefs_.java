/*
 * Typed access to the private SharedPreferences file "MyPrefs": each method binds one key to its
 * default and returns a field wrapper for reading or writing that key. A read of a key that was
 * never written gives the default shown in that method. The class holds no state beyond the
 * preferences object passed to the superclass, so every wrapper for a key works on the same stored
 * value.
 */
package com.mellevia.IEN.app;

import android.content.Context;

import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class MyPrefs_
        extends SharedPreferencesHelper {

    public MyPrefs_(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read or write the file.
        super(context.getSharedPreferences("MyPrefs", 0));
    }

    public BooleanPrefField ISLogin() {
        return booleanField("ISLogin", false);
    }

    public IntPrefField UserRoleNumber() {
        // The default is -1 rather than 0, so an unset role can be told from a role numbered 0.
        return intField("UserRoleNumber", -1);
    }

    /**
     * Width and height read as 0 until a value is stored.
     */
    public IntPrefField Screenwidth() {
        return intField("Screenwidth", 0);
    }

    public IntPrefField Screenheight() {
        return intField("Screenheight", 0);
    }

    /**
     * These string keys read as "" rather than null when unset, so a caller must test for
     * emptiness, not for null.
     */
    public StringPrefField booksUrl() {
        return stringField("booksUrl", "");
    }

    public StringPrefField exerciseBook() {
        return stringField("exerciseBook", "");
    }

    public StringPrefField userGuide() {
        return stringField("userGuide", "");
    }

    public StringPrefField LastLoginID() {
        return stringField("LastLoginID", "");
    }

    public StringPrefField LastLoginPassword() {
        return stringField("LastLoginPassword", "");
    }

    public BooleanPrefField FingerPrint() {
        return booleanField("FingerPrint", false);
    }

    public StringPrefField UserAccessToken() {
        return stringField("UserAccessToken", "");
    }

    public IntPrefField UserPrefID() {
        return intField("UserPrefID", 0);
    }

    public StringPrefField UserLoginID() {
        return stringField("UserLoginID", "");
    }

    public StringPrefField LoginUser() {
        return stringField("LoginUser", "");
    }
}
