/*
 * A list row for one lesson that shows its title. A tap opens LessonActivitiesActivity_ with the
 * bound Lesson as the "lesson" extra. bindViews stores the item that onClick later sends.
 */
package com.mellevia.IEN.modules.Courses.Lesson;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.IEN.R;
import com.mellevia.IEN.model.Lesson;
import com.mellevia.IEN.modules.Courses.Lesson.LessonActivityes.LessonActivitiesActivity_;
import com.mellevia.IEN.recyclerview.ViewBinder;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

@EView
public class LessonListRow extends LinearLayout implements ViewBinder<Object>, View.OnClickListener {

    @ViewById(R.id.img_url)
    protected ImageView img_url;
    @ViewById(R.id.number)
    protected TextView number;
    @ViewById(R.id.lesson_name)
    protected TextView lesson_name;
    @ViewById(R.id.progress)
    protected ProgressBar progress;

    Context context;
    Lesson object;

    public LessonListRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        Init();
    }

    public LessonListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }

    private void Init(){
        setOnClickListener(this);
    }

    @Override
    public void bindViews(Object item, final int pos, RecyclerView recycler) {
        // bind your views here.
        object = (Lesson) item;

        // A null item leaves the previous title in place.
        if (object == null)
            return;

        lesson_name.setText(object.getTitle());
    }

    @Override
    public void onClick(View v) {
        // object may be null if the row was never bound or was bound to null; the activity then
        // has no lesson and requests activities with lessonID 0.
        LessonActivitiesActivity_.intent(getContext()).lesson(object).start();
    }
}
