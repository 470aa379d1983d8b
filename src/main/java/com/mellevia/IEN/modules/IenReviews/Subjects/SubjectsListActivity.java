/*
 * Shows all review subjects in a three-column grid and reloads them on swipe-to-refresh. After
 * views are bound, AfterViews sets the toolbar title, builds the grid and marks the reviews tab.
 * InitRecyclerView connects the adapter to list_data and starts the first loadData. loadData
 * fetches every subject in one Retrofit call and replaces the adapter's items on a response, or
 * hides the progress on failure; either way the empty view shows when nothing is listed. onRefresh
 * shows the progress again and repeats the same request.
 */
package com.mellevia.IEN.modules.IenReviews.Subjects;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mellevia.IEN.R;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.api.controller.PortalController;
import com.mellevia.IEN.app.Constants;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.BaseResponse.ListBaseResponse;
import com.mellevia.IEN.model.Subject;
import com.mellevia.IEN.modules.Home.HomeTabView;
import com.mellevia.IEN.recyclerview.DataAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_subjects_list)
public class SubjectsListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;

    @ViewById(R.id.recycler)
    public SuperRecyclerView recycler;

    @ViewById(R.id.homeTabView)
    public HomeTabView homeTabView;

    @ViewById(R.id.paddingView)
    public View paddingView;

    /**
     * Initial backing list handed to the adapter; later results arrive through adapter.setItems
     * instead.
     */
    List<Subject> list_data;
    private DataAdapter adapter;

    @AfterViews
    protected void AfterViews() {
        toolbar_title.setText("مراجعات عين");
        InitRecyclerView();
        homeTabView.SetCurrenView(HomeTabView.HomeTab.IEN_REVIEWS);
    }

    private void InitRecyclerView() {
        recycler.getRecyclerView().setHasFixedSize(true);
        // Three cells per row, each inflated from row_subject_list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // With no item animator, replacing every item on refresh does not animate.
        recycler.getRecyclerView().setItemAnimator(null);
        recycler.getRecyclerView().setLayoutManager(layoutManager);
        list_data = new ArrayList<>();
        adapter = new DataAdapter(R.layout.row_subject_list, list_data, recycler.getRecyclerView());
        recycler.setAdapter(adapter);
        // The progress stays visible until a response arrives; loadData hides it only on an empty
        // result or a failed call.
        recycler.showProgress();
        recycler.setRefreshListener(this);
        recycler.setRefreshingColorResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        loadData();

    }

    int Page_num = 1;
    boolean isFirstPage = true;

    /**
     * This method helps to Load Subjects data from server
     */
    private void loadData() {
        PortalController service = RetrofitHelper.getPortalRetrofit().create(PortalController.class);
        // Retrofit's enqueue runs the request off the main thread and, on Android, delivers these
        // callbacks on the main thread, so they can touch views.
        Call<ListBaseResponse<Subject>> call = service.GetAllSubjects();
        call.enqueue(new Callback<ListBaseResponse<Subject>>() {
            @Override
            public void onResponse(Call<ListBaseResponse<Subject>> call, Response<ListBaseResponse<Subject>> response) {
                // Any error body is reported first, and processing continues; a non-success
                // response has a null body, so it becomes an empty list.
                Constants.ShowErrorMsgIfExist(response.errorBody());
                List<Subject> items = null;
                if (response.body() != null)
                    items = response.body().getContent();
                //check if items is null to create new instance
                if (items == null)
                    items = new ArrayList<>();
                // replace adapter items
                adapter.setItems(items);
                // set Adapter
                recycler.setAdapter(adapter);
                // hide Progressbar if no data
                if (items.isEmpty())
                    recycler.hideProgress();
                // show empty view if adapter is empty
                if (adapter.getItem().isEmpty()) {
                    // For example, a success whose content is null becomes an empty list, so the
                    // progress is hidden and the empty view is shown.
                    recycler.getEmptyView().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ListBaseResponse<Subject>> call, Throwable t) {
                // On failure the previous items stay in the adapter, so the empty view appears
                // only when nothing had loaded before.
                Log.d("TAG", "onFailure : " + t.getMessage());
                // hide progress bar if fail
                recycler.hideProgress();
                // show empty view if fail
                if (adapter.getItem().isEmpty()) {
                    recycler.getEmptyView().setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        // Set First Page
        Page_num = 1;
        // Reset isFirstPage to true
        isFirstPage = true;
        if (recycler != null)
            // Show Progressbar
            recycler.showProgress();
        // reload screen data
        loadData();

    }
}
