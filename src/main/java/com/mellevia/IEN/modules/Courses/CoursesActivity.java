/*
 * Shows a pager of course cards with a second pager of lessons that follows it, filled either from
 * a list handed in at launch or from one of two server calls. AfterViews picks the source: the
 * user's own courses through getMyCoursesBooks, or otherwise getStudentBooks, which uses the
 * supplied list or fetches the children of coursesLevel. Each path stores its result in myBooks
 * and ends in InitCardITem. InitCardITem either shows the empty view or gives the same list to
 * both pager adapters, so page positions line up.
 */
package com.mellevia.IEN.modules.Courses;

import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mellevia.IEN.R;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.api.controller.LmsController;
import com.mellevia.IEN.app.Constants;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.BaseResponse.BookFilesBaseModel;
import com.mellevia.IEN.model.BaseResponse.ListBaseResponse;
import com.mellevia.IEN.model.BaseResponse.ObjectBaseResponse;
import com.mellevia.IEN.model.CoursesLevel;
import com.mellevia.IEN.model.User;
import com.mellevia.IEN.modules.Courses.BookCardView.BookCardFragmentPagerAdapter;
import com.mellevia.IEN.modules.Courses.BookCardView.ShadowTransformer;
import com.mellevia.IEN.modules.Courses.Lesson.LessonFragmentPagerAdapter;
import com.mellevia.IEN.utils.Utils;
import com.mellevia.IEN.utils.custom.RtlNonSwipeableViewPager;
import com.mellevia.IEN.utils.custom.RtlViewPager;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.courses_activity)
public class CoursesActivity extends BaseActivity {

    @ViewById(R.id.toolbar_title)
    TextView toolbar_title;

    /**
     * Its id is sent as the parent id when the level's children are fetched. When it is null, 0 is
     * sent instead.
     */
    @Extra
    CoursesLevel coursesLevel;

    @Extra
    boolean myCourses;

    /**
     * When this list is non-null and non-empty it is shown directly and no request is made. It is
     * sorted in place, so the caller's list object is reordered.
     */
    @Extra
    ArrayList<CoursesLevel> coursesist ;

    @ViewById(R.id.empty_view)
    LinearLayout empty_view;

    @ViewById(R.id.viewPager)
    RtlViewPager mViewPager;
    /**
     * This pager does not respond to card swipes itself. Its current page is set from the card
     * pager's onPageSelected.
     */
    @ViewById(R.id.lesson_viewPager)
    RtlNonSwipeableViewPager lesson_viewPager;

    private BookCardFragmentPagerAdapter mFragmentCardAdapter;
    private ShadowTransformer mFragmentCardShadowTransformer;

    private LessonFragmentPagerAdapter mLessonFragmentPagerAdapter;

    /**
     * Both pager adapters receive this one list. It stays null until a load assigns it, and
     * InitCardITem turns a null value into an empty list.
     */
    List<CoursesLevel> myBooks;
    CoursesLevel booksSelect;
    /**
     * The toolbar title is set three times in order, and each later call overrides the earlier
     * one. The final text depends on myCourses and then on User.IS_TEACHER().
     */
    @AfterViews
    protected void AfterViews() {
        toolbar_title.setText("المقررات الدراسية");
        // The empty view is hidden before any data arrives, so it becomes visible only when
        // InitCardITem finds nothing to show.
        empty_view.setVisibility(View.GONE);
        CreateAppFolder();
        if (myCourses) {
            toolbar_title.setText("مقرراتي");
            if (User.IS_TEACHER()) {
                toolbar_title.setText("مقرراتي و الأدلة");
            }
            getMyCoursesBooks();
        } else {
            getStudentBooks();

        }
    }

    /**
     * mkdirs also creates any missing parent folders. Its boolean result is ignored, so a failure
     * to create the folder goes unnoticed here. This runs each time the screen's views are bound.
     */
    private void CreateAppFolder() {
        final File mediaStorageDir = new File(Environment.getExternalStorageDirectory(),
                "Ein");
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
    }

    /**
     * There are two paths. A non-empty supplied list is sorted and shown at once. Otherwise the
     * list is fetched asynchronously, and InitCardITem runs from the callback.
     */
    public void getStudentBooks() {
        if (coursesist != null && !coursesist.isEmpty()) {
            // A Collator for the "ar" locale orders titles by that locale's collation rules
            // instead of by raw character codes.
            Collator arabicCollator = Collator.getInstance(new Locale("ar"));
            Collections.sort(coursesist, new Comparator<CoursesLevel>() {
                @Override
                public int compare(CoursesLevel level, CoursesLevel other) {
                    return arabicCollator.compare(level.getTitle(), other.getTitle());
                }
            });
            // myBooks now refers to the same list object as coursesist, not to a copy.
            myBooks = coursesist;
            InitCardITem();
            return;
        }

        ShowProgress();
        LmsController service = RetrofitHelper.getLmsRetrofit().create(LmsController.class);
        service.getCoursesLevelByParentId(coursesLevel == null ? 0 : coursesLevel.getId()).enqueue(new Callback<ListBaseResponse<CoursesLevel>>() {
            @Override
            public void onResponse(Call<ListBaseResponse<CoursesLevel>> call, Response<ListBaseResponse<CoursesLevel>> response) {
                HideProgress();
                // If the body is null, myBooks keeps its earlier value, which is null on a first
                // load, and the empty view is shown.
                Constants.ShowErrorMsgIfExist(response.errorBody());
                if (response.body() != null) {
                    myBooks = response.body().getContent();
                }
                if (myBooks != null) {
                    Collator arabicCollator = Collator.getInstance(new Locale("ar"));
                    Collections.sort(myBooks, new Comparator<CoursesLevel>() {
                        @Override
                        public int compare(CoursesLevel level, CoursesLevel other) {
                            return arabicCollator.compare(level.getTitle(), other.getTitle());
                        }
                    });
                }
                InitCardITem();
            }

            @Override
            public void onFailure(Call<ListBaseResponse<CoursesLevel>> call, Throwable t) {
                // On failure myBooks is left unchanged, so on a first load InitCardITem shows the
                // empty view.
                Log.d("TAG", "onFailure : " + t.getMessage());
                HideProgress();
                InitCardITem();
            }
        });
    }

    /**
     * Asks for the user's courses in a single page. skip 0 and top 10000 ask for up to 10000
     * entries from the start, and pref is the stored preference id. InitCardITem runs from either
     * callback.
     */
    public void getMyCoursesBooks() {
        ShowProgress();
        Map<String, String> params = new HashMap<>();
        params.put("skip", "0");
        params.put("top", "10000");
        params.put("pref", String.valueOf(MainApplication.sMyPrefs.UserPrefID().get()));
        LmsController service = RetrofitHelper.getLmsRetrofit().create(LmsController.class);
        service.getMyCourses(params).enqueue(new Callback<ObjectBaseResponse<BookFilesBaseModel>>() {
            @Override
            public void onResponse(Call<ObjectBaseResponse<BookFilesBaseModel>> call, Response<ObjectBaseResponse<BookFilesBaseModel>> response) {
                HideProgress();
                Constants.ShowErrorMsgIfExist(response.errorBody());
                // Both the body and its content are checked before getCourses is read. A null
                // course list from getCourses is still handled by InitCardITem.
                if (response.body() != null && response.body().getContent() != null) {
                    myBooks = response.body().getContent().getCourses();
                }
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

    /**
     * The lesson adapter is built before the card adapter, and both use myBooks. Card page i and
     * lesson page i therefore refer to the same entry.
     */
    private void InitCardITem() {
        if (myBooks == null) myBooks = new ArrayList<>();
        if (myBooks.isEmpty()){
            empty_view.setVisibility(View.VISIBLE);
            return;
        }
        initLessonItem();
        mFragmentCardAdapter = new BookCardFragmentPagerAdapter(getSupportFragmentManager(), Utils.dpToPixels(2, this), myBooks);
        mFragmentCardShadowTransformer = new ShadowTransformer(mViewPager, mFragmentCardAdapter);
        mFragmentCardShadowTransformer.enableScaling(true);
        mViewPager.setAdapter(mFragmentCardAdapter);
        // false keeps the normal drawing order of pages, and the shadow transformer is applied to
        // each page as it scrolls.
        mViewPager.setPageTransformer(false, mFragmentCardShadowTransformer);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the two pagers in step. For example, selecting the third card, position 2,
                // moves the lesson pager to position 2.
                lesson_viewPager.setCurrentItem(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initLessonItem() {
        mLessonFragmentPagerAdapter = new LessonFragmentPagerAdapter(getSupportFragmentManager(),myBooks);
        lesson_viewPager.setAdapter(mLessonFragmentPagerAdapter);
    }
}
