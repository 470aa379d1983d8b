/*
 * Lists a student's exams as swipeable cards. A student sees exams for their own login id and
 * cannot add any; anyone else sees exams for the child passed as an extra and can add one.
 * loadData fetches the list, and InitCardITem builds a new pager adapter of cards from it.
 * UpdateList repeats both steps, and it is called by the cards after a send or delete, and by
 * onActivityResult when a screen returns RESULT_OK.
 */
package com.mellevia.IEN.modules.exams.ChildExam;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.mellevia.IEN.R;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.api.controller.LmsController;
import com.mellevia.IEN.app.Constants;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.BaseResponse.ExamListBaseModel;
import com.mellevia.IEN.model.BaseResponse.ObjectBaseResponse;
import com.mellevia.IEN.model.Children;
import com.mellevia.IEN.model.ExamsList;
import com.mellevia.IEN.model.User;
import com.mellevia.IEN.modules.Courses.BookCardView.ShadowTransformer;
import com.mellevia.IEN.modules.exams.ChildExam.AddExamToChild.AddExamToChildActivity_;
import com.mellevia.IEN.utils.Utils;
import com.mellevia.IEN.utils.custom.RtlViewPager;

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

@EActivity(R.layout.activity_child_exam_list)
public class ChildExamListActivity extends BaseActivity {

    @ViewById(R.id.add_exam)
    protected ImageView add_exam;
    @ViewById(R.id.viewPager)
    protected RtlViewPager mViewPager;
    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;
    @ViewById(R.id.empty_view)
    protected TextView empty_view;

    ChidExamPagerAdapter mChidExamPagerAdapter;
    ShadowTransformer mFragmentCardShadowTransformer;

    /**
     * Optional extra. When it is null for a non-student, exams are requested for id -1.
     */
    @Extra
    Children children;

    /**
     * Holds the last list that arrived; a failed load, or one with no content, leaves it as it
     * was.
     */
    List<ExamsList> list_data;

    @AfterViews
    protected void AfterViews() {

        if (User.IS_STUDENT()) {
            toolbar_title.setText("اختبارات ولي الأمر");
            add_exam.setVisibility(View.GONE);
        } else {
            toolbar_title.setText("اختبر ابنك");
            add_exam.setVisibility(View.VISIBLE);
        }

        loadData();

    }

    /**
     * The id is the login id for a student, otherwise the child's id, otherwise -1. The request
     * sends skip 0 and top 10000 along with it. ShowProgress here is matched by HideProgress in
     * both callbacks.
     */
    private void loadData() {
        ShowProgress();
        String id = "-1";
        if (User.IS_STUDENT()) {
            id = MainApplication.sMyPrefs.UserLoginID().get();
        } else if (children != null) {
            id = children.getId();
        }
        Map<String, String> map = new HashMap<>();
        map.put("skip", "0");
        map.put("top", "10000");
        map.put("Id", id);

        RetrofitHelper
                .getLmsRetrofit()
                .create(LmsController.class)
                .getStudentExamList(map)
                .enqueue(new Callback<ObjectBaseResponse<ExamListBaseModel>>() {
                    @Override
                    public void onResponse(Call<ObjectBaseResponse<ExamListBaseModel>> call, Response<ObjectBaseResponse<ExamListBaseModel>> response) {
                        HideProgress();

                        Constants.ShowErrorMsgIfExist(response.errorBody());

                        // Only a body with content replaces list_data. Otherwise the earlier list
                        // stays: after a load of 3 exams, a later reload with no body still
                        // rebuilds those 3 cards.
                        if (response.body() != null && response.body().getContent() != null) {
                            list_data = response.body().getContent().getList();
                        }

                        InitCardITem();
                    }

                    @Override
                    public void onFailure(Call<ObjectBaseResponse<ExamListBaseModel>> call, Throwable t) {
                        Log.d("TAG", "onFailure : " + t.getMessage());
                        HideProgress();

                        // A failure also rebuilds from the last list, so a failed first load shows
                        // the empty view.
                        InitCardITem();
                    }
                });
    }

    private void InitCardITem() {
        // On an empty list only the empty view is shown, and the cards of an earlier load are
        // dropped.
        if (list_data == null || list_data.isEmpty()) {
            empty_view.setVisibility(View.VISIBLE);
            mViewPager.setAdapter(null);
            return;
        }

        empty_view.setVisibility(View.GONE);

        if (list_data == null) {
            list_data = new ArrayList<>();
        }

        // A new adapter is built on each load, so each card is created again from the current
        // data. The 2 dp value is converted to pixels for this screen.
        mChidExamPagerAdapter = new ChidExamPagerAdapter(getSupportFragmentManager(), Utils.dpToPixels(2, this), list_data);

        mFragmentCardShadowTransformer = new ShadowTransformer(mViewPager, mChidExamPagerAdapter);
        mFragmentCardShadowTransformer.enableScaling(true);

        mViewPager.setAdapter(mChidExamPagerAdapter);
        mViewPager.setPageTransformer(false, mFragmentCardShadowTransformer);
        // Keeps every card alive at once: with 6 exams, up to 6 pages on each side are retained,
        // so no card is rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(list_data.size());

        // All three handlers are empty, so scrolling and selection change nothing here.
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

    @Click(R.id.add_exam)
    protected void add_exam() {
        // The add screen gets the same child as this list, with request code 1.
        AddExamToChildActivity_
                .intent(this)
                .children(children)
                .startForResult(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any request code is handled the same way. If an ExamObject extra is present, its file is
        // opened, and then the list is reloaded.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                ExamsList examsList = (ExamsList) data.getSerializableExtra("ExamObject");
                if (examsList != null) {
                    solutionBtn(examsList);
                }
            }

            UpdateList();
        }
    }

    /**
     * Chooses the file the way the card's solution button does: the exam file when unsolved, the
     * student file when solved, and nothing when the path is empty. A link ending in .pdf, in any
     * case, opens with type application/pdf.
     */
    protected void solutionBtn(ExamsList examsList) {
        String path = "";
        if (TextUtils.isEmpty(examsList.getSolvedDate())) {
            path = examsList.getFilePath();
        } else {
            path = examsList.getStudentFilePath();
        }

        if (TextUtils.isEmpty(path)) {
            return;
        }

        String link = Constants.GetFullPath(path, RetrofitHelper.RequestType.LMS_URL);
        try {
            int lastDotIndex = link.lastIndexOf(".");
            Intent i;
            if (".pdf".equalsIgnoreCase(lastDotIndex != -1 ? link.substring(lastDotIndex) : "")) {
                i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.addCategory(Intent.CATEGORY_DEFAULT);
                i.setDataAndType(Uri.parse(link), "application/pdf");
            } else {
                i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            }
            startActivity(i);
        } catch (Exception e) {
            // Shown when startActivity throws, for example when no installed app can open the
            // link.
            MainApplication.Toast("لا يوجد رابط للملف");
        }

    }

    /**
     * Public so the cards can reach it through their host activity; it only reruns loadData.
     */
    public void UpdateList() {
        loadData();
    }
}
