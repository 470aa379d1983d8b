/*
 * Screen that turns a scanned lesson code into a lesson mapping id, loads that lesson's activities
 * and shows the lesson book page in a web view. AfterView starts a chain of two asynchronous
 * requests: the portal lookup stores lessonId and, on success, calls getActivities, whose response
 * or failure always ends in loadBook. lessonId stays -1 until a valid id arrives, and both buttons
 * do nothing while it is -1; the title picked in loadBook is passed on by the self-evaluation
 * button.
 */
package com.mellevia.IEN.modules.DigitalLesson;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.mellevia.IEN.R;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.api.controller.LmsController;
import com.mellevia.IEN.api.controller.PortalController;
import com.mellevia.IEN.app.Constants;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.BaseResponse.LessonBaseModel;
import com.mellevia.IEN.model.BaseResponse.ObjectBaseResponse;
import com.mellevia.IEN.model.LessonActivities;
import com.mellevia.IEN.model.LessonMappingBaseModel;
import com.mellevia.IEN.modules.DigitalLesson.LessonActivityes.LessonActivitiesListActivity_;
import com.mellevia.IEN.modules.exams.questions.QuestionsAnswerActivityV2_;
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

@EActivity(R.layout.activity_digital_lesson_view)
public class DigitalLessonViewActivity extends BaseActivity {

    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;
    @ViewById(R.id.webView1)
    WebView webView;

    @Extra
    String lessonCode;

    @AfterViews
    void AfterView() {
        toolbar_title.setText("الدرس الرقمي");


        // Runs once the views are bound; lessonCode comes from the launching intent's extra.
        getLessonIDBy(lessonCode);
    }

    /**
     * -1 means no known lesson: before the lookup answers, after a failed or unsuccessful lookup,
     * or when the server itself returns -1.
     */
    int lessonId = -1;

    private void getLessonIDBy(String code) {
        // Progress is hidden in both callbacks; on success getActivities shows it again for the
        // second request.
        ShowProgress();
        JSONObject body = new JSONObject();
        try {
            // The body carries the lessonCode field under the key LessonCode.
            body.put("LessonCode", lessonCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetrofitHelper.getPortalRetrofit().create(PortalController.class).GetLessonMappingIdByCode(Utils.getJsonRequestBody(body.toString())).enqueue(new Callback<ObjectBaseResponse<LessonMappingBaseModel>>() {
            @Override
            public void onResponse(Call<ObjectBaseResponse<LessonMappingBaseModel>> call, Response<ObjectBaseResponse<LessonMappingBaseModel>> response) {
                // Any error body is shown first; a response with a null body, content or status
                // stops after this with nothing more shown.
                HideProgress();
                Constants.ShowErrorMsgIfExist(response.errorBody());
                if (response.body() != null && response.body().getContent() != null) {
                    if (response.body().getContent().getStatus() != null) {
                        if(response.body().getContent().getStatus().isSuccess()){
                            // lessonId is assigned before the -1 check, so a -1 answer keeps both
                            // buttons inactive.
                            lessonId = response.body().getContent().getLessonMappingId();
                            if(lessonId == -1){
                                MainApplication.Toast("الصورة التي تم مسحها لا تمثل دررس رقمي ", SweetAlertDialog.ERROR_TYPE,new Runnable() {
                                    @Override
                                    public void run() {
                                        // The runnable given to the toast closes this screen
                                        // through the inherited back handling.
                                        DigitalLessonViewActivity.super.onBackPressed();
                                    }
                                });


                                return;
                            }
                            // Only a successful status with a real id reaches the second request.
                            getActivities();
                        }else {
                            MainApplication.Toast(response.body().getContent().getStatus().getMessage());
                        }
                    }

                }

            }

            @Override
            public void onFailure(Call<ObjectBaseResponse<LessonMappingBaseModel>> call, Throwable t) {
                // A network failure shows a generic error and leaves lessonId at -1.
                Log.d("TAG", "onFailure : " + t.getMessage());
                HideProgress();
                MainApplication.ErrorToast();

            }
        });

    }

    /**
     * Null until the activities request answers; loadBook treats null and empty alike.
     */
    List<LessonActivities> lessonActivities = null;

    private void getActivities() {
        ShowProgress();
        JSONObject body = new JSONObject();
        try {
            // Sends the mapping id from the lookup, not the scanned code.
            body.put("Id", lessonId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetrofitHelper.getLmsRetrofit().create(LmsController.class).findAllActivitiesByLessonId(Utils.getJsonRequestBody(body.toString())).enqueue(new Callback<ObjectBaseResponse<LessonBaseModel>>() {
            @Override
            public void onResponse(Call<ObjectBaseResponse<LessonBaseModel>> call, Response<ObjectBaseResponse<LessonBaseModel>> response) {
                HideProgress();
                Constants.ShowErrorMsgIfExist(response.errorBody());
                if (response.body() != null && response.body().getContent()!=null) {
                    if(response.body().getContent().getStatus()!=null){
                        // An unsuccessful status shows its message, or a generic error when that
                        // message is empty, yet the activities are still read below.
                        if(!response.body().getContent().getStatus().isSuccess()){
                            if(!TextUtils.isEmpty(response.body().getContent().getStatus().getMessage()))
                                MainApplication.Toast(response.body().getContent().getStatus().getMessage());
                            else MainApplication.ErrorToast();
                        }
                    }
                    lessonActivities = response.body().getContent().getActivities();
                }
                // A null list becomes empty so later code can iterate it; loadBook then leaves the
                // web view blank.
                if (lessonActivities == null) {
                    lessonActivities = new ArrayList<>();
                }

                loadBook();

            }

            @Override
            public void onFailure(Call<ObjectBaseResponse<LessonBaseModel>> call, Throwable t) {
                Log.d("TAG", "onFailure : " + t.getMessage());
                HideProgress();
                // Unless an earlier response set it, lessonActivities is still null here, so
                // loadBook loads nothing.
                loadBook();
            }
        });

    }

    LessonActivities lessonbook;
    /**
     * Stays empty when no lessonbook activity is found; selfEvaluationBtn passes it on as the
     * lesson title.
     */
    String title = "";

    /**
     * If several activities have the type lessonbook, the last one in the list supplies both the
     * URL and the title. An empty or missing URL leaves the web view untouched.
     */
    void loadBook() {
        if (lessonActivities != null && !lessonActivities.isEmpty()) {
            for (LessonActivities activity : lessonActivities) {
                if ("lessonbook".equalsIgnoreCase(activity.getAcType())) {
                    lessonbook = activity;
                    title = activity.getTitle();
                }

            }

            String link = "";
            if (lessonbook != null)
                link = lessonbook.getUrl();
            if (!TextUtils.isEmpty(link)) {
                Utils.InitWebWithURl(this,webView, link);
            }
        }
    }


    @Click(R.id.selfEvaluationBtn)
    protected void selfEvaluationBtn() {
        // Taps before a valid lesson id arrives are ignored.
        if(lessonId == -1){
            return;
        }
        // The id travels as text, so 42 becomes "42".
        QuestionsAnswerActivityV2_.intent(this).LessonId(lessonId+"").lessonTitle(title).start();

    }

    @Click(R.id.enrichmentBtn)
    protected void enrichmentBtn() {

        if(lessonId == -1){
            return;
        }

        // Passes the numeric id, unlike selfEvaluationBtn, with the removeLessonBook flag set to
        // true.
        LessonActivitiesListActivity_.intent(this).lessonId(lessonId).removeLessonBook(true).start();

    }


}
