package com.mellevia.IEN.modules.Courses.select_level;

import com.mellevia.IEN.model.CoursesLevel;

/**
 * A screen that lists CoursesLevelListRow rows and opens the level the user taps.
 */
public interface OnCoursesLevelSelected {
    void OnLevelSelected(CoursesLevel level);
}
