/*
 * Builds a vertical chain of spinner rows for choosing a path down a stage tree for one child.
 * InitSpinnerData stores the child id and fetches its top-level stages, which become the first
 * row. As picks change, each row_spn_level uses the shared initLevels reference to ask this view
 * to drop the rows beneath it (DeleteSpinner) and append a new one (AddNewSpinner). calcolatItems
 * collects each row's current pick and hands the non-null ones to the listener from setLisener,
 * which must be set before any pick reaches it.
 */
package com.mellevia.IEN.modules.exams.ChildExam.AddExamToChild.SelectLevels;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.mellevia.IEN.R;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.api.controller.LmsController;
import com.mellevia.IEN.app.Constants;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.BaseResponse.ListBaseResponse;
import com.mellevia.IEN.model.Tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EView
public class InitLevels extends LinearLayout {

    /**
     * Rebuilt by every calcolatItems call: one entry per row that has a real pick, in row order
     * from top to bottom.
     */
    public List<Tree> SelectedLevelList = new ArrayList<>();
    /**
     * Top-level stages from the last load. After AddNewSpinner it also holds the placeholder at
     * index 0, because that method inserts into the very list it is given.
     */
    public List<Tree> stagesList = new ArrayList<>();
    @SystemService
    LayoutInflater mLayoutInflater;
    @ViewById(R.id.ll_root)
    protected LinearLayout ll_root;
    String childrenID;
    /**
     * Set to this in AfterView and passed to each row so rows can call back. A row built before
     * AfterView runs would get null here.
     */
    InitLevels initLevels;
    onLessonChange stagesChange;


    public InitLevels(Context context) {
        super(context);
    }

    public InitLevels(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InitLevels(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @AfterViews
    public void AfterView() {
        initLevels = this;
    }

    public void InitSpinnerData(String childrenID) {
        this.childrenID = childrenID;
        intiSpnLevels();
    }

    private void intiSpnLevels() {
        getAllChildsId();
    }


    /**
     * Shows the activity's progress indicator, then enqueues the request, and both callbacks hide
     * it again; the context must be a BaseActivity. A failed call only logs, so no row is added.
     */
    private void getAllChildsId() {
        ((BaseActivity) getContext()).ShowProgress();
        Callback<ListBaseResponse<Tree>> onGetAllChilds = new Callback<ListBaseResponse<Tree>>() {
            @Override
            public void onResponse(Call<ListBaseResponse<Tree>> call, Response<ListBaseResponse<Tree>> response) {
                ((BaseActivity) getContext()).HideProgress();
                Constants.ShowErrorMsgIfExist(response.errorBody());
                // A missing body or null content becomes an empty list, so the first row still
                // appears, holding only the placeholder.
                List<Tree> content = response.body() != null ? response.body().getContent() : null;
                if (content == null)
                    content = new ArrayList<>();
                stagesList.clear();
                stagesList.addAll(content);
                AddNewSpinner(stagesList, false);
            }

            @Override
            public void onFailure(Call<ListBaseResponse<Tree>> call, Throwable t) {
                Log.d("TAG", "onFailure : " + t.getMessage());
                ((BaseActivity) getContext()).HideProgress();

            }
        };

        RetrofitHelper.getLmsRetrofit().create(LmsController.class).loadChilds(childrenID + "").enqueue(onGetAllChilds);
    }

    /**
     * Every row gets a placeholder entry with id 0 at index 0, so spinner position n maps straight
     * to treeList index n and position 0 means no pick. The new row is appended after the current
     * last child.
     */
    public void AddNewSpinner(List<Tree> treeList, boolean ISLesson) {
        row_spn_level newRow = (row_spn_level) mLayoutInflater.inflate(R.layout.row_spn_level, null);
        treeList.add(0, new Tree(0, "اختر"));
        newRow.AfterView(treeList, childrenID, newRow, initLevels, ISLesson);
        int index = ll_root.getChildCount();
        ll_root.addView(newRow, index);
    }

    public void DeleteSpinner(row_spn_level spinner) {
        // The first row is never removed: with a single row there is nothing below it to drop.
        if (ll_root.getChildCount() == 1) {
            return;
        }
        List<row_spn_level> viewList = new ArrayList<>();
        // Walks from the bottom up and stops at the given row, so only rows beneath it are
        // removed. With rows A, B, C, D and spinner B, D and C are collected and removed, leaving
        // A and B. Removal happens after the walk so child indices don't shift mid-loop.
        for (int i = ll_root.getChildCount() - 1; i >= 0; i--) {
            if ((row_spn_level) ll_root.getChildAt(i) == spinner)
                break;
            viewList.add((row_spn_level) ll_root.getChildAt(i));
        }
        for (row_spn_level view : viewList) {
            ll_root.removeView(view);
        }
    }


    public void calcolatItems() {

        SelectedLevelList.clear();
        for (int i = 0; i < ll_root.getChildCount(); i++) {
            row_spn_level item = (row_spn_level) ll_root.getChildAt(i);
            SelectedLevelList.add(item.SelectedLevel);
        }
        // Rows whose pick is the placeholder contribute null, which is stripped here before the
        // listener sees the list.
        SelectedLevelList.removeAll(Collections.singleton(null));
        stagesChange.onLessonIdChange(SelectedLevelList);
    }

    public void setLisener(onLessonChange stagesChange) {
        this.stagesChange = stagesChange;
    }
}
