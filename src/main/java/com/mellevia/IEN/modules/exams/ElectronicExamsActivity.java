/*
 * Hub screen for electronic exams that shows or hides its entry tiles by the logged-in user's role
 * and sends each tile tap to a different list screen. AfterViews sets the visibility once the
 * views are bound. Each click handler checks the role again when tapped, so what a tile opens
 * depends on the User role checks both when the screen is built and at tap time. Views are bound,
 * and the handlers wired, by the generated subclass ElectronicExamsActivity_.
 */
package com.mellevia.IEN.modules.exams;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.mellevia.IEN.R;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.User;
import com.mellevia.IEN.modules.ChildList.ChildListActivity_;
import com.mellevia.IEN.modules.exams.ChildExam.ChildExamListActivity_;
import com.mellevia.IEN.modules.exams.levels.ExamsListActivity_;
import com.mellevia.IEN.modules.exams.levels.MyCourseForExamListActivity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_electronic_exams)
public class ElectronicExamsActivity extends BaseActivity {

    @ViewById(R.id.toolbar_title)
    TextView toolbar_title;

    @ViewById(R.id.exam_your_self_txt)
    TextView exam_your_self_txt;
    @ViewById(R.id.exam_your_self_icon)
    ImageView exam_your_self_icon;

    @ViewById(R.id.parent_exam_main_layout)
    LinearLayout parent_exam_main_layout;
    @ViewById(R.id.exam_my_student_layout)
    LinearLayout exam_my_student_layout;

    @ViewById(R.id.exam_your_self_layout)
    LinearLayout exam_your_self_layout;

    @AfterViews
    protected void AfterViews() {
        toolbar_title.setText("الإختبارات الإلكترونية");

        // The role checks run in order: teacher, then student, then parents. If none matches,
        // every tile keeps the visibility set in the layout XML.
        if (User.IS_TEACHER()) {
            parent_exam_main_layout.setVisibility(View.GONE);
            exam_your_self_layout.setVisibility(View.GONE);
            exam_my_student_layout.setVisibility(View.VISIBLE);
        } else if (User.IS_STUDENT()) {
            parent_exam_main_layout.setVisibility(View.VISIBLE);
            exam_your_self_layout.setVisibility(View.VISIBLE);
            exam_my_student_layout.setVisibility(View.GONE);
        } else if (User.IS_PARENTS()) {
            parent_exam_main_layout.setVisibility(View.GONE);
            exam_your_self_layout.setVisibility(View.VISIBLE);
            exam_my_student_layout.setVisibility(View.GONE);

            exam_your_self_txt.setText("اختبر ابنك");
            exam_your_self_icon.setImageResource(R.drawable.ic_tab_ien_tests);
        }
    }

    @Click(R.id.exam_your_self_layout)
    protected void exam_your_self_layout() {
        // One tile serves two roles: parents pick a child first, and any other role goes to its
        // own course list for exams.
        if (User.IS_PARENTS()) {
            ChildListActivity_.intent(this).start();
        } else {
            MyCourseForExamListActivity_.intent(this).start();
        }

    }

    @Click(R.id.exam_ien_layout)
    protected void exam_ien_layout() {
        // showTab(false) is an extra passed through the generated intent builder of
        // ExamsListActivity_.
        ExamsListActivity_.intent(this).showTab(false).start();
    }

    @Click(R.id.parent_exam_layout)
    protected void parent_exam_layout() {
        // Only students and parents have a target here. For any other role the tap does nothing.
        if (User.IS_STUDENT()) {
            ChildExamListActivity_.intent(this).start();
        } else if (User.IS_PARENTS()) {
            ChildListActivity_.intent(this).start();
        }
    }

    @Click(R.id.exam_my_student_layout)
    protected void exam_my_student_layout() {
        // No screen opens for this tile. A warning-styled toast is shown through MainApplication
        // instead.
        MainApplication.Toast("ستتوفر الخدمة قريبًا", SweetAlertDialog.WARNING_TYPE);

    }
}
