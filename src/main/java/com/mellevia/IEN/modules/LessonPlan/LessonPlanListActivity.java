/*
 * Shows the logged-in user's courses in a two-column grid under the lesson-plans tab. AfterViews
 * sets the title, marks the tab and calls InitRecyclerView, which builds an empty DataAdapter and
 * starts loadData. Each response replaces the adapter's items, and ShowEmptyIfNeeded chooses
 * between the grid and the empty view. Pull-to-refresh repeats loadData, and OnLevelSelected
 * starts CoursesActivity with a one-element list holding the given course.
 */
package com.mellevia.IEN.modules.LessonPlan;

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
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.BaseResponse.BookFilesBaseModel;
import com.mellevia.IEN.model.BaseResponse.ObjectBaseResponse;
import com.mellevia.IEN.model.CoursesLevel;
import com.mellevia.IEN.modules.Courses.CoursesActivity_;
import com.mellevia.IEN.modules.Courses.select_level.OnCoursesLevelSelected;
import com.mellevia.IEN.modules.Home.HomeTabView;
import com.mellevia.IEN.recyclerview.DataAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The "lesson plans" tab: the user's own courses (LMS getMyCourses, as on "my courses"); a tap
 * opens that course's card with its books, guides and lessons (CoursesActivity).
 */
@EActivity(R.layout.activity_lesson_plan_list)
public class LessonPlanListActivity extends BaseActivity implements OnCoursesLevelSelected, SwipeRefreshLayout.OnRefreshListener {

    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;
    @ViewById(R.id.recycler)
    protected SuperRecyclerView recycler;
    @ViewById(R.id.homeTabView)
    public HomeTabView homeTabView;

    private DataAdapter adapter;
    /**
     * Replaced by each successful response; it starts empty so the adapter has a list before the
     * first reply.
     */
    List<CoursesLevel> list_data;

    @AfterViews
    protected void AfterViews() {
        toolbar_title.setText("خطط الدروس");
        homeTabView.SetCurrenView(HomeTabView.HomeTab.LESSON_PLANS);
        InitRecyclerView();
    }

    private void InitRecyclerView() {
        // With no item animator, replacing the items redraws the grid without change animations.
        recycler.getRecyclerView().setItemAnimator(null);
        recycler.getRecyclerView().setLayoutManager(new GridLayoutManager(this, 2));
        list_data = new ArrayList<>();
        adapter = new DataAdapter(R.layout.row_courses_level, list_data, recycler.getRecyclerView());
        recycler.setAdapter(adapter);
        recycler.setRefreshListener(this);
        recycler.setRefreshingColorResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        recycler.showProgress();
        loadData();
    }

    private void loadData() {
        // The courses are the logged-in user's: without a login there are none to ask for.
        if (!MainApplication.sMyPrefs.ISLogin().get()) {
            recycler.hideProgress();
            recycler.getEmptyView().setVisibility(View.VISIBLE);
            // The empty view can be any View, so the message is set only when it is a TextView;
            // otherwise the view is just shown.
            if (recycler.getEmptyView() instanceof TextView)
                ((TextView) recycler.getEmptyView()).setText("يجب تسجيل الدخول لعرض مقرراتك");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // skip and top are fixed at 0 and 10000, so every load and refresh sends the same range.
        params.put("skip", "0");
        params.put("top", "10000");
        // Concatenating with an empty string turns the stored preference id into the String the
        // map requires.
        params.put("pref", "" + MainApplication.sMyPrefs.UserPrefID().get());
        // enqueue runs asynchronously, and Retrofit on Android delivers the callbacks on the main
        // thread, which lets them touch the views.
        RetrofitHelper.getLmsRetrofit().create(LmsController.class).getMyCourses(params).enqueue(new Callback<ObjectBaseResponse<BookFilesBaseModel>>() {
            @Override
            public void onResponse(Call<ObjectBaseResponse<BookFilesBaseModel>> call, Response<ObjectBaseResponse<BookFilesBaseModel>> response) {
                // Any error body is shown, but processing continues. On such a response body() is
                // null, so the list ends up empty.
                Constants.ShowErrorMsgIfExist(response.errorBody());
                List<CoursesLevel> list = null;
                if (response.body() != null && response.body().getContent() != null)
                    list = response.body().getContent().getCourses();
                // A null list becomes a new empty one. For example, a reply without content clears
                // the grid and shows the empty view instead of passing null to the adapter.
                list_data = list == null ? new ArrayList<CoursesLevel>() : list;
                adapter.setItems(list_data);
                recycler.setAdapter(adapter);
                ShowEmptyIfNeeded();
            }

            @Override
            public void onFailure(Call<ObjectBaseResponse<BookFilesBaseModel>> call, Throwable t) {
                // The adapter keeps its previous items, so a failed refresh leaves earlier courses
                // visible and shows the empty view only if there were none.
                Log.d("TAG", "onFailure : " + t.getMessage());
                recycler.hideProgress();
                ShowEmptyIfNeeded();
            }
        });
    }

    private void ShowEmptyIfNeeded() {
        // Only the empty case hides the progress here.
        if (adapter.getItem().isEmpty()) {
            recycler.hideProgress();
            recycler.getEmptyView().setVisibility(View.VISIBLE);
        } else {
            recycler.getEmptyView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        recycler.showProgress();
        loadData();
    }

    /** Opens the tapped course's card. */
    @Override
    public void OnLevelSelected(CoursesLevel course) {
        // coursesist takes a list, so the single course is wrapped in one.
        ArrayList<CoursesLevel> courses = new ArrayList<>();
        courses.add(course);
        CoursesActivity_.intent(this).coursesist(courses).start();
    }
}
