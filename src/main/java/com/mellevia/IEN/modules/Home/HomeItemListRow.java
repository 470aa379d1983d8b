/*
 * Renders one card in a horizontal home list and routes a tap on it. bindViews sizes the card from
 * the screen width, shows either a HomeData item (title plus a remote thumbnail) or a CoursesLevel
 * item (title plus a bundled drawable), and shows or hides the video badge from the adapter's
 * type. onClick reads that same adapter type to choose between fetching child course levels,
 * opening a game link, or opening the video list. bindViews must run before any click, since
 * onClick dereferences the adapter that bindViews stores.
 */
package com.mellevia.IEN.modules.Home;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.IEN.R;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.api.controller.LmsController;
import com.mellevia.IEN.app.Constants;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.BaseResponse.ListBaseResponse;
import com.mellevia.IEN.model.CoursesLevel;
import com.mellevia.IEN.model.HomeData;
import com.mellevia.IEN.modules.Courses.select_level.CoursesLevelListActivity_;
import com.mellevia.IEN.modules.IenReviews.SubjectReviews.SubjectReviewsVideosListActivity_;
import com.mellevia.IEN.recyclerview.DataAdapter;
import com.mellevia.IEN.recyclerview.ViewBinder;
import com.mellevia.IEN.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EView
public class HomeItemListRow extends LinearLayout implements ViewBinder<Object>, View.OnClickListener {

    @ViewById(R.id.mainView)
    protected LinearLayout mainView;
    @ViewById(R.id.image)
    protected ImageView image;
    @ViewById(R.id.image_layout)
    protected FrameLayout image_layout;
    @ViewById(R.id.videoImage)
    protected ImageView videoImage;
    @ViewById(R.id.title)
    protected TextView title;
    @ViewById(R.id.progress)
    protected ProgressBar progress;

    @SystemService
    LayoutInflater mLayoutInflater;

    /**
     * Taken from the RecyclerView in bindViews; its type field decides both the video badge and
     * the click routing.
     */
    private DataAdapter adapter;
    /**
     * Set from whichever type the bound item has; bindViews never resets either field to null, so
     * a value from an earlier bind stays until it is overwritten.
     */
    HomeData homeData;
    CoursesLevel coursesLevel;
    Context context;

    public HomeItemListRow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        Init();
    }

    public HomeItemListRow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }

    private void Init() {
        setOnClickListener(this);
    }

    @Override
    public void bindViews(Object item, int position, RecyclerView recyclerView) {
        adapter = (DataAdapter) recyclerView.getAdapter();

        // Phones get 28% of the screen width, e.g. a 1080 px screen gives (int) 302.4 = 302 px.
        int rowWidth = (int) (Utils.getScreenwidth(getContext()) * 0.28);

        // Tablets or landscape get 24% instead, e.g. a 1920 px wide screen gives (int) 460.8 = 460
        // px.
        if (Utils.isTablet(getContext()) || Utils.isLandscape(getContext())) {
            rowWidth = (int) (Utils.getScreenwidth(getContext()) * 0.24d);
        }

        mainView.getLayoutParams().width = rowWidth;
        // The image area is 0.68 of the card width, so a 302 px card gets (int) 205.36 = 205 px.
        image_layout.getLayoutParams().height = (int) (rowWidth * 0.680D);

        if (item instanceof HomeData) {
            homeData = (HomeData) item;
        } else if (item instanceof CoursesLevel) {
            coursesLevel = (CoursesLevel) item;
        }

        // homeData is checked first, so when both fields hold values the HomeData branch wins.
        if (homeData != null) {
            title.setText(homeData.getTitle());
            Utils.loadImage(Constants.GetFullPath(homeData.getThumbnail(), RetrofitHelper.RequestType.PORTAL_URL), image, progress);
        } else if (coursesLevel != null) {
            title.setText(coursesLevel.getTitle());

            // Only non-"SUB" levels with ids 1 to 4 get a dedicated drawable, and the mapping is
            // not by number: id 3 uses leve_1 and id 1 uses leve_3; every other level, including
            // all "SUB" ones, gets the default image.
            if (coursesLevel.getId() == 3 && !coursesLevel.getCodeType().equals("SUB")) {
                image.setImageResource(R.drawable.leve_1);
            } else if (coursesLevel.getId() == 2 && !coursesLevel.getCodeType().equals("SUB")) {
                image.setImageResource(R.drawable.leve_2);
            } else if (coursesLevel.getId() == 4 && !coursesLevel.getCodeType().equals("SUB")) {
                image.setImageResource(R.drawable.leve_4);
            } else if (coursesLevel.getId() == 1 && !coursesLevel.getCodeType().equals("SUB")) {
                image.setImageResource(R.drawable.leve_3);
            } else {
                image.setImageResource(R.drawable.home_default_image);
            }
        }

        // The video badge is hidden in education stage and game lists and shown for every other
        // section type.
        if (adapter.type.getValue() == HomeData.HomeDataType.EDUCATION_STAGES.getValue() || adapter.type.getValue() == HomeData.HomeDataType.GAMES.getValue()) {
            videoImage.setVisibility(View.GONE);
        } else {
            videoImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Education stages fetch the tapped level's children, games open the item's link, and any
        // other type opens the video list with the tapped HomeData selected.
        if (adapter.type.getValue() == HomeData.HomeDataType.EDUCATION_STAGES.getValue()) {
            if (coursesLevel == null) return;
            loadCoursesData();
        } else if (adapter.type.getValue() == HomeData.HomeDataType.GAMES.getValue()) {

            if (homeData == null) return;
            // The link is resolved against the portal base URL, the same way as the thumbnail.
            String url = Constants.GetFullPath(homeData.getLinkOrPath(), RetrofitHelper.RequestType.PORTAL_URL);
            Utils.OpenAttachment(getContext(), url, homeData.getTitle(), homeData.getItemType());

        } else {
            SubjectReviewsVideosListActivity_.intent(getContext()).IShomeData(true).homeDataType(adapter.type).homeDataSelect(homeData).start();
        }
    }

    /**
     * Shows the host activity's progress indicator and asynchronously requests the child levels of
     * coursesLevel by its id; the host context must be a BaseActivity because of the casts here
     * and in both callbacks.
     */
    private void loadCoursesData() {
        if (coursesLevel == null) return;
        ((BaseActivity) getContext()).ShowProgress();

        Call<ListBaseResponse<CoursesLevel>> call = RetrofitHelper.getLmsRetrofit().create(LmsController.class).getCoursesLevelByParentId(coursesLevel.getId());
        call.enqueue(new Callback<ListBaseResponse<CoursesLevel>>() {
            @Override
            public void onResponse(@NonNull Call<ListBaseResponse<CoursesLevel>> call, @NonNull Response<ListBaseResponse<CoursesLevel>> response) {
                ((BaseActivity) getContext()).HideProgress();
                // The error body only drives a message; processing continues, and an error
                // response with no body ends up as an empty list and no navigation.
                Constants.ShowErrorMsgIfExist(response.errorBody());

                List<CoursesLevel> res = null;
                if (response.body() != null) res = response.body().getContent();
                // A missing body or missing content becomes an empty list, so the sort and the
                // emptiness check never see null.
                if (res == null) res = new ArrayList<>();

                // Uses CoursesLevel's own natural ordering.
                Collections.sort(res);

                // With no child levels nothing opens and the user stays on the home screen.
                if (!res.isEmpty()) {
                    // The cast needs an ArrayList; the fallback list created above is one.
                    CoursesLevelListActivity_.intent(getContext()).parentLevels(coursesLevel).coursesLevels((ArrayList<CoursesLevel>) res).start();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ListBaseResponse<CoursesLevel>> call, @NonNull Throwable t) {
                // Failure only logs and hides the progress indicator; the user sees no message.
                Log.d("TAG", "onFailure : " + t.getMessage());
                ((BaseActivity) getContext()).HideProgress();
            }
        });
    }
}
