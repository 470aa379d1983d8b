package com.mellevia.IEN.app;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * The app's stored settings. MyPrefs_ is the class that reads and writes them.
 */
@SharedPref(SharedPref.Scope.UNIQUE)
public interface MyPrefs {
    @DefaultBoolean(false)
    boolean ISLogin();

    /** -1 until a role is chosen. */
    @DefaultInt(-1)
    int UserRoleNumber();

    int Screenwidth();

    int Screenheight();

    String booksUrl();

    String exerciseBook();

    String userGuide();

    @DefaultString("")
    String LastLoginID();

    @DefaultString("")
    String LastLoginPassword();

    @DefaultBoolean(false)
    boolean FingerPrint();

    /** "type token", sent as the Authorization header. */
    @DefaultString("")
    String UserAccessToken();

    int UserPrefID();

    @DefaultString("")
    String UserLoginID();

    /** The logged-in user as JSON. */
    @DefaultString("")
    String LoginUser();
}
