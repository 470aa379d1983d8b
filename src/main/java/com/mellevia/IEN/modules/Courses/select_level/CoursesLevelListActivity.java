/*
 * Loads course levels into a two-column grid and moves down the tree on taps. After the views are
 * bound, the list either comes ready in coursesLevels or is fetched for parentLevels (id 0 when
 * there is none). Both paths end in ShowLevels, which sorts the list, fills the shared adapter and
 * toggles the empty view. Pull to refresh always fetches again from the server. A tap fetches that
 * level's children before deciding which screen to open, with a progress shown while it waits.
 */
package com.mellevia.IEN.modules.Courses.select_level;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mellevia.IEN.R;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.api.controller.LmsController;
import com.mellevia.IEN.app.Constants;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.BaseResponse.ListBaseResponse;
import com.mellevia.IEN.model.CoursesLevel;
import com.mellevia.IEN.modules.Courses.CoursesActivity_;
import com.mellevia.IEN.modules.Home.HomeTabView;
import com.mellevia.IEN.recyclerview.DataAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Browses the courses tree one level at a time: the stages (children of the root, id 0), or the
 * levels given with parentLevels/coursesLevels. Tapping a level opens its children here again,
 * or, once they are subjects (codeType "SUB"), the course cards (CoursesActivity). The tab bar
 * shows only with showTab.
 */
@EActivity(R.layout.activity_courses_level_list)
public class CoursesLevelListActivity extends BaseActivity implements OnCoursesLevelSelected, SwipeRefreshLayout.OnRefreshListener {

    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;
    @ViewById(R.id.recycler)
    protected SuperRecyclerView recycler;
    @ViewById(R.id.homeTabView)
    public HomeTabView homeTabView;
    @ViewById(R.id.paddingView)
    public View paddingView;

    /**
     * Off unless the caller asks for it, so nested level lists show no tab bar.
     */
    @Extra
    boolean showTab = false;
    @Extra
    CoursesLevel parentLevels;
    /**
     * Children already fetched by the previous list; when this is non-empty, no request is made on
     * start.
     */
    @Extra
    ArrayList<CoursesLevel> coursesLevels;

    /**
     * Created in InitRecyclerView before any request, because the failure callback reads its
     * items.
     */
    private DataAdapter adapter;

    @AfterViews
    protected void AfterViews() {
        toolbar_title.setText("المقررات الدراسية");
        if (parentLevels != null && parentLevels.getTitle() != null)
            toolbar_title.setText(parentLevels.getTitle());
        homeTabView.SetCurrenView(HomeTabView.HomeTab.COURSES);
        if (!showTab) {
            homeTabView.setVisibility(View.GONE);
            paddingView.setVisibility(View.GONE);
        }
        InitRecyclerView();
    }

    private void InitRecyclerView() {
        recycler.getRecyclerView().setItemAnimator(null);
        recycler.getRecyclerView().setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new DataAdapter(R.layout.row_courses_level, new ArrayList<CoursesLevel>(), recycler.getRecyclerView());
        recycler.setAdapter(adapter);
        recycler.setRefreshListener(this);
        recycler.setRefreshingColorResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        // A list passed in is shown as it is, though ShowLevels sorts it in place.
        if (coursesLevels != null && !coursesLevels.isEmpty()) {
            ShowLevels(coursesLevels);
        } else {
            recycler.showProgress();
            loadData();
        }
    }

    /** The children of parentLevels, or of the root when there is none. */
    private void loadData() {
        // 0 asks for the root's children, the stages.
        int parentId = parentLevels == null ? 0 : parentLevels.getId();
        RetrofitHelper.getLmsRetrofit().create(LmsController.class).getCoursesLevelByParentId(parentId).enqueue(new Callback<ListBaseResponse<CoursesLevel>>() {
            @Override
            public void onResponse(Call<ListBaseResponse<CoursesLevel>> call, Response<ListBaseResponse<CoursesLevel>> response) {
                // An error body is shown if present; a missing body or content still ends in
                // ShowLevels with an empty list, which shows the empty view.
                Constants.ShowErrorMsgIfExist(response.errorBody());
                List<CoursesLevel> list = null;
                if (response.body() != null)
                    list = response.body().getContent();
                ShowLevels(list == null ? new ArrayList<CoursesLevel>() : list);
            }

            @Override
            public void onFailure(Call<ListBaseResponse<CoursesLevel>> call, Throwable t) {
                Log.d("TAG", "onFailure : " + t.getMessage());
                recycler.hideProgress();
                // On failure the items already shown stay; the empty view appears only when there
                // are none.
                if (adapter.getItem().isEmpty())
                    recycler.getEmptyView().setVisibility(View.VISIBLE);
            }
        });
    }

    private void ShowLevels(List<CoursesLevel> levels) {
        // Sorts by CoursesLevel's natural order, in place, so the caller's list, including the
        // coursesLevels extra, is reordered too. levels must not be null.
        Collections.sort(levels);
        adapter.setItems(levels);
        recycler.setAdapter(adapter);
        if (levels.isEmpty()) {
            recycler.hideProgress();
            recycler.getEmptyView().setVisibility(View.VISIBLE);
        } else {
            recycler.getEmptyView().setVisibility(View.GONE);
        }
    }

    /**
     * Fetches from the server even when the list came in coursesLevels, using parentLevels as the
     * parent.
     */
    @Override
    public void onRefresh() {
        recycler.showProgress();
        loadData();
    }

    /**
     * A subject opens as a course card. Another level opens its children: as course cards when
     * they are subjects, else as a new level list; with none, a message.
     */
    @Override
    public void OnLevelSelected(final CoursesLevel level) {
        // A subject goes straight to the course cards as a one-item list, with no request.
        if ("SUB".equals(level.getCodeType())) {
            ArrayList<CoursesLevel> subject = new ArrayList<>();
            subject.add(level);
            CoursesActivity_.intent(this).coursesist(subject).start();
            return;
        }
        // Shown while the children load; both callbacks hide it again.
        ShowProgress();
        RetrofitHelper.getLmsRetrofit().create(LmsController.class).getCoursesLevelByParentId(level.getId()).enqueue(new Callback<ListBaseResponse<CoursesLevel>>() {
            @Override
            public void onResponse(Call<ListBaseResponse<CoursesLevel>> call, Response<ListBaseResponse<CoursesLevel>> response) {
                HideProgress();
                Constants.ShowErrorMsgIfExist(response.errorBody());
                ArrayList<CoursesLevel> children = null;
                if (response.body() != null)
                    children = response.body().getContent();
                // With no children, the user stays on this list and sees a warning.
                if (children == null || children.isEmpty()) {
                    MainApplication.Toast("لا توجد مقررات في هذا المستوى", SweetAlertDialog.WARNING_TYPE);
                    return;
                }
                // One subject among the children is enough: for [stage, SUB], both go to
                // CoursesActivity, unsorted.
                boolean subjects = false;
                for (CoursesLevel child : children)
                    if (child != null && "SUB".equals(child.getCodeType()))
                        subjects = true;
                if (subjects) {
                    // The tapped level is passed as coursesLevel along with its children.
                    CoursesActivity_.intent(CoursesLevelListActivity.this).coursesLevel(level).coursesist(children).start();
                } else {
                    Collections.sort(children);
                    // Passing the children as coursesLevels lets the new list show them without a
                    // second request; the new list takes its title from the tapped level.
                    CoursesLevelListActivity_.intent(CoursesLevelListActivity.this).parentLevels(level).coursesLevels(children).start();
                }
            }

            @Override
            public void onFailure(Call<ListBaseResponse<CoursesLevel>> call, Throwable t) {
                Log.d("TAG", "onFailure : " + t.getMessage());
                HideProgress();
                // Unlike the initial load, a failed tap shows an error toast and keeps the current
                // list.
                MainApplication.ErrorToast();
            }
        });
    }
}
