/*
 * Shows the list returned by GetUserFavorites vertically: AfterViews sets the title and builds the
 * list, loadData fetches the items and replaces the adapter's contents, and pull to refresh
 * repeats the fetch. ShowEmptyIfNeeded switches the empty view after each reply or failure.
 */
package com.mellevia.IEN.modules.Favorite;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mellevia.IEN.R;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.api.controller.LmsController;
import com.mellevia.IEN.app.Constants;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.BaseResponse.ListBaseResponse;
import com.mellevia.IEN.model.Favorite;
import com.mellevia.IEN.recyclerview.DataAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's favourites (lessons, activities, course books, teacher guides); a tap opens one
 * (FavoriteListRow). Pull to refresh reloads them.
 */
@EActivity(R.layout.activity_favorite_list)
public class FavoriteListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;
    @ViewById(R.id.recycler)
    protected SuperRecyclerView recycler;

    private DataAdapter adapter;
    List<Favorite> list_data;

    @AfterViews
    protected void AfterViews() {
        toolbar_title.setText("المفضلة");
        InitRecyclerView();
    }

    private void InitRecyclerView() {
        // Declares that item changes do not resize the RecyclerView itself.
        recycler.getRecyclerView().setHasFixedSize(true);
        // No item animations when setItems swaps the list.
        recycler.getRecyclerView().setItemAnimator(null);
        recycler.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        list_data = new ArrayList<>();
        adapter = new DataAdapter(R.layout.row_favorite, list_data, recycler.getRecyclerView());
        recycler.setAdapter(adapter);
        recycler.showProgress();
        recycler.setRefreshListener(this);
        recycler.setRefreshingColorResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        loadData();
    }

    private void loadData() {
        // Takes no arguments; Retrofit on Android runs both callbacks on the main thread.
        RetrofitHelper.getLmsRetrofit().create(LmsController.class).GetUserFavorites().enqueue(new Callback<ListBaseResponse<Favorite>>() {
            @Override
            public void onResponse(Call<ListBaseResponse<Favorite>> call, Response<ListBaseResponse<Favorite>> response) {
                Constants.ShowErrorMsgIfExist(response.errorBody());
                List<Favorite> list = null;
                if (response.body() != null)
                    list = response.body().getContent();
                // A null body or content becomes an empty list, so the adapter never receives null
                // and an error reply clears the old rows.
                list_data = list == null ? new ArrayList<Favorite>() : list;
                adapter.setItems(list_data);
                // Re-attached after the items change, as in the first setup.
                recycler.setAdapter(adapter);
                ShowEmptyIfNeeded();
            }

            @Override
            public void onFailure(Call<ListBaseResponse<Favorite>> call, Throwable t) {
                Log.d("TAG", "onFailure : " + t.getMessage());
                // Failure leaves the adapter's items alone, so previous rows stay on screen.
                recycler.hideProgress();
                ShowEmptyIfNeeded();
            }
        });
    }

    private void ShowEmptyIfNeeded() {
        // Progress is hidden here only when there are no items; e.g. zero favourites show the
        // empty view.
        if (adapter.getItem().isEmpty()) {
            recycler.hideProgress();
            recycler.getEmptyView().setVisibility(View.VISIBLE);
        } else {
            recycler.getEmptyView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Repeats the fetch; its reply replaces the whole list.
        recycler.showProgress();
        loadData();
    }
}
