/*
 * Shows exam stages in a two-column grid, loaded from the LMS exams endpoint once the views are
 * bound. The after-views setup sets the toolbar title, shows the background image, builds the grid
 * and starts the request. It hides the bottom tab bar and its padding unless the showTab extra was
 * true. The Retrofit callback swaps the adapter's items for the sorted response list. On a null
 * body or a network failure it stops the progress indicator and shows the empty view, but only
 * while the adapter holds nothing.
 */
package com.mellevia.IEN.modules.exams.levels;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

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

import java.util.ArrayList;
import java.util.Collections;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_exams_list)
public class ExamsListActivity extends BaseActivity {
    @ViewById(R.id.toolbar_back)
    protected ImageView toolbar_back;
    @ViewById(R.id.toolbar_menu)
    protected ImageView toolbar_menu;
    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;
    @ViewById(R.id.recycler)
    protected SuperRecyclerView recycler;

    @ViewById(R.id.homeTabView)
    public HomeTabView homeTabView;
    @ViewById(R.id.paddingView)
    public View paddingView;
    @ViewById(R.id.imageBg)
    public ImageView imageBg;
    /**
     * Filled from the launching intent, but the grid setup replaces it with a new empty list
     * before the request, so the grid shows only what the server returns.
     */
    @Extra
    ArrayList<ExamStage> all_levels;
    private DataAdapter adapter;
    /**
     * Defaults to false, so the tab bar stays hidden unless the caller passes showTab(true).
     */
    @Extra
    boolean showTab=false;
    @AfterViews
    protected void AfterViews() {
        toolbar_title.setText("اختبارات عين");
        imageBg.setVisibility(View.VISIBLE);
        InitRecyclerView();
        homeTabView.SetCurrenView(HomeTabView.HomeTab.IEN_TESTS);
        if(!showTab){
            homeTabView.setVisibility(View.GONE);
            paddingView.setVisibility(View.GONE);
        }
        InitRecyclerView();
    }


    private void InitRecyclerView() {
        // Two columns; each row view sizes its card to about half the screen width, which matches
        // this span count.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recycler.getRecyclerView().setItemAnimator(null);
        recycler.getRecyclerView().setLayoutManager(layoutManager);
        all_levels = new ArrayList<>();
        // The adapter inflates this row layout for each item. It starts on the same empty list as
        // all_levels, and the response later replaces that list through setItems.
        adapter = new DataAdapter(R.layout.row_exam_level_list, all_levels, recycler.getRecyclerView());
        recycler.setAdapter(adapter);
        // Progress stays visible until the callback ends it; the null-body and failure paths hide
        // it explicitly.
        recycler.showProgress();
        loadData();
    }

    private void loadData() {
            RetrofitHelper.getLmsRetrofit().create(ExamsController.class).getAllTreeChilds(5142).enqueue(new Callback<ListBaseResponse<ExamStage>>() {
                @Override
                public void onResponse(Call<ListBaseResponse<ExamStage>> call, Response<ListBaseResponse<ExamStage>> response) {
                    // The error body goes to the shared message helper before the null check, so a
                    // server error message can appear even when no content follows.
                    Constants.ShowErrorMsgIfExist(response.errorBody());
                    if (response.body() == null) {
                        recycler.hideProgress();
                        if (adapter.getItem().isEmpty()) {
                            recycler.getEmptyView().setVisibility(View.VISIBLE);
                        }
                        return;
                    }

                    // The cast needs the response content to be an ArrayList. Collections.sort
                    // then uses ExamStage's natural ordering, so ExamStage must be Comparable.
                    all_levels = (ArrayList<ExamStage>)response.body().getContent();
                    Collections.sort(all_levels);
                    adapter.setItems(all_levels);
                    // The adapter is attached to the recycler again after setItems, and a full
                    // change notification follows.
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
            });

    }

    @Click(R.id.toolbar_back)
    protected void toolbar_back() {
        // Plain back navigation; nothing on this screen needs saving.
        super.onBackPressed();
    }
}
