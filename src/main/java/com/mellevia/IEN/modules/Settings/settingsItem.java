package com.mellevia.IEN.modules.Settings;

import androidx.annotation.DrawableRes;

/**
 * One settings entry: its text, its icon and the action it stands for.
 */
public class settingsItem {
    private final String Menu_Name;
    private final int Menu_Icon;
    private final String Menu_Enum;

    public settingsItem(String name, @DrawableRes int icon, MenuEnum menuEnum) {
        Menu_Name = name;
        Menu_Icon = icon;
        Menu_Enum = menuEnum.getValue();
    }

    public String getMenu_Name() {
        return Menu_Name;
    }

    public int getMenu_Icon() {
        return Menu_Icon;
    }

    public String getMenu_Enum() {
        return Menu_Enum;
    }

    /**
     * The settings actions, each keyed by a string value equal to its name.
     */
    public enum MenuEnum {
        CHANGE_ROLE("CHANGE_ROLE"),
        ABOUT_US("ABOUT_US"),
        CONTACT_US("CONTACT_US"),
        FINGER_PRINT("FINGER_PRINT"),
        LOGOUT("LOGOUT");

        private final String mValue;

        MenuEnum(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }
}
