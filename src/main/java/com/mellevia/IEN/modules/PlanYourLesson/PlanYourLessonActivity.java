/*
 * A lesson-planning hub screen with a fixed toolbar title and two tappable sections. One section
 * opens the help-guides screen and the other opens the course distribution plans list. Clicks
 * reach these methods through the @Click wiring in PlanYourLessonActivity_, which also calls
 * AfterViews once the views are found.
 */
package com.mellevia.IEN.modules.PlanYourLesson;

import android.widget.TextView;

import com.mellevia.IEN.R;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.modules.PlanYourLesson.CourseDistributionPlans.CourseDistributionPlansListActivity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_plan_your_lesson)
public class PlanYourLessonActivity extends BaseActivity {

    @ViewById(R.id.toolbar_title)
    TextView toolbar_title;

    @AfterViews
    protected void AfterViews() {
        toolbar_title.setText("خطط درسك");
    }

    @Click(R.id.print_help_guides_layout)
    protected void print_help_guides_layout() {
        // The underscored class is the one launched, since it binds the views and listeners.
        PrintHelpGuidesActivity_.intent(this).start();
    }

    @Click(R.id.printing_course_distribution_plans_layout)
    protected void printing_course_distribution_plans_layout() {
        CourseDistributionPlansListActivity_.intent(this).start();
    }
}
