/*
 * Lists the downloadable files of one course level in a paged SuperRecyclerView with
 * pull-to-refresh and load-more. An intent extra chooses between subject books and teacher guides.
 * AfterViews sets the title, sets up the list, starts the first load and asks for storage
 * permission. Each loadData call sends one request for a page of 30 items. Page_num and
 * isFirstPage, set by onRefresh and onMoreAsked, decide whether the reply replaces the list or is
 * appended to it.
 */
package com.mellevia.IEN.modules.Courses.BookFiles;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.mellevia.IEN.R;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.api.controller.LmsController;
import com.mellevia.IEN.app.Constants;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.BaseResponse.BookFilesBaseModel;
import com.mellevia.IEN.model.BaseResponse.ObjectBaseResponse;
import com.mellevia.IEN.model.CoursesLevel;
import com.mellevia.IEN.model.Files;
import com.mellevia.IEN.recyclerview.DataAdapter;
import com.mellevia.IEN.utils.PermissionManger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_book_files_list)
public class BookFilesListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

    /**
     * Level whose files are listed; loadData reads its id, so it has to be present before the
     * first load.
     */
    @Extra
    CoursesLevel coursesLevel;


    @ViewById(R.id.recycler)
    public SuperRecyclerView recycler;

    /**
     * When true, teacher guides are listed instead of subject books; it picks both the endpoint
     * and the field read from the reply.
     */
    @Extra
    boolean IsTeacherGuides;


    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;

    private DataAdapter adapter;

    /**
     * Page counter starting at 1; page n skips (n-1)*30 items.
     */
    int Page_num = 1;
    boolean isFirstPage = true;

    List<CoursesLevel> list_data;

    @AfterViews
    protected void AfterViews() {
        toolbar_title.setText("");
        if ((coursesLevel != null)) {
            if (IsTeacherGuides) {
                toolbar_title.setText("تحميل أدلة " + coursesLevel.getTitle());
            } else {
                toolbar_title.setText("تحميل كتاب " + coursesLevel.getTitle());
            }
        }

        InitRecyclerView();

        // Asks for storage permission under request code 2563 once the list is set up.
        new PermissionManger(this)
                .setB_storage(true)
                .setI_permissionRequestCode(2563).create();

    }

    private void InitRecyclerView() {

        recycler.getRecyclerView().setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BookFilesListActivity.this);
        recycler.getRecyclerView().setItemAnimator(null);
        recycler.getRecyclerView().setLayoutManager(linearLayoutManager);

        list_data = new ArrayList<>();
        // The adapter starts with the empty list_data and row_book_file rows; loadData later
        // replaces or extends its items.
        adapter = new DataAdapter(R.layout.row_book_file, list_data, recycler.getRecyclerView());
        recycler.setAdapter(adapter);
        // The loading indicator stays until a reply or failure hides it.
        recycler.showProgress();

        recycler.setRefreshListener(this);
        recycler.setRefreshingColorResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        loadData();
    }

    private void loadData() {
        Map<String, String> data = new HashMap<>();
        // Page 1 gives Skip 0 and page 3 gives Skip 60, while Top stays fixed at 30.
        data.put("Skip", (Page_num - 1) * 30 + "");//عدد
        data.put("Top", "30");//عدد
        data.put("treeId", coursesLevel.getId() + "");//عدد

        // The answer is taken as the page asked for, whatever a refresh or load-more set since.
        final boolean firstPage = isFirstPage;
        Callback callback = new Callback<ObjectBaseResponse<BookFilesBaseModel>>() {
            @Override
            public void onResponse(Call<ObjectBaseResponse<BookFilesBaseModel>> call, Response<ObjectBaseResponse<BookFilesBaseModel>> response) {
                // Any server error text is shown before the body is read.
                Constants.ShowErrorMsgIfExist(response.errorBody());

                List<Files> file_list = null;
                if (response.body() != null && response.body().getContent() != null) {
                    if (IsTeacherGuides) {
                        file_list = response.body().getContent().getTeacherGuides();
                    } else {
                        file_list = response.body().getContent().getSubjectBooks();
                    }
                }
                // A missing body or content becomes an empty list, which further down ends paging.
                if (file_list == null) {
                    file_list = new ArrayList<>();
                }

                // A first page replaces all items and arms load-more again, so a refresh after
                // paging ended can page once more.
                if (firstPage) {
                    adapter.setItems(file_list);
                    recycler.setAdapter(adapter);
                    recycler.setupMoreListener(BookFilesListActivity.this, 1);
                } else {
                    // Files already shown are removed from the new page by equals, so a file
                    // already in the list is not added twice.
                    for (int index = 0; index < adapter.getItemCount(); index++) {
                        if ((!file_list.isEmpty() && (file_list.contains(adapter.getItem(index)))))
                            file_list.remove(adapter.getItem(index));
                    }

                    adapter.addItems(file_list);
                }

                // An empty page ends paging: the progress is hidden and the more-listener removed
                // until a refresh arms it again.
                if (file_list.isEmpty()) {
                    recycler.hideProgress();
                    recycler.setupMoreListener(null, 1);
                }

                // The empty view appears only when the adapter holds no items after this reply.
                if (adapter.getItem().isEmpty()) {
                    recycler.getEmptyView().setVisibility(View.VISIBLE);
                }


            }


            @Override
            public void onFailure(Call<ObjectBaseResponse<BookFilesBaseModel>> call, Throwable t) {
                Log.d("TAG", "onFailure : " + t.getMessage());
                // On failure, the failed page is asked again by the next load-more, which is armed
                // again, and the empty view shows only if the list has no items.
                if (!firstPage) Page_num--;
                // Resets every loading indicator so the list does not stay in its loading state
                // after a failed request.
                recycler.setLoadingMore(false);
                recycler.hideMoreProgress();
                recycler.hideProgress();
                if (adapter.getItem().isEmpty()) {
                    recycler.getEmptyView().setVisibility(View.VISIBLE);
                }

            }
        };
        // Both endpoints take the same Skip/Top/treeId map and reply with the same wrapper type,
        // so one callback serves both.
        if (IsTeacherGuides) {
            RetrofitHelper.getLmsRetrofit().create(LmsController.class).getTeacherGuides(data).enqueue(callback);
        } else {
            RetrofitHelper.getLmsRetrofit().create(LmsController.class).getSubjectBooks(data).enqueue(callback);
        }

    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1, and its reply replaces the list.
        Page_num = 1;
        isFirstPage = true;
        if (recycler != null)
            recycler.showProgress();
        loadData();
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        //调用，分页控制
        Page_num = Page_num + 1;
        // Marks the next reply as an appended page; after page 1, this asks for Skip 30.
        isFirstPage = false;
        loadData();
    }

    @Override
    @Click(R.id.toolbar_back)
    protected void toolbar_back() {
        // The toolbar back button behaves like the system back key.
        super.onBackPressed();
    }


}
