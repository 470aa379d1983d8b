/*
 * Lists courses fetched for the stored UserPrefID value in a single column. It reuses the exams
 * list layout with the tab bar, background image and padding hidden. After the views are bound,
 * the recycler is set up and one LMS request asks for the courses. The callback sorts them and
 * hands them to the adapter, and a null body or a failure shows the empty view only while the list
 * is empty.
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
import com.mellevia.IEN.api.controller.LmsController;
import com.mellevia.IEN.app.Constants;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.BaseResponse.BookFilesBaseModel;
import com.mellevia.IEN.model.BaseResponse.ObjectBaseResponse;
import com.mellevia.IEN.model.CoursesLevel;
import com.mellevia.IEN.modules.Home.HomeTabView;
import com.mellevia.IEN.recyclerview.DataAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_exams_list)
public class MyCourseForExamListActivity extends BaseActivity {


    @ViewById(R.id.toolbar_back)
    protected ImageView toolbar_back;
    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;

    @ViewById(R.id.recycler)
    protected SuperRecyclerView recycler;

    @ViewById(R.id.homeTabView)
    public HomeTabView homeTabView;
    @ViewById(R.id.paddingView)
    protected View paddingView;
    @ViewById(R.id.imageBg)
    protected ImageView imageBg;

    private DataAdapter adapter;
    /**
     * Starts as an empty list. The response replaces it only when the body has content; otherwise
     * the empty list is what gets sorted and shown.
     */
    List<CoursesLevel> courseList;

    @AfterViews
    protected void AfterViews() {
        toolbar_title.setText("مقرراتي");
        homeTabView.setVisibility(View.GONE);
        imageBg.setVisibility(View.GONE);
        paddingView.setVisibility(View.GONE);
        InitRecyclerView();

    }

    /**
     * Multiplies by the screen density, so 16 dp at density 2.0 gives 32.0 pixels; the result is
     * not rounded.
     */
    public static float dpToPixels(int dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().density);
    }

    private void InitRecyclerView() {
        // Fixed size tells RecyclerView that item changes do not resize the list view itself,
        // which lets it skip a layout pass.
        recycler.getRecyclerView().setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler.getRecyclerView().setItemAnimator(null);
        recycler.getRecyclerView().setLayoutManager(layoutManager);
        courseList = new ArrayList<>();
        adapter = new DataAdapter(R.layout.row_exam_subject_list, courseList, recycler.getRecyclerView());
        recycler.setAdapter(adapter);
        recycler.showProgress();
        // The same accent color fills all four slots, so the refresh indicator shows one color.
        recycler.setRefreshingColorResources(R.color.colorAccent, R.color.colorAccent,R.color.colorAccent, R.color.colorAccent);
        loadData();
    }

    private void loadData() {

        Map<String, String> params = new HashMap<>();
        // Offset 0 with a limit of 10000 fetches the whole list in one page, as long as there are
        // no more than 10000 courses.
        params.put("skip", "0");
        params.put("top", "10000");
        // The stored UserPrefID value is sent as text; concatenating the empty string leaves that
        // text unchanged.
        params.put("pref", ""+String.valueOf(MainApplication.sMyPrefs.UserPrefID().get()));

        RetrofitHelper.getLmsRetrofit().create(LmsController.class).getMyCourses(params).enqueue(new Callback<ObjectBaseResponse<BookFilesBaseModel>>() {
            @Override
            public void onResponse(Call<ObjectBaseResponse<BookFilesBaseModel>> call, Response<ObjectBaseResponse<BookFilesBaseModel>> response) {
                Constants.ShowErrorMsgIfExist(response.errorBody());
                // A null body, as with an error response, ends the spinner and shows the empty
                // view only while the adapter is still empty; items from an earlier load stay in
                // place.
                if (response.body() == null) {
                    recycler.hideProgress();
                    if (adapter.getItem().isEmpty()) {
                        recycler.getEmptyView().setVisibility(View.VISIBLE);
                    }
                    return;
                }

                if (response.body().getContent()!=null){
                    courseList = response.body().getContent().getCourses();
                }

                // Sorting uses CoursesLevel's natural ordering, so CoursesLevel must implement
                // Comparable.
                Collections.sort(courseList);
                adapter.setItems(courseList);
                // The adapter is attached to the recycler again after setItems, as in the exams
                // grid, and a full change notification follows.
                recycler.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ObjectBaseResponse<BookFilesBaseModel>> call, Throwable t) {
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
        super.onBackPressed();
    }
}
