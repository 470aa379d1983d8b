/*
 * Shows one exam as a card in a pager and runs the card's actions. When the views are bound, it
 * fills the card from the ExamsList argument. It then picks a status style, and which of the send,
 * delete and solution buttons to show, from the sent date, the solved date and whether the user is
 * a parent. For a parent, send and delete ask for confirmation and post the exam id to the LMS
 * service; on success they hand a reload of the host ChildExamListActivity to the success toast.
 * For a student, send opens the question screen instead, and for anyone the solution button opens
 * a file in another app.
 */
package com.mellevia.IEN.modules.exams.ChildExam;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.gson.JsonObject;
import com.mellevia.IEN.R;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.api.controller.LmsController;
import com.mellevia.IEN.app.Constants;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.app.base.BaseFragment;
import com.mellevia.IEN.model.BaseResponse.DataBaseResponse;
import com.mellevia.IEN.model.ExamsList;
import com.mellevia.IEN.model.User;
import com.mellevia.IEN.utils.Utils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every view bound below comes from this layout. If no examsList argument was given, the field
 * stays null and AfterViews leaves the card unfilled.
 */
@EFragment(R.layout.fragment_child_exam_viewpager)
public class ChildExamFragment extends BaseFragment {

    @ViewById(R.id.cardView)
    protected CardView mCardView;
    @ViewById(R.id.title)
    protected TextView title;
    @ViewById(R.id.course_name)
    protected TextView course_name;
    @ViewById(R.id.solve_date)
    protected TextView solve_date;
    @ViewById(R.id.send_date)
    protected TextView send_date;
    @ViewById(R.id.status_text)
    protected TextView status_text;
    @ViewById(R.id.image_view)
    protected CircularImageView image_view;
    @ViewById(R.id.progress)
    protected ProgressBar progress;
    @ViewById(R.id.delete)
    protected Button delete;
    @ViewById(R.id.send)
    protected Button send;
    @ViewById(R.id.solution)
    protected Button solution;
    @ViewById(R.id.image_icon)
    protected ImageView image_icon;
    @ViewById(R.id.book_list)
    protected LinearLayout book_list;
    @ViewById(R.id.status_layout)
    protected LinearLayout status_layout;

    /**
     * Read from the arguments bundle under the key examsList before onCreate. When it is null, the
     * send and delete requests use the id -1.
     */
    @FragmentArg
    ExamsList examsList;

    private SweetAlertDialog pDialog;

    @AfterViews
    public void AfterViews() {
        // Allows the elevation to be raised later up to eight times its starting value; a base
        // elevation of 4 gives a maximum of 32.
        mCardView.setMaxCardElevation(mCardView.getCardElevation() * 8.0F);
        // Content is not inset for the rounded corners, so it may run under them.
        mCardView.setPreventCornerOverlap(false);

        if (examsList != null) {
            title.setText(examsList.getTitle());
            course_name.setText(examsList.getSubjectTitle());
            send_date.setText(examsList.getSentDateStr());
            solve_date.setText(examsList.getSolvedDateStr());
            // The subject icon comes from the LMS host at /Storage/tree/<subjectGroupId>.png, so
            // group 7 gives /Storage/tree/7.png. The progress bar is passed along with the target
            // image view.
            Utils.loadImage(Constants.GetFullPath("/Storage/tree/" + examsList.getSubjectGroupId() + ".png", RetrofitHelper.RequestType.LMS_URL), image_view, progress);

            // Three exclusive states are checked in order: no sent date (gray, send shown,
            // solution hidden), sent but unsolved (red, send and solution hidden), and solved
            // (send and delete hidden). An exam with no sent date lands in the first state even
            // when it has a solved date.
            if (TextUtils.isEmpty(examsList.getSentDate())) {
                status_layout.setBackgroundResource(R.drawable.ic_chid_exam_gray);
                status_text.setText("لم يتم الارسال");
                image_icon.setImageResource(R.drawable.motion2);
                send.setVisibility(View.VISIBLE);
                solution.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(examsList.getSolvedDate())) {
                status_layout.setBackgroundResource(R.drawable.ic_chid_exam_red);
                status_text.setText("لم يتم الحل");
                image_icon.setImageResource(R.drawable.motion1);
                send.setVisibility(View.GONE);
                solution.setVisibility(View.GONE);
            } else {
                status_layout.setBackgroundResource(R.drawable.ic_chid_exam_done);
                status_text.setText("تم حل الاختبار");
                image_icon.setImageResource(R.drawable.ic_chid_exam_done_icon);
                send.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
            }

            // Parents get the solution button in every state, undoing the hiding done above.
            if (User.IS_PARENTS()) {
                solution.setVisibility(View.VISIBLE);
            }

            // Non-parents never see delete. As in the checks above, a null or empty solved date
            // counts as unsolved.
            if (!User.IS_PARENTS()) {
                // For a student, send is relabeled and becomes the way into the questions screen.
                // A sent but unsolved exam had send hidden by the red branch, and it is shown
                // again here.
                delete.setVisibility(View.GONE);
                if (TextUtils.isEmpty(examsList.getSolvedDate())) {
                    send.setText("حل الاختبار");
                    send.setVisibility(View.VISIBLE);
                } else {
                    send.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Nothing is removed until the user confirms; cancel only closes the dialog.
     */
    @Click(R.id.delete)
    protected void deleteBtn() {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("")
                .setConfirmText("موافق")
                .setCancelText("الغاء")
                .setContentText("هل أنت متأكد من حذف الاختبار المختار؟")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        DeleteAction();
                    }
                })
                .show();

    }

    /**
     * The id goes both in the request path and in a JSON body as a string: id 42 gives path 42 and
     * body {"id":"42"}. The fragment must be attached to a BaseActivity here, or the cast or the
     * ShowProgress call fails.
     */
    private void DeleteAction() {
        // The screen that shows the progress hides it, even if this card has left it since.
        final BaseActivity activity = (BaseActivity) getActivity();
        activity.ShowProgress();

        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("id", examsList != null ? "" + examsList.getId() : "-1");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Callback<DataBaseResponse> callback = new Callback<DataBaseResponse>() {
            @Override
            public void onResponse(Call<DataBaseResponse> call, Response<DataBaseResponse> response) {
                activity.HideProgress();
                // Called on every HTTP response. Retrofit gives a null error body for 2xx
                // responses and the server's body for the others.
                Constants.ShowErrorMsgIfExist(response.errorBody());

                // Success needs both a 2xx status and a parsed body; a 2xx with an empty body
                // shows the error toast.
                if (response.isSuccessful() && response.body() != null) {
                    // UpdateCards is handed to the toast as a callback rather than called directly
                    // here.
                    MainApplication.Toast("تم الحذف بنجاح", SweetAlertDialog.SUCCESS_TYPE, new Runnable() {
                        @Override
                        public void run() {
                            UpdateCards();
                        }
                    });
                } else {
                    MainApplication.ErrorToast();
                }
            }

            @Override
            public void onFailure(Call<DataBaseResponse> call, Throwable t) {
                // Network and conversion errors arrive here; the progress is still hidden so the
                // screen does not stay blocked.
                Log.d("TAG", "onFailure : " + t.getMessage());
                activity.HideProgress();
                MainApplication.ErrorToast();
            }
        };
        // enqueue returns at once, and the callback runs later on Android's main thread.
        RetrofitHelper.getLmsRetrofit()
                .create(LmsController.class)
                .DeleteStudentExam(examsList != null ? "" + examsList.getId() : "-1", Utils.getJsonRequestBody(jsonObject.toString()))
                .enqueue(callback);
    }

    /**
     * Students go straight to the questions screen with the exam id and title as strings and
     * request code 1. Parents must confirm before the exam is sent. examsList must be set here,
     * since its getters are called without a null check.
     */
    @Click(R.id.send)
    protected void sendBtn() {
        if (!User.IS_PARENTS()) {
            ExamsQuestionsAnswerActivity_.intent(this)
                    .examId("" + examsList.getId())
                    .examTitle("" + examsList.getTitle())
                    .startForResult(1);
        } else {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("")
                    .setConfirmText("موافق")
                    .setCancelText("الغاء")
                    .setContentText("هل أنت متأكد من إرسال الاختبار المختار؟")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            SendAction();
                        }
                    })
                    .show();
        }
    }

    /**
     * Builds the same request and result handling as DeleteAction; only the endpoint and the
     * success message differ.
     */
    private void SendAction() {
        // The screen that shows the progress hides it, even if this card has left it since.
        final BaseActivity activity = (BaseActivity) getActivity();
        activity.ShowProgress();

        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("id", examsList != null ? "" + examsList.getId() : "-1");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Callback<DataBaseResponse> callback = new Callback<DataBaseResponse>() {
            @Override
            public void onResponse(Call<DataBaseResponse> call, Response<DataBaseResponse> response) {
                activity.HideProgress();
                Constants.ShowErrorMsgIfExist(response.errorBody());

                if (response.isSuccessful() && response.body() != null) {
                    MainApplication.Toast("تم الارسال بنجاح", SweetAlertDialog.SUCCESS_TYPE, new Runnable() {
                        @Override
                        public void run() {
                            UpdateCards();
                        }
                    });
                } else {
                    MainApplication.ErrorToast();
                }
            }

            @Override
            public void onFailure(Call<DataBaseResponse> call, Throwable t) {
                Log.d("TAG", "onFailure : " + t.getMessage());
                activity.HideProgress();
                MainApplication.ErrorToast();
            }
        };
        RetrofitHelper.getLmsRetrofit()
                .create(LmsController.class)
                .sendStudentExam(examsList != null ? "" + examsList.getId() : "-1", Utils.getJsonRequestBody(jsonObject.toString()))
                .enqueue(callback);
    }

    /**
     * An unsolved exam opens the exam's own file, a solved one opens the student's file, and an
     * empty path does nothing.
     */
    @Click(R.id.solution)
    protected void solutionBtn() {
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
            // The extension is taken after the last dot of the full link and compared without
            // case. A link ending in exam.PDF gives .PDF and opens with type application/pdf. A
            // link ending in sheet.docx, or one with no dot, uses a plain VIEW intent on the URI.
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
            getContext().startActivity(i);
        } catch (Exception e) {
            // Reached when startActivity throws, for example with ActivityNotFoundException when
            // no app handles the link, or when getContext() is null.
            MainApplication.Toast("لا يوجد رابط للملف");
        }

    }

    /**
     * Only a ChildExamListActivity host reloads; under any other activity the card keeps its
     * current state.
     */
    private void UpdateCards() {
        if (getActivity() instanceof ChildExamListActivity) {
            ((ChildExamListActivity) getActivity()).UpdateList();
        }
    }

    /**
     * Returns null until the views are bound, and again after the view is destroyed.
     */
    public CardView getCardView() {
        return mCardView;
    }
}
