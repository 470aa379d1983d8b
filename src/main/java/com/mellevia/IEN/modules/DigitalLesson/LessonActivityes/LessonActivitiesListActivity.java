/*
 * Lists a lesson's activities in a two-column grid. AfterViews sets the title and builds the list;
 * loadData posts the lesson id through LmsController.findAllActivitiesByLessonId and replaces the
 * adapter's items with the reply, dropping entries of type lessonbook when removeLessonBook is
 * set, and pull to refresh repeats the request. ShowEmptyIfNeeded switches the empty view after
 * each reply or failure.
 */
package com.mellevia.IEN.modules.DigitalLesson.LessonActivityes;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mellevia.IEN.R;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.api.controller.LmsController;
import com.mellevia.IEN.app.Constants;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.BaseResponse.LessonBaseModel;
import com.mellevia.IEN.model.BaseResponse.ObjectBaseResponse;
import com.mellevia.IEN.model.LessonActivities;
import com.mellevia.IEN.recyclerview.DataAdapter;
import com.mellevia.IEN.utils.Utils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The enrichment activities of a digital lesson (audio, video, images, PDFs, pages), two a row;
 * a tap opens one (LessonActivityListRow). With removeLessonBook the lesson book itself, already
 * shown on the lesson screen, is left out.
 */
@EActivity(R.layout.activity_lesson_activities_list)
public class LessonActivitiesListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;
    @ViewById(R.id.recycler)
    protected SuperRecyclerView recycler;

    /**
     * Stays 0 if the launching Intent carries no lessonId, and 0 is then sent as the Id.
     */
    @Extra
    int lessonId;
    @Extra
    boolean removeLessonBook;

    private DataAdapter adapter;
    List<LessonActivities> list_data;

    @AfterViews
    protected void AfterViews() {
        toolbar_title.setText("الأنشطة الإثرائية");
        InitRecyclerView();
    }

    private void InitRecyclerView() {
        // No item animations, so swapping the whole list does not animate each row.
        recycler.getRecyclerView().setItemAnimator(null);
        recycler.getRecyclerView().setLayoutManager(new GridLayoutManager(this, 2));
        list_data = new ArrayList<>();
        adapter = new DataAdapter(R.layout.row_lesson_activity, list_data, recycler.getRecyclerView());
        recycler.setAdapter(adapter);
        // The progress shows until the first reply or failure.
        recycler.showProgress();
        recycler.setRefreshListener(this);
        recycler.setRefreshingColorResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        loadData();
    }

    private void loadData() {
        JSONObject body = new JSONObject();
        try {
            // Body is {"Id": lessonId}.
            body.put("Id", lessonId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Retrofit on Android delivers both callbacks on the main thread, so they can touch views
        // directly.
        RetrofitHelper.getLmsRetrofit().create(LmsController.class).findAllActivitiesByLessonId(Utils.getJsonRequestBody(body.toString())).enqueue(new Callback<ObjectBaseResponse<LessonBaseModel>>() {
            @Override
            public void onResponse(Call<ObjectBaseResponse<LessonBaseModel>> call, Response<ObjectBaseResponse<LessonBaseModel>> response) {
                // On a non-2xx reply body() is null and the list below ends up empty; on success
                // errorBody() is null.
                Constants.ShowErrorMsgIfExist(response.errorBody());
                List<LessonActivities> activities = null;
                // A missing body, content or activity list all lead to an empty list, not an
                // error.
                if (response.body() != null && response.body().getContent() != null)
                    activities = response.body().getContent().getActivities();
                List<LessonActivities> list = new ArrayList<>();
                if (activities != null) {
                    for (LessonActivities activity : activities) {
                        if (activity == null)
                            continue;
                        // With removeLessonBook true, any case of lessonbook is dropped, e.g.
                        // LessonBook; null entries are skipped first. Of five activities with one
                        // lesson book, four are shown.
                        if (removeLessonBook && "lessonbook".equalsIgnoreCase(activity.getAcType()))
                            continue;
                        list.add(activity);
                    }
                }
                // Every successful reply replaces the old rows, even with an empty list.
                list_data = list;
                adapter.setItems(list_data);
                // The adapter is attached again after its items change, as in the first setup.
                recycler.setAdapter(adapter);
                ShowEmptyIfNeeded();
            }

            @Override
            public void onFailure(Call<ObjectBaseResponse<LessonBaseModel>> call, Throwable t) {
                // The adapter's items are left as they were, so a failed refresh keeps the
                // previous rows.
                Log.d("TAG", "onFailure : " + t.getMessage());
                recycler.hideProgress();
                ShowEmptyIfNeeded();
            }
        });
    }

    private void ShowEmptyIfNeeded() {
        // Progress is hidden here only in the empty case; e.g. a first load that fails leaves zero
        // items and shows the empty view.
        if (adapter.getItem().isEmpty()) {
            recycler.hideProgress();
            recycler.getEmptyView().setVisibility(View.VISIBLE);
        } else {
            recycler.getEmptyView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Same request again; its reply replaces the list.
        recycler.showProgress();
        loadData();
    }
}
