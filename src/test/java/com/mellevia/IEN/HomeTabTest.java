/*
 * Checks the tab bar on the reviews, exams and courses list screens. shown() reports which of the
 * four indicators is visible, and tap() clicks a tab and returns the next started Intent, or null
 * when nothing starts. The test walks from reviews to exams to courses, building each screen from
 * the Intent the previous tap produced, so its showTab extra carries over. A tap on the current
 * screen's own tab is expected to start nothing.
 */
package com.mellevia.IEN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mellevia.IEN.modules.Courses.select_level.CoursesLevelListActivity_;
import com.mellevia.IEN.modules.DigitalLesson.DigitalLessonQRActivity_;
import com.mellevia.IEN.modules.IenReviews.Subjects.SubjectsListActivity_;
import com.mellevia.IEN.modules.LessonPlan.LessonPlanListActivity_;
import com.mellevia.IEN.modules.exams.levels.ExamsListActivity_;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tab bar in the screens that hold it: which screen each tab starts, and the indicator shown. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * Indicator ids in tab-bar order. shown() returns its matches in this same order, so an
     * expected list compares by position.
     */
    private static final int[] INDICATORS = {R.id.tab_courses_indicator, R.id.tab_lesson_plans_indicator,
            R.id.tab_ien_tests_indicator, R.id.tab_reviews_ien_indicator};

    private static List<Integer> shown(Activity screen) {
        List<Integer> shown = new ArrayList<>();
        for (int id : INDICATORS)
            if (screen.findViewById(id).getVisibility() == View.VISIBLE)
                shown.add(id);
        return shown;
    }

    /**
     * Returns null when the click starts no activity; the test uses this to prove that the current
     * tab does nothing.
     */
    private static Intent tap(Activity screen, int tab) {
        screen.findViewById(tab).performClick();
        return StandIn.next();
    }

    @Test
    public void eachTabOpensItsScreenUnlessAlreadyThereAndTheCurrentOneIsMarked() throws Exception {
        StandIn.start();
        Activity reviews = Robolectric.buildActivity(SubjectsListActivity_.class).setup().get();
        assertEquals(List.of(R.id.tab_reviews_ien_indicator), shown(reviews));
        assertNull(tap(reviews, R.id.tab_reviews_layout));
        assertEquals(DigitalLessonQRActivity_.class.getName(), tap(reviews, R.id.digital_lesson).getComponent().getClassName());
        assertEquals(LessonPlanListActivity_.class.getName(), tap(reviews, R.id.tab_lesson_plans_layout).getComponent().getClassName());

        Intent exams = tap(reviews, R.id.tab_ien_tests_layout);
        assertEquals(ExamsListActivity_.class.getName(), exams.getComponent().getClassName());
        assertTrue(exams.getBooleanExtra("showTab", false));
        // The exams screen is built from the tapped Intent itself, so the extras it carries,
        // showTab included, are what the screen reads.
        Activity examsScreen = Robolectric.buildActivity(ExamsListActivity_.class, exams).setup().get();
        assertEquals(List.of(R.id.tab_ien_tests_indicator), shown(examsScreen));
        assertNull(tap(examsScreen, R.id.tab_ien_tests_layout));

        Intent courses = tap(examsScreen, R.id.tab_courses_layout);
        assertEquals(CoursesLevelListActivity_.class.getName(), courses.getComponent().getClassName());
        assertTrue(courses.getBooleanExtra("showTab", false));
        Activity coursesScreen = Robolectric.buildActivity(CoursesLevelListActivity_.class, courses).setup().get();
        assertEquals(List.of(R.id.tab_courses_indicator), shown(coursesScreen));
        assertNull(tap(coursesScreen, R.id.tab_courses_layout));
        assertEquals(SubjectsListActivity_.class.getName(), tap(coursesScreen, R.id.tab_reviews_layout).getComponent().getClassName());
    }
}
