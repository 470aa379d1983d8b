/*
 * Lists the user's courses as swipeable cards in a pager whose adapter receives the course list.
 * After views bind, AfterViews sets the title and calls loadData, which requests up to 10000
 * courses for the user's stored preference from the LMS service. Both the success and the failure
 * callbacks hide the progress indicator and call InitCardITem. InitCardITem either shows the empty
 * view or builds the pager. list_data holds the last fetched list and is read only from those
 * callbacks.
 */
package com.mellevia.IEN.modules.PlanYourLesson.CourseDistributionPlans;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mellevia.IEN.R;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.api.controller.LmsController;
import com.mellevia.IEN.app.Constants;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.BaseResponse.BookFilesBaseModel;
import com.mellevia.IEN.model.BaseResponse.ObjectBaseResponse;
import com.mellevia.IEN.model.CoursesLevel;
import com.mellevia.IEN.modules.Courses.BookCardView.ShadowTransformer;
import com.mellevia.IEN.utils.Utils;
import com.mellevia.IEN.utils.custom.RtlViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_course_distribution_plans_list)
public class CourseDistributionPlansListActivity extends BaseActivity {


    @ViewById(R.id.viewPager)
    protected RtlViewPager mViewPager;

    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;

    @ViewById(R.id.empty_view)
    protected TextView empty_view;

    @AfterViews
    protected void AfterViews() {

        toolbar_title.setText("طباعة خطط توزيع المقررات");

        loadData();
    }

    /**
     * Courses from the last response. It stays null if the request fails or the body has no
     * content.
     */
    List<CoursesLevel> list_data;
    CourseDistributionPlansPagerAdapter courseDistributionPlansPagerAdapter;
    ShadowTransformer mFragmentCardShadowTransformer;

    public void loadData()
    {

        // Shown before the request and hidden in both callbacks.
        ShowProgress();
        LmsController lmsController = RetrofitHelper.getLmsRetrofit().create(LmsController.class);
        Map<String, String> map = new HashMap<>();
        // skip 0 with top 10000 asks for records from the first one, capped at 10000, in a single
        // call.
        map.put("skip", "0");
        map.put("top", "10000");
        // The preference id is turned into a string by concatenation with an empty string.
        map.put("pref", MainApplication.sMyPrefs.UserPrefID().get() + "");
        lmsController.getMyCourses(map).enqueue(new Callback<ObjectBaseResponse<BookFilesBaseModel>>() {
            @Override
            public void onResponse(Call<ObjectBaseResponse<BookFilesBaseModel>> call, Response<ObjectBaseResponse<BookFilesBaseModel>> response) {
                HideProgress();
                // Any error body is reported, but processing continues, so a failed HTTP status
                // still reaches InitCardITem with list_data unchanged.
                Constants.ShowErrorMsgIfExist(response.errorBody());
                if(response.body() != null)
                    if(response.body().getContent() != null)
                    {
                        list_data = response.body().getContent().getCourses();
                    }


                // Runs for both empty and non-empty results, so the empty view is updated either
                // way.
                InitCardITem();
            }
            @Override
            public void onFailure(Call<ObjectBaseResponse<BookFilesBaseModel>> call, Throwable t) {
                Log.d("TAG", "onFailure : " + t.getMessage());
                HideProgress();
                InitCardITem();
            }
        });

    }

    private void InitCardITem() {
        // A null or empty list shows the empty view and leaves the pager without an adapter.
        if(list_data == null || list_data.isEmpty()) {
            empty_view.setVisibility(View.VISIBLE); return;
        }
        empty_view.setVisibility(View.GONE);
        if(list_data == null)
            list_data = new ArrayList<>();
        courseDistributionPlansPagerAdapter = new CourseDistributionPlansPagerAdapter(getSupportFragmentManager(),
               Utils.dpToPixels(2, this),list_data);
        // The transformer is built from both the pager and the adapter, and is installed only
        // after the adapter is set on the pager.
        mFragmentCardShadowTransformer = new ShadowTransformer(mViewPager, courseDistributionPlansPagerAdapter);
        mFragmentCardShadowTransformer.enableScaling(true);
        mViewPager.setAdapter(courseDistributionPlansPagerAdapter);
        mViewPager.setPageTransformer(false, mFragmentCardShadowTransformer);
        // An offscreen limit equal to the course count keeps every page built. For example, 12
        // courses keep all 12 pages alive, so memory grows with the list.
        mViewPager.setOffscreenPageLimit(list_data.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
