/*
 * Shows the pages and activities of one lesson. After the views are bound, it posts the lesson id
 * to the LMS service and keeps the returned activity list in list_data. prepareActivitesAdapter
 * then splits that list: an activity of type "lessonbook" loads into the web view, and the rest
 * fill a horizontal list. The success path and the failure path both end in
 * prepareActivitesAdapter, so the progress view is always hidden once a request finishes. The
 * question button opens the questions screen for the same lesson.
 */
package com.mellevia.IEN.modules.Courses.Lesson.LessonActivityes;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.IEN.R;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.api.controller.LmsController;
import com.mellevia.IEN.app.Constants;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.BaseResponse.LessonBaseModel;
import com.mellevia.IEN.model.BaseResponse.ObjectBaseResponse;
import com.mellevia.IEN.model.Lesson;
import com.mellevia.IEN.model.LessonActivities;
import com.mellevia.IEN.modules.exams.questions.QuestionsAnswerActivityV2_;
import com.mellevia.IEN.recyclerview.DataAdapter;
import com.mellevia.IEN.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_lesson_activvites)
public class LessonActivitiesActivity extends BaseActivity {

    @ViewById(R.id.webView1)
    WebView webView1;
    @ViewById(R.id.recycler)
    RecyclerView recycler;
    @ViewById(R.id.toolbar_title)
    TextView toolbar_title;
    @ViewById(R.id.progress)
    ProgressBar progress;
    @ViewById(R.id.no_data)
    TextView no_data;
    @ViewById(R.id.progressView)
    LinearLayout progressView;
    @ViewById(R.id.lesson_q)
    LinearLayout lesson_q;
    @Extra
    Lesson lesson;
    /**
     * Stays 0 when no lesson extra was passed, and that 0 is then sent as the request Id.
     */
    int lessonID;

    private DataAdapter adapter;

    /**
     * Null until a response with content arrives; after a failure it is still null, and
     * prepareActivitesAdapter turns it into an empty list.
     */
    List<LessonActivities> list_data = null;

    @AfterViews
    protected void AfterViews(){
        toolbar_title.setText("صفحات الدرس");
        // lesson is injected from the intent extras before this runs, but the extra may be absent.
        if (lesson != null)
            lessonID = lesson.getId();
        getActivities();
    }

    private void getActivities(){
        // Stays visible until prepareActivitesAdapter hides it, on either callback path.
        progressView.setVisibility(View.VISIBLE);
        JSONObject lessonActivityRequestBuilder = new JSONObject();
        // If put fails, the error is only printed and the body is sent as built so far.
        try {
            lessonActivityRequestBuilder.put("Id", lessonID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The call is asynchronous; Retrofit on Android runs these callbacks on the main thread,
        // which lets them change views directly.
        RetrofitHelper.getLmsRetrofit().create(LmsController.class).findAllActivitiesByLessonId(Utils.getJsonRequestBody(lessonActivityRequestBuilder.toString())).enqueue(new Callback<ObjectBaseResponse<LessonBaseModel>>() {
            @Override
            public void onResponse(Call<ObjectBaseResponse<LessonBaseModel>> call, Response<ObjectBaseResponse<LessonBaseModel>> response) {
                // An error message is shown if there is one, but processing goes on; for an error
                // response body() is null, so list_data keeps its previous value.
                Constants.ShowErrorMsgIfExist(response.errorBody());
                if (response.body() != null && response.body().getContent() != null) {
                    list_data = response.body().getContent().getActivities();
                }
                // Covers a body without content or activities, so the later loop never iterates
                // over null.
                if (list_data == null) {
                    list_data = new ArrayList<LessonActivities>();
                }

                prepareActivitesAdapter();

            }

            @Override
            public void onFailure(Call<ObjectBaseResponse<LessonBaseModel>> call, Throwable t) {
                Log.d("TAG", "onFailure : " + t.getMessage());

                // No list arrives on failure, so the screen falls through to the empty or earlier
                // state.
                prepareActivitesAdapter();
            }
        });
    }

    /**
     * Only one lesson book is kept: if several come back, the last one wins. For example,
     * [lessonbook A, pdf B, lessonbook C, video D] puts C in the web view and B, D in the list.
     * The type match ignores case.
     */
    private void prepareActivitesAdapter() {
        progressView.setVisibility(View.GONE);
        List<LessonActivities> otherActivities = new ArrayList<>();
        LessonActivities lessonbook = null;
        if (list_data == null) {
            list_data = new ArrayList<>();
        }
        // the lesson book goes to the web view, the other activities to the list
        for (LessonActivities itemActivity: list_data) {
            if("lessonbook".equalsIgnoreCase(itemActivity.getAcType())) {
                lessonbook = itemActivity;
                continue;
            }
            otherActivities.add(itemActivity);
        }
        // Nothing at all hides both views and shows no_data; only a book hides the list; any other
        // activity hides no_data.
        if (otherActivities.isEmpty() && lessonbook == null) {
            recycler.setVisibility(View.GONE);
            webView1.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        } else if (otherActivities.isEmpty()) {
            // With only a book, no_data keeps whatever visibility the layout gave it.
            recycler.setVisibility(View.GONE);
        } else {
            no_data.setVisibility(View.GONE);
        }
        // InitLessonBook returns early for null, so the web view is then left unloaded.
        InitLessonBook(lessonbook);
        InitRecyclerView(otherActivities);
    }

    private void InitRecyclerView(List<LessonActivities> list){
        recycler.setHasFixedSize(true);
        // Horizontal, with reverseLayout true, so the first item is laid out from the opposite
        // end.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,RecyclerView.HORIZONTAL,true);
        recycler.setItemAnimator(null);
        recycler.setLayoutManager(layoutManager);

        adapter = new DataAdapter(R.layout.row_lesson_activity, list, recycler);
        recycler.setAdapter(adapter);
    }

    private void InitLessonBook(LessonActivities lessonActivity){
        if (lessonActivity == null)
            return;
        // The activity's url is resolved against the LMS base, and the progress bar is handed over
        // for page loading.
        Utils.InitWebWithURl(this, webView1, Constants.GetFullPath(lessonActivity.getUrl(), RetrofitHelper.RequestType.LMS_URL), progress);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the web view after the activity is torn down.
        webView1.destroy();
    }

    @Click(R.id.lesson_q)
    public void lesson_q(){
        // Opened without a lesson, there are no questions to open. The id is passed as a string.
        if (lesson == null)
            return;
        // The id is sent as a string by concatenation; the next lesson id and the title go along
        // as well.
        QuestionsAnswerActivityV2_.intent(this).LessonId("" + lesson.getId())
                .lessonTitle(lesson.getTitle()).nextLessonId(lesson.getNextLessonId()).start();
    }
}
