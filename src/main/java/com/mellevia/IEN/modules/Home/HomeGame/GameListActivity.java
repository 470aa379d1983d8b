/*
 * Shows game media items in a two-column grid and fetches them from the portal service in pages of
 * 30. AfterViews sets the title and calls InitRecyclerView, which builds the adapter and starts
 * the first loadData. Pull-to-refresh resets to page 1 and load-more moves to the next page; both
 * then call loadData again. Page_num and isFirstPage are shared state: these callbacks set them,
 * and loadData reads them to build the request and to choose between replacing and appending the
 * adapter's items.
 */
package com.mellevia.IEN.modules.Home.HomeGame;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mellevia.IEN.R;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.api.controller.PortalController;
import com.mellevia.IEN.app.Constants;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.BaseResponse.MediaContentsBaseModel;
import com.mellevia.IEN.model.BaseResponse.ObjectBaseResponse;
import com.mellevia.IEN.model.HomeData;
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

@EActivity(R.layout.activity_game_list)
public class GameListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    @ViewById(R.id.recycler)
    public SuperRecyclerView recycler;
    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;
    /**
     * Set to GAMES in AfterViews; its value is sent as CategoryId in each request.
     */
    protected HomeData.HomeDataType homeDataType;
    List<HomeData> list_data;
    private DataAdapter adapter;
    /**
     * One-based page number; page n skips (n-1)*30 items, so page 3 skips 60.
     */
    int Page_num = 1;
    /**
     * When true, the next response replaces the adapter's items and arms load-more; when false, it
     * appends to them.
     */
    boolean isFirstPage = true;

    @AfterViews
    protected void AfterViews() {
        toolbar_title.setText("");
        homeDataType = HomeData.HomeDataType.GAMES;
        toolbar_title.setText(HomeData.HomeDataType.getName(homeDataType));
        InitRecyclerView();
    }

    private void InitRecyclerView() {
        recycler.getRecyclerView().setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recycler.getRecyclerView().setItemAnimator(null);
        recycler.getRecyclerView().setLayoutManager(gridLayoutManager);
        list_data = new ArrayList<>();
        adapter = new DataAdapter(R.layout.row_game_list, list_data, recycler.getRecyclerView());
        recycler.setAdapter(adapter);
        // The progress indicator stays up until a response or failure hides it.
        recycler.showProgress();
        recycler.setRefreshListener(this);
        recycler.setRefreshingColorResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent,
                R.color.colorAccent);
        // Page_num is 1 and isFirstPage is true here, so the first response takes the replace
        // branch.
        loadData();
    }

    private void loadData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The page size of 30 appears both here and in Top, so the two must change together;
            // if a put throws, the request is still sent with the fields added before it.
            jsonObject.put("Skip", (Page_num - 1) * 30);
            jsonObject.put("Top", 30);
            jsonObject.put("CategoryId", homeDataType.getValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The answer is taken as the page asked for, whatever a refresh or load-more set since.
        final boolean firstPage = isFirstPage;
        RetrofitHelper.getPortalRetrofit()
                .create(PortalController.class)
                .GetPagedMediaContents(Utils.getJsonRequestBody(jsonObject.toString()))
                .enqueue(new Callback<ObjectBaseResponse<MediaContentsBaseModel>>() {
                    @Override
                    public void onResponse(@NonNull Call<ObjectBaseResponse<MediaContentsBaseModel>> call,
                                           @NonNull Response<ObjectBaseResponse<MediaContentsBaseModel>> response) {
                        // An error body is shown but processing goes on; a failed HTTP response
                        // has a null body and is handled as an empty page.
                        Constants.ShowErrorMsgIfExist(response.errorBody());
                        MediaContentsBaseModel model = response.body() != null ?
                                response.body().getContent() : null;
                        List<HomeData> games = (model != null) ?
                                model.getMediaContents() : null;
                        // A null at any level becomes an empty list, so the code below needs no
                        // null checks on games.
                        games = (games == null) ? new ArrayList<>() : games;
                        if (firstPage) {
                            adapter.setItems(games);
                            recycler.setAdapter(adapter);
                            // Load-more is armed only here, so after it has been turned off only a
                            // refresh brings it back.
                            recycler.setupMoreListener(GameListActivity.this, 1);

                        } else {

                            // drop items the adapter already shows
                            for (int i = 0; i < adapter.getItemCount(); i++) {
                                if (!games.isEmpty()) {
                                    if (games.contains(adapter.getItem(i))) {
                                        games.remove(adapter.getItem(i));
                                    }
                                }
                            }

                            adapter.addItems(games);
                        }
                        // An empty page turns off load-more by passing a null listener. This
                        // includes a page that was made up only of duplicates.
                        if (games.isEmpty()) {
                            recycler.setupMoreListener(null, 1);
                            recycler.hideProgress();
                        }
                        // The empty view is shown only when the adapter holds no items at all, so
                        // an empty later page keeps the existing grid.
                        if (adapter.getItem().isEmpty()) {
                            recycler.getEmptyView().setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onFailure(@NonNull Call<ObjectBaseResponse<MediaContentsBaseModel>> call,
                                          @NonNull Throwable t) {
                        Log.d("TAG", "onFailure : " + t.getMessage());
                        // The failed page is asked again by the next load-more instead of skipped,
                        // and load-more is armed again.
                        if (!firstPage) Page_num--;
                        recycler.setLoadingMore(false);
                        recycler.hideMoreProgress();
                        recycler.hideProgress();
                        if (adapter.getItem().isEmpty()) {
                            recycler.getEmptyView().setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // The response to this request replaces all items and re-arms load-more.
        Page_num = 1;
        isFirstPage = true;
        if (recycler != null)
            recycler.showProgress();
        loadData();
    }


    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // The page is advanced before the request; onFailure takes the increment back. Setting
        // isFirstPage to false makes the response append.
        Page_num++;
        isFirstPage = false;
        loadData();
    }
}
