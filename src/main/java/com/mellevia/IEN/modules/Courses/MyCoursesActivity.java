/*
 * A menu screen with four tappable tiles: all courses, my courses, favorites and downloaded
 * courses. Each tile starts another screen. Its labels change depending on whether the user is a
 * teacher.
 */
package com.mellevia.IEN.modules.Courses;

import android.widget.TextView;

import com.mellevia.IEN.R;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.User;
import com.mellevia.IEN.modules.Courses.DownloadBooks.DownloadBooksListActivity_;
import com.mellevia.IEN.modules.Courses.select_level.CoursesLevelListActivity_;
import com.mellevia.IEN.modules.Favorite.FavoriteListActivity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_my_course)
public class MyCoursesActivity extends BaseActivity {

    @ViewById(R.id.toolbar_title)
    TextView toolbar_title;

    @ViewById(R.id.my_courses_txt)
    TextView my_courses_txt;

    @ViewById(R.id.downloads_courses_title)
    TextView downloads_courses_title;

    /**
     * Every label is set in both branches, so the layout's own text is always replaced once the
     * views are bound.
     */
    @AfterViews
    protected void AfterViews() {
        if (User.IS_TEACHER()) {
            toolbar_title.setText("المقررات الدراسية والأدلة");
            downloads_courses_title.setText("المقررات والأدلة المحملة");
            my_courses_txt.setText("مقرراتي والأدلة");
        } else {
            toolbar_title.setText("المقررات الدراسية");
            downloads_courses_title.setText("المقررات المحملة");
            my_courses_txt.setText("مقرراتي");
        }
    }

    @Click(R.id.all_courses_layout)
    protected void all_courses_layout() {
        // Opens the level list with showTab set to false.
        CoursesLevelListActivity_.intent(this)
                .showTab(false)
                .start();
    }

    @Click(R.id.my_courses_layout)
    protected void my_courses_layout() {
        // myCourses set to true makes CoursesActivity fetch the user's own courses through
        // getMyCoursesBooks instead of listing a level's children.
        CoursesActivity_.intent(this)
                .myCourses(true)
                .start();
    }

    @Click(R.id.favorites_layout)
    protected void favorites_layout() {
        FavoriteListActivity_.intent(this).start();
    }

    @Click(R.id.downloads_courses_layout)
    protected void downloads_courses_layout() {
        DownloadBooksListActivity_.intent(this).start();
    }

}
