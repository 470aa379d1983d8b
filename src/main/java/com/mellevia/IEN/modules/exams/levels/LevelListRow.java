/*
 * List row that accepts either an exam stage or a course level, shows its title, and on click
 * routes to the next screen by item type. A stage marked "SUB" that is a parent opens unit
 * selection for that subject. A parent stage with any other code type opens its sub-levels, and
 * any other stage shows a toast. A course level always opens unit selection.
 */
package com.mellevia.IEN.modules.exams.levels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.IEN.R;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.model.CoursesLevel;
import com.mellevia.IEN.model.ExamStage;
import com.mellevia.IEN.modules.exams.unitslessons.SelectUnitListActivity_;
import com.mellevia.IEN.recyclerview.ViewBinder;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

@EView
public class LevelListRow extends LinearLayout implements ViewBinder<Object>, View.OnClickListener {

    @ViewById(R.id.tv_title)
    protected TextView title;

    @ViewById(R.id.selectCheckBox)
    protected ImageView next_icon;


    Context context;
    /**
     * Holds the bound item when it is an ExamStage. onClick checks it before coursesLevel, so a
     * stage set here takes precedence.
     */
    ExamStage object;
    CoursesLevel coursesLevel;

    public LevelListRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        Init();
    }

    public LevelListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }

    private void Init() {
        setOnClickListener(this);
    }

    @Override
    public void bindViews(Object stage, int position, RecyclerView view) {

       if (stage instanceof ExamStage) {
           object = (ExamStage) stage;
           title.setText(object.getTitle());

       }else if (stage instanceof CoursesLevel) {
           coursesLevel = (CoursesLevel) stage;
           title.setText(coursesLevel.getTitle());
        }
    }

    @Override
    public void onClick(View view) {

        if (object!=null) {

            // Both navigation branches need isParent to be true; they differ only in whether the
            // code type equals "SUB".
            if ( object.getCodeType().equals("SUB") && object.isParent()) {
                SelectUnitListActivity_.intent(getContext())
                        .subject(object)
                        .start();
            }
            else if (!object.getCodeType().equals("SUB") && object.isParent()) {
                ExamsLevelsListActivity_.intent(getContext())
                        .examStage(object)
                        .start();
            }
            else {
                // Reached for any stage that is not a parent, whatever its code type.
                MainApplication.Toast("لا يوجد اختبار لهذا المقرر");
            }
        }
        else if (coursesLevel!=null){
            SelectUnitListActivity_.intent(getContext())
                    .coursesLevel(coursesLevel)
                    .start();
        }

    }
}
