/*
 * Recycler row that shows one exam unit with a title, a check box and an expandable nested list.
 * bindViews picks from the host SelectUnitListActivity the stages whose parent id equals this
 * unit's id, sorts them and builds the nested adapter: chapters when there are any, otherwise an
 * empty lesson list that loadData fills from the activity's allLessons when the row expands.
 * Tapping the title toggles expansion and rotates the indicator. The check box stores its state on
 * the unit and sets the expansion. The context must be a SelectUnitListActivity because bindViews
 * and loadData cast it.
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
import java.util.Collections;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

@EView
public class UnitListRow extends FrameLayout implements ViewBinder<ExamStage> {

    /**
     * Kept for the casts to SelectUnitListActivity, so the row has to be inflated with that
     * activity as its context.
     */
    Context context;
    /**
     * Rebuilt by InitRecyclerView on every bind and reused by loadData.
     */
    private DataAdapter adapter;

    @ViewById(R.id.tv_title)
    protected TextView tv_title;
    @ViewById(R.id.selectCheckBox)
     AppCompatCheckBox selectCheckBox;
    @ViewById(R.id.expandable_layout)
    protected ExpandableLayout expandable_layout;
    @ViewById(R.id.indicatorIcon)
    protected ImageView indicatorIcon;
    @ViewById(R.id.recycler_lessons)
    protected RecyclerView recycler;
    @ViewById(R.id.progress_layout)
    protected LinearLayout progress_layout;

    @SystemService
    LayoutInflater mLayoutInflater;


    ExamStage unit;
    int position;
    List<ExamStage> examStages;
    List<ExamLessonSubject> lessons;


    public UnitListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public UnitListRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

    }

    @Override
    public void bindViews(ExamStage item, int position, RecyclerView parentView) {
        unit = item;
        this.position = position;

        if (unit == null) {
            return;
        }

        String mTitle = unit.getTitle();
        tv_title.setText(mTitle);
        selectCheckBox.setChecked(unit.isChecked());
        // Rows are recycled, so expansion and the indicator are reset without animation before the
        // new unit's state is applied.
        expandable_layout.collapse();
        indicatorIcon.animate().rotation(0f).setDuration(0).start();


        // Example: for unit id 5 and stages with parent ids 5, 5 and 7, two chapters are kept; if
        // none match, the row falls back to lessons.
        List<ExamStage> all = ((SelectUnitListActivity) (context)).allExamStage;
        if (all == null) {
            all = new ArrayList<>();
        }
        examStages = new ArrayList<>();
        for (ExamStage stage :
                all) {
            if (stage.getParentId() == unit.getId()) {
                examStages.add(stage);
            }
        }
        // Uses ExamStage's own ordering.
        Collections.sort(examStages);

        unit.setChpterList(examStages);
        InitRecyclerView();
        // A checked row opens on bind: after the collapse, titleView sees it collapsed, so it
        // expands, turns the indicator to 90 degrees and loads lessons.
        if (selectCheckBox.isChecked()) {
            expandable_layout.collapse();
            titleView();
        }


    }

    @Click(R.id.tv_title)
    protected void titleView() {

        // Toggle: collapsing only turns the indicator back, while expanding also triggers
        // loadData.
        if (expandable_layout.isExpanded()) {
            expandable_layout.collapse();
            indicatorIcon.animate().rotation(0f).setDuration(500).start();
        } else {
            expandable_layout.expand();
            indicatorIcon.animate().rotation(90f).setDuration(500).start();
            loadData();
        }


    }

    private void InitRecyclerView() {
        recycler.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recycler.setItemAnimator(null);
        recycler.setLayoutManager(mLayoutManager);
        recycler.setNestedScrollingEnabled(true);

        // Chapters take precedence; the lesson list starts empty and is filled by loadData on
        // expansion.
        if (examStages != null && !examStages.isEmpty())
            adapter = new DataAdapter(R.layout.row_exam_chapter, examStages, recycler);
        else {
            lessons = new ArrayList<>();
            adapter = new DataAdapter(R.layout.row_exam_lesson, lessons, recycler);
        }

        recycler.setAdapter(adapter);

    }


    @CheckedChange(R.id.selectCheckBox)
    protected void selectCheckBox() {
        // The state is saved on the unit first, so the adapter refresh below sees the new value.
        unit.setChecked(selectCheckBox.isChecked());
        // Each branch forces a known state that titleView then flips, so a checked row ends up
        // expanded and an unchecked row ends up collapsed.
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
        // Rows that have chapters never load lessons.
        if (examStages != null && !examStages.isEmpty())
            return;


        List<ExamLessonSubject> all = ((SelectUnitListActivity) (context)).allLessons;
        if (all == null) {
            return;
        }

        // Re-filtered on each expansion, keeping lessons whose tree id equals the unit id.
        lessons = new ArrayList<>();
        for (ExamLessonSubject lesson :
                all) {
            if (lesson.getTreeId() == unit.getId()) {
                lessons.add(lesson);
            }
        }

        if (adapter != null) {
            // The adapter was built around an empty list in InitRecyclerView, so it takes the new
            // list and is reattached and refreshed.
            adapter.setItems(lessons);
            recycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }


}
