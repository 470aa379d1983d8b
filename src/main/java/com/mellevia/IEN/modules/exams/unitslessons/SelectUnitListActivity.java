/*
 * Screen that lists the units directly under a chosen subject or course level, lets the user check
 * units or chapters, and opens the questions screen for the checked ids. After the views are
 * injected, it takes the id and title from the extras, sets up the list and requests the education
 * tree. Whatever that request's outcome, it then requests the lessons under parentID and keeps
 * them in allLessons, which ChapterListRow filters when a row expands. The header check box sets
 * the checked flags on the units that the next button reads.
 */
package com.mellevia.IEN.modules.exams.unitslessons;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mellevia.IEN.R;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.api.controller.ExamsController;
import com.mellevia.IEN.app.Constants;
import com.mellevia.IEN.app.MainApplication_;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.BaseResponse.ListBaseResponse;
import com.mellevia.IEN.model.CoursesLevel;
import com.mellevia.IEN.model.ExamLessonSubject;
import com.mellevia.IEN.model.ExamStage;
import com.mellevia.IEN.modules.exams.questions.QuestionsAnswerActivityV2_;
import com.mellevia.IEN.recyclerview.DataAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_exams_unit_list)
public class SelectUnitListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    int Page_num = 1;
    boolean isFirstPage = true;
    private DataAdapter adapter;
    @Extra
    CoursesLevel coursesLevel;
    @Extra
    ExamStage subject;
    /**
     * Holds the direct children of id, sorted; it is replaced by a new list on each successful
     * tree load.
     */
    List<ExamStage> units;
    List<ExamStage> allExamStage;
    /**
     * Null until getLessons succeeds; ChapterListRow reads this field directly.
     */
    List<ExamLessonSubject> allLessons;
    /**
     * Both get the same id from the extras: id filters the tree and parentID goes with the lessons
     * request. With neither extra, both stay 0.
     */
    int id = 0;
    int parentID = 0;
    String title = "";

    @ViewById(R.id.toolbar_back)
    protected ImageView toolbar_back;
    @ViewById(R.id.toolbar_menu)
    protected ImageView toolbar_menu;
    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;
    @ViewById(R.id.recycler)
    public SuperRecyclerView recycler;
    @ViewById(R.id.selectCheckBox)
    AppCompatCheckBox selectCheckBox;

    @AfterViews
    protected void AfterViews() {

        // subject wins when both extras are passed.
        if (subject != null) {
            title = subject.getTitle();
            id = subject.getId();
            parentID = subject.getId();
        } else if (coursesLevel != null) {
            title = coursesLevel.getTitle();
            id = coursesLevel.getId();
            parentID = coursesLevel.getId();
        }


        toolbar_title.setText(title);

        InitRecyclerView();
    }


    /**
     * init list view
     */
    private void InitRecyclerView() {

        recycler.getRecyclerView().setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler.getRecyclerView().setItemAnimator(null);
        recycler.getRecyclerView().setLayoutManager(layoutManager);

        units = new ArrayList<>();

        adapter = new DataAdapter(R.layout.row_exam_unit, units, recycler.getRecyclerView());
        recycler.setAdapter(adapter);
        // The spinner stays until either tree callback hides it.
        recycler.showProgress();

        loadData();
    }

    /**
     * Loads the education tree and shows the units directly under the current id
     */
    private void loadData() {

        Call<ListBaseResponse<ExamStage>> call = RetrofitHelper.getLmsRetrofit().create(ExamsController.class).getEducationTree(id);
        call.enqueue(new Callback<ListBaseResponse<ExamStage>>() {
            @Override
            public void onResponse(Call<ListBaseResponse<ExamStage>> call, Response<ListBaseResponse<ExamStage>> response) {

                Constants.ShowErrorMsgIfExist(response.errorBody());
                recycler.hideProgress();
                // Lessons are requested on every outcome, success or failure, so they load even
                // when the tree request fails.
                getLessons();
                // A null body, as Retrofit gives for a non-2xx response, keeps the current list
                // and shows the empty view only when it has no items.
                if (response.body() == null) {
                    if (adapter.getItem().isEmpty())
                        recycler.getEmptyView().setVisibility(View.VISIBLE);
                    return;
                }
                allExamStage = response.body().getContent();
                if (allExamStage == null)
                    allExamStage = new ArrayList<>();
                units = new ArrayList<>();

                // Only direct children are kept. For example, with id 5 an item whose parent id is
                // 5 is listed and its own children are not.
                for (ExamStage item : allExamStage) {
                    if (item.getParentId() == id)
                        units.add(item);
                }

                // Sorting uses ExamStage's natural order, so ExamStage must be Comparable.
                Collections.sort(units);
                adapter.setItems(units);
                recycler.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ListBaseResponse<ExamStage>> call, Throwable t) {
                Log.d("TAG", "onFailure : " + t.getMessage());
                recycler.hideProgress();
                getLessons();
                if (adapter.getItem().isEmpty())
                    recycler.getEmptyView().setVisibility(View.VISIBLE);
            }
        });
    }
    private void getLessons() {
        // Each outcome of this request calls HideProgress.
        ShowProgress();
        Call<ListBaseResponse<ExamLessonSubject>> call = RetrofitHelper.getLmsRetrofit().create(ExamsController.class).getLessons(parentID);
        call.enqueue(new Callback<ListBaseResponse<ExamLessonSubject>>() {
            @Override
            public void onResponse(Call<ListBaseResponse<ExamLessonSubject>> call, Response<ListBaseResponse<ExamLessonSubject>> response) {
                Constants.ShowErrorMsgIfExist(response.errorBody());
                HideProgress();
                // A null body keeps any earlier allLessons.
                if (response.body() == null) {
                    return;
                }

                allLessons = response.body().getContent();

            }

            @Override
            public void onFailure(Call<ListBaseResponse<ExamLessonSubject>> call, Throwable t) {
                Log.d("TAG", "onFailure : " + t.getMessage());
                HideProgress();
            }
        });
    }

    @Click(R.id.toolbar_back)
    @Override
    protected void toolbar_back() {
        super.onBackPressed();
    }


    @Override
    public void onRefresh() {
        // Refresh and load-more only reset or advance the page fields and hide the spinners;
        // neither reloads data.
        Page_num = 1;
        isFirstPage = true;
        recycler.hideProgress();
        recycler.hideMoreProgress();

    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        Page_num++;
        isFirstPage = false;
        recycler.hideProgress();
        recycler.hideMoreProgress();

    }

    @Click(R.id.btn_next)
    protected void evaluateBtn() {
        // A checked unit adds only its own id, and its chapters are scanned only when it is
        // unchecked. For example, unit 3 checked with chapters 7 and 8 adds 3, and unit 4
        // unchecked with chapter 9 checked adds 9, giving [3, 9].
        ArrayList<Integer> list = new ArrayList<>();
        for (ExamStage stage : units) {
            if (stage.isChecked()) {
                list.add(stage.getId());
            } else {
                if (stage.getChpterList() != null)
                    for (ExamStage chapter : stage.getChpterList()) {
                        if (chapter.isChecked()) {
                            list.add(chapter.getId());
                        }
                    }
            }

        }
        // With nothing checked, an error toast is shown instead of opening the questions screen.
        if (list.size() > 0)
            QuestionsAnswerActivityV2_.intent(this).lessonTitle(title).UnitIds(list).start();
        else
            MainApplication_.Toast("قم باختيار مستوى التقييم ( مقرر - وحدة - فصل - درس)", SweetAlertDialog.ERROR_TYPE);
    }


    @CheckedChange
    protected void selectCheckBox() {

        // Both branches set the same flag on every unit and on every chapter in its list. One
        // notifyDataSetChanged then rebinds the rows, so each ChapterListRow shows its unit's new
        // state.
        if (selectCheckBox.isChecked()) {
            for (ExamStage stage : units) {
                stage.setChecked(true);
                if (stage.getChpterList() != null)
                    for (ExamStage chiled : stage.getChpterList()) {
                        chiled.setChecked(true);
                    }
            }
        } else {
            for (ExamStage stage : units) {
                stage.setChecked(false);
                if (stage.getChpterList() != null)
                    for (ExamStage chiled : stage.getChpterList()) {
                        chiled.setChecked(false);
                    }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
