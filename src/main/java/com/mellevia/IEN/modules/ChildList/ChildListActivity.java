/*
 * Shows the logged-in user's children in a pull-to-refresh list. After the views are bound,
 * InitRecyclerView builds the list and adapter once and sends a request for the user's sons, keyed
 * by the stored login ID. The response replaces the adapter's items, or the empty view is shown
 * when no children came back. A refresh gesture resets the paging fields, shows the progress
 * indicator again and repeats the same request. The adapter is created before the first loadData
 * call, because both callbacks read it.
 */
package com.mellevia.IEN.modules.ChildList;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mellevia.IEN.R;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.api.controller.AuthController;
import com.mellevia.IEN.app.Constants;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.BaseResponse.ListBaseResponse;
import com.mellevia.IEN.model.Children;
import com.mellevia.IEN.recyclerview.DataAdapter;
import com.mellevia.IEN.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_child_list)
public class ChildListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @ViewById(R.id.recycler)
    protected SuperRecyclerView recycler;

    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;

    /**
     * Shared with the network callbacks, which replace its items on every response; it is built
     * over list_data using the row_child layout.
     */
    DataAdapter adapter;
    List<Children> list_data;
    /**
     * Page_num and isFirstPage are reset to 1 and true on each refresh; the request body built in
     * loadData carries only the user ID.
     */
    int Page_num = 1;
    boolean isFirstPage = true;

    @AfterViews
    protected void AfterViews() {
        toolbar_title.setText("أبنائي");
        InitRecyclerView();
    }

    private void InitRecyclerView() {
        recycler.getRecyclerView().setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler.getRecyclerView().setItemAnimator(null);
        recycler.getRecyclerView().setLayoutManager(layoutManager);
        list_data = new ArrayList<>();
        adapter = new DataAdapter(R.layout.row_child, list_data, recycler.getRecyclerView());
        recycler.setAdapter(adapter);
        // Progress stays visible until a callback runs; it is hidden on failure or when the
        // response holds no children.
        recycler.showProgress();
        recycler.setRefreshListener(this);
        recycler.setRefreshingColorResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        // The first request is sent only after the adapter exists, so the callbacks never see a
        // null adapter.
        loadData();
    }

    private void loadData() {
        JSONObject object = new JSONObject();
        try {
            // If this put throws, the stack trace is printed and the request is still sent with an
            // empty JSON object.
            object.put("userId", MainApplication.sMyPrefs.UserLoginID().get());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitHelper.getAuthRetrofit()
                .create(AuthController.class)
                .GetUserSons(Utils.getJsonRequestBody(object.toString()))
                .enqueue(new Callback<ListBaseResponse<Children>>() {
                    @Override
                    public void onResponse(Call<ListBaseResponse<Children>> call, Response<ListBaseResponse<Children>> response) {
                        // Any error body is reported before the body is read; on an HTTP error the
                        // body is null, so the list is cleared below.
                        Constants.ShowErrorMsgIfExist(response.errorBody());
                        List<Children> data = response.body() != null ? response.body().getContent() : null;
                        // A null body and a null content list both become an empty list, so
                        // setItems and isEmpty never receive null.
                        data = data == null ? new ArrayList<>() : data;
                        adapter.setItems(data);
                        recycler.setAdapter(adapter);
                        if (data.isEmpty()) recycler.hideProgress();

                        // For example, a successful response with zero children leaves the adapter
                        // empty, so the empty view replaces the list.
                        if (adapter.getItem().isEmpty()) recycler.getEmptyView().setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onFailure(Call<ListBaseResponse<Children>> call, Throwable t) {
                        // After a failure, previously loaded items stay on screen; the empty view
                        // appears only if nothing had been loaded yet.
                        Log.d("TAG", "onFailure : " + t.getMessage());
                        recycler.hideProgress();
                        if (adapter.getItem().isEmpty()) recycler.getEmptyView().setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onRefresh() {
        Page_num = 1;
        isFirstPage = true;
        if (recycler != null)
            recycler.showProgress();
        loadData();
    }
}
