/*
 * One spinner row in the stage picker built by InitLevels. AfterView binds the row to its items,
 * the child id and the parent view, then fills the spinner with the item titles. Picking a stage
 * fetches its child stages, falling back to its lessons when it has none, and a non-empty result
 * replaces every row below with a new row of those items. Picking a lesson or the placeholder
 * updates the parent's collected selection instead. All of this runs through rootView, so the
 * parent must have been set up first.
 */
package com.mellevia.IEN.modules.exams.ChildExam.AddExamToChild.SelectLevels;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.mellevia.IEN.R;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.api.controller.LmsController;
import com.mellevia.IEN.app.Constants;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.BaseResponse.ListBaseResponse;
import com.mellevia.IEN.model.Tree;
import com.mellevia.IEN.utils.custom.CustomSpinner;
import com.mellevia.IEN.utils.custom.CustomSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EView
public class row_spn_level extends LinearLayout implements AdapterView.OnItemSelectedListener {

    /**
     * The same list object the parent built, placeholder first, so spinner positions index it
     * directly.
     */
    List<Tree> treeList = new ArrayList<>();
    @ViewById(R.id.spn_first_level)
    CustomSpinner spn_first_level;
    List<String> treeNameList;
    row_spn_level levelView;
    String childrenID;
    InitLevels rootView;
    /**
     * True when this row lists lessons rather than stages; a lesson pick ends the chain.
     */
    boolean ISLesson;
    /**
     * The picked item, or null while the placeholder is chosen; read by InitLevels.calcolatItems.
     */
    public Tree SelectedLevel = null;

    private Call<ListBaseResponse<Tree>> call;


    public row_spn_level(Context context) {
        super(context);
    }

    public row_spn_level(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public row_spn_level(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before any selection, since onItemSelected reads treeList, rootView and levelView. The
     * list is kept by reference, so index 0 is the placeholder added by AddNewSpinner.
     */
    public void AfterView(List<Tree> list, String childrenID, row_spn_level levelView, InitLevels rootView, boolean ISLesson) {
        this.treeList = list;
        this.levelView = levelView;
        this.childrenID = childrenID;
        this.rootView = rootView;
        this.ISLesson = ISLesson;
        InitSpinnerAdapter();
    }

    private void InitSpinnerAdapter() {
        // Titles are copied in list order so the adapter's positions match treeList indices.
        treeNameList = new ArrayList<>();
        if (treeList == null)
            treeList = new ArrayList<>();
        for (Tree tree : treeList) {
            treeNameList.add(tree.getTitle());
        }

        // The adapter attaches itself to the spinner
        new CustomSpinnerAdapter(getContext(), treeNameList, spn_first_level);

        spn_first_level.setOnItemSelectedListener(this);

    }

    /**
     * Uses getLessons for lessons and GetAllChilds for stages, both keyed by the id as a string,
     * and shows progress until either callback fires. On failure it only logs, leaving the rows as
     * they were.
     */
    private void getStageById(int stageId, boolean ISLesson) {
        ((BaseActivity) getContext()).ShowProgress();
        Callback<ListBaseResponse<Tree>> onGetAllChilds = new Callback<ListBaseResponse<Tree>>() {
            @Override
            public void onResponse(Call<ListBaseResponse<Tree>> call, Response<ListBaseResponse<Tree>> response) {
                ((BaseActivity) getContext()).HideProgress();
                Constants.ShowErrorMsgIfExist(response.errorBody());
                List<Tree> content = response.body() != null ? response.body().getContent() : null;
                if (content == null)
                    content = new ArrayList<>();

                // A stage with no child stages is queried again with the same id for lessons. If
                // there are no lessons either, the rows of an earlier pick below are dropped and the
                // current path is reported as final.
                if (content.isEmpty()) {
                    if (!ISLesson) {
                        getStageById(stageId, true);
                    } else {
                        rootView.DeleteSpinner(levelView);
                        rootView.calcolatItems();
                    }
                } else
                    LoadDate(content, ISLesson);
            }

            @Override
            public void onFailure(Call<ListBaseResponse<Tree>> call, Throwable t) {

                Log.d("TAG", "onFailure : " + t.getMessage());
                ((BaseActivity) getContext()).HideProgress();

            }
        };

        if (ISLesson)
            RetrofitHelper.getLmsRetrofit().create(LmsController.class).getLessons(false, stageId + "").enqueue(onGetAllChilds);
        else
            RetrofitHelper.getLmsRetrofit().create(LmsController.class).GetAllChilds(stageId + "").enqueue(onGetAllChilds);
    }


    /**
     * Order matters: rows below are removed first, so the new row lands directly beneath this one.
     */
    private void LoadDate(List<Tree> treeList, boolean ISLesson) {
        rootView.DeleteSpinner(levelView);
        rootView.AddNewSpinner(treeList, ISLesson);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the placeholder. A stage pick marks the item as non-lesson and starts the
        // fetch. The listener is only reached when a lesson is picked or when the stage has
        // neither child stages nor lessons.
        if (position != 0) {
            SelectedLevel = treeList.get(position);
            SelectedLevel.setLesson(ISLesson);
            if (ISLesson)
                rootView.calcolatItems();
            else
                getStageById(treeList.get(position).getId(), false);
        } else {
            // Choosing the placeholder clears this row's pick and drops every row below it, so the
            // reported path ends at the row above.
            SelectedLevel = null;
            rootView.DeleteSpinner(levelView);
            rootView.calcolatItems();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
