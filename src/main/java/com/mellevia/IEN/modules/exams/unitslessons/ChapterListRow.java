/*
 * Row for one ExamStage unit in the unit list, showing its title, a check box and an expandable
 * nested list of the unit's lessons. bindViews resets the row to collapsed with an empty lesson
 * adapter. Expanding through titleView fills the nested list by filtering the hosting
 * SelectUnitListActivity's allLessons by unit id. The check box writes its state back to the unit
 * and leaves a checked row expanded and an unchecked row collapsed.
 */
package com.mellevia.IEN.modules.exams.unitslessons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.IEN.R;
import com.mellevia.IEN.model.ExamLessonSubject;
import com.mellevia.IEN.model.ExamStage;
import com.mellevia.IEN.recyclerview.DataAdapter;
import com.mellevia.IEN.recyclerview.ViewBinder;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

@EView
public class ChapterListRow extends FrameLayout implements ViewBinder<ExamStage> {
    /**
     * Kept for loadData, which casts it to SelectUnitListActivity, so the row must be hosted by
     * that activity.
     */
    Context context;
    ExamStage unit;
    @ViewById(R.id.progress_layout)
    protected LinearLayout progress_layout;
    @ViewById(R.id.tv_title)
    protected TextView tv_title;
    @ViewById(R.id.indicatorIcon)
    protected ImageView indicatorIcon;
    @ViewById(R.id.expandable_layout)
    protected ExpandableLayout expandable_layout;
    @ViewById(R.id.recycler_lessons)
    protected RecyclerView recycler;
    @ViewById(R.id.selectCheckBox)
    AppCompatCheckBox selectCheckBox;

    List<ExamLessonSubject> lessons;
    private DataAdapter adapter;
    @SystemService
    LayoutInflater mLayoutInflater;


    public ChapterListRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

    }

    public ChapterListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void bindViews(ExamStage unit, int position, RecyclerView recyclerView) {
        this.unit = unit;
        // With a null unit, the recycled row keeps the previous unit's title and state.
        if (this.unit == null) return;
        String title = unit.getTitle();
        tv_title.setText(title);
        selectCheckBox.setChecked(this.unit.isChecked());
        // Collapsing and snapping the arrow to 0 with zero duration clears state that a recycled
        // row may carry from another unit.
        expandable_layout.collapse();
        indicatorIcon.animate().rotation(0).setDuration(0).start();
        InitRecyclerView();
        // A checked unit ends expanded: after the collapse, titleView finds the layout collapsed,
        // expands it and loads its lessons.
        if (selectCheckBox.isChecked()) {
            expandable_layout.collapse();
            titleView();
        }

    }

    @Click(R.id.title)
    protected void titleView() {
        if (expandable_layout.isExpanded()) {
            expandable_layout.collapse();
            indicatorIcon.animate().rotation(0).setDuration(500).start();
        } else {
            // Each expand rotates the arrow to 90 over 500 ms and reloads the lessons.
            expandable_layout.expand();
            indicatorIcon.animate().rotation(90).setDuration(500).start();
            loadData();
        }
    }


    private void InitRecyclerView() {

        recycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recycler.setItemAnimator(null);
        recycler.setLayoutManager(layoutManager);
        recycler.setNestedScrollingEnabled(true);

        lessons = new ArrayList<>();

        adapter = new DataAdapter(R.layout.row_exam_lesson, lessons, recycler);
        recycler.setAdapter(adapter);
    }

    @CheckedChange
    protected void selectCheckBox() {
        unit.setChecked(selectCheckBox.isChecked());
        // Checking collapses and then lets titleView expand; unchecking expands and then lets
        // titleView collapse.
        if (selectCheckBox.isChecked()) {
            expandable_layout.collapse();
            titleView();
        } else {
            expandable_layout.expand();
            titleView();
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    private void loadData() {
        List<ExamLessonSubject> allLessons = ((SelectUnitListActivity) context).allLessons;
        // allLessons stays null until the activity's lesson request succeeds, so expanding earlier
        // leaves the nested list empty.
        if (allLessons == null) return;
        // A fresh list on each expand keeps lessons from earlier loads out. Only items whose tree
        // id equals this unit's id are kept.
        lessons = new ArrayList<>();
        for (ExamLessonSubject item : allLessons) {
            if (item.getTreeId() == unit.getId())
                lessons.add(item);
        }
        if (adapter != null) {
            adapter.setItems(lessons);
            recycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }
}
