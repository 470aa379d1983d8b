/*
 * Lists the lessons of one subject level, which is passed in as the "books" argument. AfterViews
 * sets up a SuperRecyclerView with an empty adapter and a progress spinner, and then loadData
 * posts the level id to the LMS service and swaps the result into the adapter. Pull-to-refresh
 * shows the spinner and calls loadData again. When the fragment's view is destroyed, recycler is
 * set to null, so both callbacks check it before touching views.
 */
package com.mellevia.IEN.modules.Courses.Lesson;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mellevia.IEN.R;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.api.controller.LmsController;
import com.mellevia.IEN.app.base.BaseFragment;
import com.mellevia.IEN.model.BaseResponse.LessonBaseModel;
import com.mellevia.IEN.model.BaseResponse.ObjectBaseResponse;
import com.mellevia.IEN.model.CoursesLevel;
import com.mellevia.IEN.model.Lesson;
import com.mellevia.IEN.recyclerview.DataAdapter;
import com.mellevia.IEN.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EFragment(R.layout.lesson_fragment)
public class LessonFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    @ViewById(R.id.recycler)
    SuperRecyclerView recycler;
    @FragmentArg
    CoursesLevel books;

    private DataAdapter adapter;
    List<Lesson> list_data;
    List<String> myLessons;

    @AfterViews
    public void AfterViews(){
        InitRecyclerView();
    }

    private void InitRecyclerView(){
        recycler.getRecyclerView().setHasFixedSize(true);
        // Default orientation, so the lessons are stacked vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler.getRecyclerView().setItemAnimator(null);
        recycler.getRecyclerView().setLayoutManager(layoutManager);

        // Starts empty; setItems later replaces the adapter's contents.
        list_data = new ArrayList<>();
        adapter = new DataAdapter(R.layout.row_lesson, list_data, recycler.getRecyclerView());
        recycler.setAdapter(adapter);

        // The spinner stays until a callback hides it or the adapter gets data.
        recycler.showProgress();
        recycler.setRefreshListener(this);
        recycler.setRefreshingColorResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        loadData();
    }


    private void loadData(){
        JSONObject lessonRequestBuilder = new JSONObject();
        try {
            lessonRequestBuilder.put("Id", books.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetrofitHelper.getLmsRetrofit().create(LmsController.class).findAllLessonsBySubjectId(Utils.getJsonRequestBody(lessonRequestBuilder.toString())).enqueue(new Callback<ObjectBaseResponse<LessonBaseModel>>() {
            @Override
            public void onResponse(Call<ObjectBaseResponse<LessonBaseModel>> call, Response<ObjectBaseResponse<LessonBaseModel>> response) {
                // The view may be gone by the time the response arrives.
                if (recycler == null)
                    return;

                List<Lesson> list = null;
                if (response.body() != null && response.body().getContent() != null) {
                    list = response.body().getContent().getLessons();
                }
                // A missing body or content becomes an empty list, which the empty-view check
                // below then catches.
                if (list == null) {
                    list = new ArrayList<Lesson>();
                }
                adapter.setItems(list);
                if(recycler == null)
                    return;

                recycler.setAdapter(adapter);
                if (list.isEmpty()){
                    recycler.hideProgress();
                }
                // The empty view is shown whenever the adapter holds no lessons after the update.
                if (adapter.getItem().isEmpty()){
                    recycler.getEmptyView().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ObjectBaseResponse<LessonBaseModel>> call, Throwable t) {
                Log.d("TAG", "onFailure : " + t.getMessage());
                if (recycler == null)
                    return;
                // On failure the lessons loaded earlier stay in place; the empty view appears only
                // if there were none.
                recycler.hideProgress();
                if (adapter.getItem().isEmpty()){
                    recycler.getEmptyView().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        if(recycler != null){
            recycler.showProgress();
        }
        loadData();
    }
}
