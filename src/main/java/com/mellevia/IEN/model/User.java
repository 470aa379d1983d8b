/*
 * Keeps the signed-in user's profile as a JSON string in the app preferences and answers which
 * role is active. SaveUser writes the profile and its id, GetLoginUser reads the profile back, and
 * LogOut clears both along with the login flag, token and role number. The role checks read only
 * the preferences (ISLogin and UserRoleNumber), never the stored profile, and accept only numbers
 * that UserRolesType lists.
 */
package com.mellevia.IEN.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.mellevia.IEN.app.MainApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's profile, stored as JSON in the preferences. The role in use is the one
 * stored as UserRoleNumber.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class User implements Serializable {
    /**
     * One mapper serves every read and write; Jackson's ObjectMapper may be shared once it is
     * configured.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    @JsonProperty("id")
    private String id;
    @JsonProperty("arabicFirstName")
    private String arabicFirstName;
    @JsonProperty("arabicFamilyName")
    private String arabicFamilyName;
    @JsonProperty("email")
    private String email;
    @JsonProperty("roles")
    private List<Integer> roles;
    @JsonProperty("preferences")
    private Preferences preferences;

    public String getId() {
        return id;
    }

    public String getArabicFirstName() {
        return arabicFirstName;
    }

    public String getArabicFamilyName() {
        return arabicFamilyName;
    }

    public String getEmail() {
        return email;
    }

    public List<Integer> getRoles() {
        return roles;
    }

    public Preferences getPreferences() {
        return preferences;
    }

    /**
     * Gives null when nothing is stored (LogOut writes an empty string) or when the JSON cannot be
     * read, so callers must check for null.
     */
    public static User GetLoginUser() {
        String json = MainApplication.sMyPrefs.LoginUser().get();
        if (TextUtils.isEmpty(json))
            return null;
        try {
            return MAPPER.readValue(json, User.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** Stores the user and its id, read later as UserLoginID. */
    public static void SaveUser(User user) {
        // A failed serialization is only printed; the id below is still written, so UserLoginID
        // can change while LoginUser keeps its older value. The user must not be null, since its
        // id is read afterwards.
        try {
            MainApplication.sMyPrefs.LoginUser().put(MAPPER.writeValueAsString(user));
        } catch (Exception e) {
            e.printStackTrace();
        }
        MainApplication.sMyPrefs.UserLoginID().put(user.getId());
    }

    /** Forgets the session; the remembered ID and the fingerprint login stay. */
    public static void LogOut() {
        MainApplication.sMyPrefs.ISLogin().put(false);
        MainApplication.sMyPrefs.UserAccessToken().put("");
        // -1 matches no UserRolesType value, so IS_TEACHER, IS_STUDENT and IS_PARENTS all answer
        // false after this.
        MainApplication.sMyPrefs.UserRoleNumber().put(-1);
        MainApplication.sMyPrefs.LoginUser().put("");
        MainApplication.sMyPrefs.UserLoginID().put("");
        MainApplication.sMyPrefs.UserPrefID().put(0);
    }

    /**
     * Checks the number against every UserRolesType: 1, 2 and 3 pass, and anything else, such as 0
     * or -1, fails.
     */
    public static boolean ISValidRole(int role) {
        for (UserRolesType type : UserRolesType.values())
            if (type.getValue() == role)
                return true;
        return false;
    }

    /**
     * Returns the accepted roles themselves, in input order and with duplicates kept; a null list
     * gives an empty one. For example, [1, 5, 2, 2] gives [1, 2, 2].
     */
    public static List<Integer> ValidRolesCount(List<Integer> roles) {
        List<Integer> valid = new ArrayList<>();
        if (roles != null)
            for (Integer role : roles)
                if (ISValidRole(role))
                    valid.add(role);
        return valid;
    }

    public static boolean HaveValidRole(List<Integer> roles) {
        return !ValidRolesCount(roles).isEmpty();
    }

    public static boolean IS_TEACHER() {
        return IsRole(UserRolesType.TEACHER);
    }

    public static boolean IS_STUDENT() {
        return IsRole(UserRolesType.STUDENT);
    }

    public static boolean IS_PARENTS() {
        return IsRole(UserRolesType.PARENTS);
    }

    /**
     * Both conditions are needed: a role number left over while ISLogin is false counts as no
     * role.
     */
    private static boolean IsRole(UserRolesType type) {
        return MainApplication.sMyPrefs.ISLogin().get()
                && MainApplication.sMyPrefs.UserRoleNumber().get() == type.getValue();
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Preferences implements Serializable {
        @JsonProperty("id")
        private int id;

        public int getId() {
            return id;
        }
    }

    /**
     * The roles the app serves, by their number on the server.
     */
    public enum UserRolesType {
        TEACHER(1, "معلم"),
        STUDENT(2, "طالب"),
        PARENTS(3, "ولي أمر");

        private final int mValue;
        private final String mName;

        UserRolesType(int value, String name) {
            mValue = value;
            mName = name;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Unknown numbers give an empty string rather than null.
         */
        public static String getName(int role) {
            for (UserRolesType type : values())
                if (type.getValue() == role)
                    return type.mName;
            return "";
        }
    }
}
