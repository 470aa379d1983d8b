/*
 * Draws the tab bar shared by several screens and launches the screen behind each tab. After its
 * views are bound it widens the bar on tablets or in landscape and hides every indicator; a host
 * screen then calls SetCurrenView to mark its own tab. Each tab click handler returns early when
 * the hosting context is already that tab's activity, so pressing the current tab does nothing.
 */
package com.mellevia.IEN.modules.Home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.mellevia.IEN.R;
import com.mellevia.IEN.modules.Courses.select_level.CoursesLevelListActivity;
import com.mellevia.IEN.modules.Courses.select_level.CoursesLevelListActivity_;
import com.mellevia.IEN.modules.DigitalLesson.DigitalLessonQRActivity;
import com.mellevia.IEN.modules.DigitalLesson.DigitalLessonQRActivity_;
import com.mellevia.IEN.modules.IenReviews.Subjects.SubjectsListActivity;
import com.mellevia.IEN.modules.IenReviews.Subjects.SubjectsListActivity_;
import com.mellevia.IEN.modules.LessonPlan.LessonPlanListActivity;
import com.mellevia.IEN.modules.LessonPlan.LessonPlanListActivity_;
import com.mellevia.IEN.modules.exams.levels.ExamsListActivity;
import com.mellevia.IEN.modules.exams.levels.ExamsListActivity_;
import com.mellevia.IEN.utils.Utils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

@EView
public class HomeTabView extends FrameLayout {

    @ViewById(R.id.container_tab)
    FrameLayout container_tab;
    @ViewById(R.id.tab_lesson_plans_indicator)
    ImageView tab_lesson_plans_indicator;
    @ViewById(R.id.tab_ien_tests_indicator)
    ImageView tab_ien_tests_indicator;
    @ViewById(R.id.tab_reviews_ien_indicator)
    ImageView tab_reviews_ien_indicator;
    @ViewById(R.id.tab_courses_indicator)
    ImageView tab_courses_indicator;

    /**
     * Stored by every constructor, though the methods here read getContext() instead.
     */
    Context context;

    public HomeTabView(Context context) {
        super(context);
        this.context = context;
    }

    public HomeTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HomeTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @AfterViews
    protected void AfterViews() {
        if (Utils.isTablet(getContext())) {
            // On tablets or in landscape the bar takes 70% of the screen width, e.g. 2000 px gives
            // 1400 px; phones in portrait keep the layout's width.
            container_tab.getLayoutParams().width = ((int) (Utils.getScreenwidth(getContext()) * 0.7d));
        } else if (Utils.isLandscape(getContext())) {
            container_tab.getLayoutParams().width = ((int) (Utils.getScreenwidth(getContext()) * 0.7d));
        }

        // Starts with no tab marked until the host calls SetCurrenView.
        SetCurrenView(null);
    }

    /**
     * Clears all four indicators first so that at most one is visible; null leaves them all
     * hidden, and a match is by value ignoring case.
     */
    public void SetCurrenView(HomeTab tab) {
        tab_courses_indicator.setVisibility(View.INVISIBLE);
        tab_lesson_plans_indicator.setVisibility(View.INVISIBLE);
        tab_ien_tests_indicator.setVisibility(View.INVISIBLE);
        tab_reviews_ien_indicator.setVisibility(View.INVISIBLE);

        if (tab == null) return;

        if (HomeTab.COURSES.getValue().equalsIgnoreCase(tab.getValue())) {
            tab_courses_indicator.setVisibility(View.VISIBLE);
        } else if (HomeTab.LESSON_PLANS.getValue().equalsIgnoreCase(tab.getValue())) {
            tab_lesson_plans_indicator.setVisibility(View.VISIBLE);
        } else if (HomeTab.IEN_TESTS.getValue().equalsIgnoreCase(tab.getValue())) {
            tab_ien_tests_indicator.setVisibility(View.VISIBLE);
        } else if (HomeTab.IEN_REVIEWS.getValue().equalsIgnoreCase(tab.getValue())) {
            tab_reviews_ien_indicator.setVisibility(View.VISIBLE);
        }
    }

    @Click(R.id.digital_lesson)
    protected void digital_lesson() {
        // The digital lesson button has no indicator in SetCurrenView.
        if (getContext() instanceof DigitalLessonQRActivity) return;
        DigitalLessonQRActivity_.intent(getContext()).start();
    }

    @Click(R.id.tab_reviews_layout)
    protected void tab_reviews_layout() {
        if (getContext() instanceof SubjectsListActivity) return;
        SubjectsListActivity_.intent(getContext()).start();
    }

    @Click(R.id.tab_ien_tests_layout)
    protected void tab_ien_tests_layout() {
        if (getContext() instanceof ExamsListActivity) return;
        // The exams and courses screens are launched with showTab(true); the other tabs start
        // without it.
        ExamsListActivity_.intent(getContext()).showTab(true).start();
    }

    @Click(R.id.tab_lesson_plans_layout)
    protected void tab_lesson_plans_layout() {
        if (getContext() instanceof LessonPlanListActivity) return;
        LessonPlanListActivity_.intent(getContext()).start();
    }

    @Click(R.id.tab_courses_layout)
    protected void tab_courses_layout() {
        if (getContext() instanceof CoursesLevelListActivity) return;
        CoursesLevelListActivity_.intent(getContext()).showTab(true).start();
    }

    public enum HomeTab {
        COURSES("COURSES"),
        LESSON_PLANS("LESSON_PLANS"),
        IEN_TESTS("IEN_TESTS"),
        IEN_REVIEWS("IEN_REVIEWS");


        private String mValue;
        /**
         * Looks up a tab by exact, case-sensitive match on its value; an unknown or null string
         * falls back to COURSES.
         */
        static HomeTab mapStringToValue(final String value) {
            for (HomeTab tab : values()) {
                if (tab.getValue().equals(value)) {
                    return tab;
                }
            }
            return getDefault();
        }
        static HomeTab getDefault() {
            return COURSES;
        }
        /**
         * Each constant's value is the same text as its name.
         */
        HomeTab(String Value) {
            mValue = Value;
        }
        public String getValue() {
            return mValue;
        }
    }
}
