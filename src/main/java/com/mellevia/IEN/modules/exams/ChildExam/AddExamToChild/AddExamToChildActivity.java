/*
 * Collects an exam name and a place in the lesson tree for one child, creates the exam on the LMS
 * service, then returns to the caller. AfterViews puts an InitLevels picker at the top of the
 * layout, and the picker's listener keeps the latest selection in selectLesson. Each of the three
 * save buttons sets requestType before calling CheckRequest, which checks the input, builds the
 * JSON body and picks the endpoint. The response callback reads requestType again to choose the
 * message and whether the created exam goes back in the result Intent.
 */
package com.mellevia.IEN.modules.exams.ChildExam.AddExamToChild;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.gson.JsonObject;
import com.mellevia.IEN.R;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.api.controller.LmsController;
import com.mellevia.IEN.app.Constants;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.BaseResponse.ObjectBaseResponse;
import com.mellevia.IEN.model.Children;
import com.mellevia.IEN.model.ExamsList;
import com.mellevia.IEN.model.Tree;
import com.mellevia.IEN.modules.exams.ChildExam.AddExamToChild.SelectLevels.InitLevels;
import com.mellevia.IEN.modules.exams.ChildExam.AddExamToChild.SelectLevels.onLessonChange;
import com.mellevia.IEN.utils.Utils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_add_exam_to_child)
public class AddExamToChildActivity extends BaseActivity {

    /**
     * Child passed in by the caller; when it is null, "-1" is used both to set up the picker and
     * as the student id in the request.
     */
    @Extra
    Children children;

    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;

    @ViewById(R.id.et_name)
    protected EditText et_name;

    @ViewById(R.id.ll_main)
    LinearLayout ll_main;

    InitLevels initLevels;
    /**
     * Latest selection from the picker, used as an ordered path whose last element is the deepest
     * chosen node; it stays null until the listener first fires.
     */
    List<Tree> selectLesson;
    /**
     * Exam returned by the last successful create call; it is handed back to the caller only for
     * the save-and-show action.
     */
    ExamsList examsList;

    // 0 = save, 1 = save and show, 2 = save and send
    int requestType = 0;

    @AfterViews
    protected void AfterViews() {
        toolbar_title.setText("إضافة اختبار");

        // Inflated with a null parent so it can be added to ll_main by hand below, where index 0
        // places it above the views already in that layout.
        initLevels = (InitLevels) mLayoutInflater.inflate(R.layout.view_init_level, null);
        initLevels.setLisener(new onLessonChange() {
            @Override
            public void onLessonIdChange(List<Tree> selectedLesson) {
                selectLesson = selectedLesson;
            }
        });

        initLevels.InitSpinnerData(children != null ? children.getId() : "-1");

        ll_main.addView(initLevels, 0);
    }

    @Click(R.id.save)
    protected void save() {
        requestType = 0;
        CheckRequest();
    }

    @Click(R.id.save_and_show)
    protected void save_and_show() {
        requestType = 1;
        CheckRequest();
    }

    @Click(R.id.save_and_send)
    protected void save_and_send() {
        requestType = 2;
        CheckRequest();
    }


    @Click(R.id.cancel)
    protected void cancel() {
        super.onBackPressed();
    }


    /**
     * Stops with a field error or a toast, and without showing progress, when the trimmed name is
     * empty or nothing is selected. Progress is shown only once a request will be sent, and both
     * callback paths hide it again.
     */
    private void CheckRequest() {
        if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
            et_name.setError("لا يمكن ترك حقل اسم الاختبار فارغًا");
            return;
        }

        if (selectLesson == null || selectLesson.isEmpty()) {
            MainApplication.Toast("لا يمكن ترك حقل التسلسل التعليمي بدون اختيار");
            return;
        }


        ShowProgress();

        JsonObject jsonObject = new JsonObject();
        Tree tree = selectLesson.get(selectLesson.size() - 1), lastChapter;

        // With a one-element path there is no parent node, so a placeholder with id -1 stands in
        // for the chapter.
        if (selectLesson.size() > 1)
            lastChapter = selectLesson.get(selectLesson.size() - 2);
        else
            lastChapter = new Tree(-1, "");
        try {
            // For the path [chapter 7, lesson 12], treeId is 7, lessonId is 12 and isLesson is
            // true. If the last node is chapter 7 instead, treeId is 7 and lessonId is null. A
            // lone lesson uses the placeholder, so its treeId is -1.
            jsonObject.addProperty("treeId", tree.isLesson() ? lastChapter.getId() : tree.getId());
            jsonObject.addProperty("lessonId", tree.isLesson() ? tree.getId() : null);
            jsonObject.addProperty("isLesson", tree.isLesson());
            jsonObject.addProperty("studentId", children != null ? children.getId() : "-1");
            // The title is sent untrimmed, although the check above looked at the trimmed text.
            jsonObject.addProperty("title", et_name.getText().toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        Callback<ObjectBaseResponse<ExamsList>> callback = new Callback<ObjectBaseResponse<ExamsList>>() {
            @Override
            public void onResponse(Call<ObjectBaseResponse<ExamsList>> call, Response<ObjectBaseResponse<ExamsList>> response) {
                HideProgress();
                // Runs before the success check so that any server message in the error body is
                // shown; its result decides below whether the generic error toast is still needed.
                boolean isError = Constants.ShowErrorMsgIfExist(response.errorBody());

                if (response.isSuccessful() && response.body() != null) {
                    examsList = response.body().getContent();

                    // The success message is given the Runnable that returns the result and
                    // finishes the activity.
                    MainApplication.Toast(requestType == 2 ? "تم انشاء الاختبار و ارساله بنجاح" : "تم إنشاء الاختبار بنجاح", SweetAlertDialog.SUCCESS_TYPE, new Runnable() {
                        @Override
                        public void run() {
                            if (requestType == 1)
                                SendOKDoneAdd(examsList);
                            else
                                SendOKDoneAdd();
                        }
                    });
                    return;
                }

                if (!isError)
                    MainApplication.ErrorToast();
            }

            @Override
            public void onFailure(Call<ObjectBaseResponse<ExamsList>> call, Throwable t) {
                Log.d("TAG", "onFailure : " + t.getMessage());
                HideProgress();
                MainApplication.ErrorToast();
            }
        };

        // Save-and-send uses the create-and-send endpoint. Save and save-and-show both use plain
        // create and differ only in what goes back to the caller.
        if (requestType == 2)
            RetrofitHelper.getLmsRetrofit().create(LmsController.class).addSendStudentExam(Utils.getJsonRequestBody(jsonObject.toString())).enqueue(callback);
        else
            RetrofitHelper.getLmsRetrofit().create(LmsController.class).addStudentExam(Utils.getJsonRequestBody(jsonObject.toString())).enqueue(callback);

    }

    /**
     * Returns RESULT_OK to the caller, with the exam under "ExamObject" only when one is given,
     * then closes the activity.
     */
    private void SendOKDoneAdd(ExamsList examsList) {
        Intent intent =
                new Intent();
        if (examsList != null)
            try {
                intent.putExtra("ExamObject", examsList);
            } catch (Exception e) {
            }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void SendOKDoneAdd() {
        SendOKDoneAdd(null);
    }
}
