/*
 * Shows the children of one exam stage in a list. The stage arrives as the examStage extra;
 * AfterViews sets the title from it, hides the home tabs, padding and background image, then sets
 * up the recycler, which starts the fetch. The response replaces the adapter's items after
 * sorting. When a failed or bodyless call leaves the adapter empty, the empty view is shown. The
 * toolbar back button calls the parent class's back handling directly, while the system back
 * finishes the task's activities for one stage id.
 */
package com.mellevia.IEN.modules.exams.levels;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mellevia.IEN.R;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.api.controller.ExamsController;
import com.mellevia.IEN.app.Constants;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.BaseResponse.ListBaseResponse;
import com.mellevia.IEN.model.ExamStage;
import com.mellevia.IEN.modules.Home.HomeTabView;
import com.mellevia.IEN.recyclerview.DataAdapter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_exams_list)
public class ExamsLevelsListActivity extends BaseActivity {

    /**
     * Filled from the intent by the subclass before AfterViews runs. It must be present, since
     * loadData and onBackPressed read its id.
     */
    @Extra
    ExamStage examStage;

    @ViewById(R.id.toolbar_back)
    protected ImageView toolbar_back;

    @ViewById(R.id.toolbar_menu)
    protected ImageView toolbar_menu;

    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;

    @ViewById(R.id.recycler)
    protected SuperRecyclerView recycler;

    @ViewById(R.id.imageBg)
    protected ImageView imageBg;

    private DataAdapter adapter;
    /**
     * Replaced by the list from each response; the adapter starts with the empty list created in
     * InitRecyclerView.
     */
    List<ExamStage> examStageList;

    @ViewById(R.id.homeTabView)
    public HomeTabView homeTabView;
    @ViewById(R.id.paddingView)
    public View paddingView;

    @AfterViews
    protected void AfterViews() {
        toolbar_title.setText("");
        if (examStage != null)
            toolbar_title.setText(examStage.getTitle());
        homeTabView.setVisibility(View.GONE);
        paddingView.setVisibility(View.GONE);
        imageBg.setVisibility(View.GONE);
        InitRecyclerView();
    }

    /**
     * Multiplies by the screen density factor; for example, 16 dp at density 2.0 gives 32.0
     * pixels.
     */
    public static float dpToPixels(int dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().density);
    }

    private void InitRecyclerView() {

        recycler.getRecyclerView().setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // With no item animator, replacing the whole list doesn't animate each row.
        recycler.getRecyclerView().setItemAnimator(null);
        recycler.getRecyclerView().setLayoutManager(layoutManager);

        examStageList = new ArrayList<>();

        adapter = new DataAdapter(R.layout.row_exam_subject_list, examStageList, recycler.getRecyclerView());
        recycler.setAdapter(adapter);

        recycler.showProgress();
        recycler.setRefreshingColorResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent,
                R.color.colorAccent);

        loadData();

    }

    private void loadData() {
        Callback<ListBaseResponse<ExamStage>> callback = new Callback<ListBaseResponse<ExamStage>>() {
            @Override
            public void onResponse(Call<ListBaseResponse<ExamStage>> call, Response<ListBaseResponse<ExamStage>> response) {
                Constants.ShowErrorMsgIfExist(response.errorBody());

                // With no body, for example on an error status, the existing items stay, and the
                // empty view appears only if there are none.
                if (response.body() == null) {
                    recycler.hideProgress();
                    if (adapter.getItem().isEmpty()) {
                        recycler.getEmptyView().setVisibility(View.VISIBLE);
                    }
                    return;
                }

                examStageList = response.body().getContent();

                if (examStageList == null)
                    examStageList = new ArrayList<>();

                // The first item decides the ordering for the whole list. If it is a parent of
                // code type SUB, titles are compared with an Arabic-locale Collator; otherwise
                // ExamStage's own natural ordering is used. getCodeType must be non-null on that
                // first item.
                if (!examStageList.isEmpty()) {
                    if (examStageList.get(0).getCodeType().equals("SUB")
                            && examStageList.get(0).isParent()) {
                        final Collator arabicCollator = Collator.getInstance(new Locale("ar"));
                        Collections.sort(examStageList, new Comparator<ExamStage>() {
                            @Override
                            public int compare(ExamStage a, ExamStage b) {
                                return arabicCollator.compare(a.getTitle(), b.getTitle());
                            }
                        });
                    } else {
                        Collections.sort(examStageList);
                    }
                }
                // Hands the sorted list to the adapter, then sets the adapter again and notifies,
                // so the list redraws with the new items.
                adapter.setItems(examStageList);
                recycler.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ListBaseResponse<ExamStage>> call, Throwable t) {
                Log.d("TAG", "onFailure : " + t.getMessage());
                recycler.hideProgress();
                if (adapter.getItem().isEmpty()) {
                    recycler.getEmptyView().setVisibility(View.VISIBLE);
                }
            }
        };

        // Requests the tree children of the stage passed in, through the LMS Retrofit instance.
        RetrofitHelper.getLmsRetrofit().create(ExamsController.class).getAllTreeChilds(examStage.getId()).enqueue(callback);
    }

    @Override
    @Click(R.id.toolbar_back)
    protected void toolbar_back() {
        // Calls the parent class's handler, so the stage-id check in onBackPressed below does not
        // apply to the toolbar button.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // For stage id 5142, finishAffinity closes this activity together with those below it in
        // the task that share its affinity, instead of the usual back handling.
        if (5142 == examStage.getId()) {
            finishAffinity();
        } else
            super.onBackPressed();
    }
}
