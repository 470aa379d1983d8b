/*
 * Row for one ExamLessonSubject that shows its lesson title and, from its next button, opens
 * QuestionsAnswerActivityV2_ with that lesson's title and id.
 */
package com.mellevia.IEN.modules.exams.unitslessons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.IEN.R;
import com.mellevia.IEN.model.ExamLessonSubject;
import com.mellevia.IEN.modules.exams.questions.QuestionsAnswerActivityV2_;
import com.mellevia.IEN.recyclerview.ViewBinder;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

@EView
public class LessonListRow extends LinearLayout implements ViewBinder<ExamLessonSubject>, View.OnClickListener {

    Context context;
    ExamLessonSubject object;

    @ViewById(R.id.tv_title)
    protected TextView tv_title;

    @SystemService
    LayoutInflater mLayoutInflater;


    public LessonListRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        Init();

    }

    public LessonListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }

    /**
     * Runs from both constructors, so every row has itself set as its click listener however it is
     * inflated.
     */
    private void Init() {
        setOnClickListener(this);


    }

    @Override
    public void bindViews(ExamLessonSubject object, int position, RecyclerView recyclerView) {
        // evaluateBtn reads this field, so the button acts on the lesson from the most recent
        // bind.
        this.object = object;
        if (this.object == null) return;
        String title = object.getLessonTitle();
        tv_title.setText(title);
    }

    @Override
    public void onClick(View v) {

    }
    @Click(R.id.btn_next)
    protected void evaluateBtn(){
        // The lesson id is passed as a string built by concatenation, e.g. 42 becomes "42".
        QuestionsAnswerActivityV2_.intent(context).lessonTitle(object.getLessonTitle()).LessonId(object.getLessonId() + "").start();
    }
}
