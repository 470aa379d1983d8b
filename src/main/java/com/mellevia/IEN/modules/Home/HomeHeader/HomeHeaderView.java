/*
 * Home screen header whose tiles open other sections. After the views are bound, AfterViews sets
 * which tiles are visible and the courses title according to the user's role. Each click handler
 * starts one activity using the view's own context.
 */
package com.mellevia.IEN.modules.Home.HomeHeader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mellevia.IEN.R;
import com.mellevia.IEN.model.User;
import com.mellevia.IEN.modules.ChildList.ChildListActivity_;
import com.mellevia.IEN.modules.Courses.MyCoursesActivity_;
import com.mellevia.IEN.modules.PlanYourLesson.PlanYourLessonActivity_;
import com.mellevia.IEN.modules.exams.ElectronicExamsActivity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

@EView
public class HomeHeaderView extends LinearLayout {
    @ViewById(R.id.sons_layout)
    LinearLayout sons_layout;
    @ViewById(R.id.courses_layout)
    LinearLayout courses_layout;
    @ViewById(R.id.courses_layout_title)
    TextView courses_layout_title;
    @ViewById(R.id.ien_exams_layout)
    LinearLayout ien_exams_layout;
    @ViewById(R.id.plan_lesson_layout)
    LinearLayout plan_lesson_layout;
    Context context;

    public HomeHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public HomeHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HomeHeaderView(Context context) {
        super(context);
        this.context = context;
    }

    @AfterViews
    protected void AfterViews() {
        // The default state hides the plan-lesson and sons tiles and sets the basic courses title.
        // A teacher gets the plan-lesson tile and a different, longer title, and a parent gets the
        // sons tile. The two checks are independent, so a user who passes both gets both tiles.
        plan_lesson_layout.setVisibility(View.GONE);
        sons_layout.setVisibility(View.GONE);
        courses_layout_title.setText("المقررات الدراسية");
        if (User.IS_TEACHER()) {
            courses_layout_title.setText("المقررات الدراسية والأدلة");
            plan_lesson_layout.setVisibility(View.VISIBLE);
        }
        if (User.IS_PARENTS()){
            sons_layout.setVisibility(View.VISIBLE);
        }
    }

    @Click(R.id.sons_layout)
    protected void sons_layout() {
        // Starts from the view's context; if that context is not an Activity, the start depends on
        // how the intent builder handles a plain Context.
        ChildListActivity_.intent(getContext()).start();
    }

    @Click(R.id.plan_lesson_layout)
    protected void plan_lesson_layout() {
        PlanYourLessonActivity_.intent(getContext()).start();
    }

    @Click(R.id.ien_exams_layout)
    protected void ien_exams_layout() {
        ElectronicExamsActivity_.intent(getContext()).start();
    }

    @Click(R.id.courses_layout)
    protected void courses_layout() {
        MyCoursesActivity_.intent(getContext()).start();
    }
}
