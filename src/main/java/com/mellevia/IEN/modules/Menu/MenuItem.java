package com.mellevia.IEN.modules.Menu;

import androidx.annotation.DrawableRes;

/**
 * One side-menu entry: its text, its icon and the screen it stands for.
 */
public class MenuItem {
    private final String Menu_Name;
    private final int Menu_Icon;
    private final String Menu_Enum;

    public MenuItem(String name, @DrawableRes int icon, MenuEnum menuEnum) {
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
     * The menu's screens, each keyed by a string value equal to its name.
     */
    public enum MenuEnum {
        HOME("HOME"),
        COURSES("COURSES"),
        IEN_EXAMS("IEN_EXAMS"),
        PLAN_LESSON("PLAN_LESSON"),
        SONS("SONS"),
        SETTINGS("SETTINGS"),
        LOGIN("LOGIN"),
        CHANGE_ROLE("CHANGE_ROLE");

        private final String mValue;

        MenuEnum(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }
}
