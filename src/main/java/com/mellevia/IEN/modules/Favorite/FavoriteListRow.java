/*
 * Shows one favorite item as a list row and opens the matching content when the row is tapped.
 * bindViews stores the Favorite in the object field and fills the icon, title, path and divider.
 * onClick reads that same field to pick a target: lessons open the lesson activities screen at
 * once, while activity, course and teacher-guide items first fetch their details over the LMS API.
 * Both fetch methods show the host's progress indicator before the request and hide it in both
 * callbacks, so the row's context must be a BaseActivity. bookFile holds the teacher-guide file
 * from the latest fetch.
 */
package com.mellevia.IEN.modules.Favorite;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.IEN.R;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.api.controller.LmsController;
import com.mellevia.IEN.app.Constants;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.BaseResponse.ObjectBaseResponse;
import com.mellevia.IEN.model.Favorite;
import com.mellevia.IEN.model.Files;
import com.mellevia.IEN.model.Lesson;
import com.mellevia.IEN.model.LessonActivities;
import com.mellevia.IEN.modules.Courses.Lesson.LessonActivityes.LessonActivitiesActivity_;
import com.mellevia.IEN.modules.VimoPlayer.PdfActivity_;
import com.mellevia.IEN.recyclerview.ViewBinder;
import com.mellevia.IEN.utils.DonutProgress;
import com.mellevia.IEN.utils.Utils;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The constructors make the row its own click listener, so a tap anywhere on the row reaches
 * onClick.
 */
@EView
public class FavoriteListRow extends LinearLayout implements ViewBinder<Object>, View.OnClickListener {

    @ViewById(R.id.imageType)
    protected ImageView imageType;

    @ViewById(R.id.title)
    protected TextView tv_title;

    @ViewById(R.id.treePath)
    protected TextView treePath;

    @ViewById(R.id.divider)
    protected View divider;

    /**
     * Progress ring; bindViews hides it for every item type.
     */
    @ViewById(R.id.circularProgress)
    protected DonutProgress circularProgress;

    @SystemService
    LayoutInflater mLayoutInflater;

    /**
     * Favorite set by the last bindViews call. It is null until then, and onClick and both fetch
     * methods return early while it is null.
     */
    Favorite object;

    /**
     * Teacher-guide file from the latest response. It is reset to null at the start of each
     * response, so a failed lookup never reuses an older file.
     */
    Files bookFile;

    Context context;

    public FavoriteListRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        Init();
    }

    public FavoriteListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }

    private void Init() {
        //setting the root view for onClick event
        setOnClickListener(this);
    }

    @Override
    public void bindViews(Object object, int position, RecyclerView parent) {
        // The cast throws ClassCastException if the adapter passes anything other than a Favorite.
        // A null passes the cast and returns before any view is touched.
        this.object = ((Favorite) object);
        if (this.object == null)
            return;

        // The icon is chosen by item type code. Any code other than lesson, course or teacher
        // guide, activity included, gets the enrichment icon.
        if (this.object.getItemTypeCode() == Favorite.ItemTypeCode.LESSONS.getValue()) {
            imageType.setImageResource(R.drawable.ic_favorites_lesson);
        }else if (this.object.getItemTypeCode() == Favorite.ItemTypeCode.COURSE.getValue()) {
            imageType.setImageResource(R.drawable.ic_favorites_course);
        } else if (this.object.getItemTypeCode() == Favorite.ItemTypeCode.TEACHER_GUIDE.getValue()) {
            imageType.setImageResource(R.drawable.ic_favorites_guide);
        } else {
            imageType.setImageResource(R.drawable.ic_favorites_enrichment);
        }
        tv_title.setText(this.object.getTitle());
        treePath.setText(this.object.getFullPath());


        // The divider shows on even positions only: rows 0, 2 and 4 show it, rows 1, 3 and 5 hide
        // it.
        if (position % 2 == 0) {
            divider.setVisibility(VISIBLE);
        } else {
            divider.setVisibility(GONE);
        }

        // Both branches set GONE, so the ring stays hidden whatever the type.
        if(this.object.getItemTypeCode() == Favorite.ItemTypeCode.COURSE.getValue()
                ||this.object.getItemTypeCode() == Favorite.ItemTypeCode.TEACHER_GUIDE.getValue()) {
            circularProgress.setVisibility(GONE);
        }else {
            circularProgress.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (object == null)
            return;

        // Item types that match no branch do nothing when tapped.
        if (object.getItemTypeCode() == Favorite.ItemTypeCode.LESSONS.getValue()) {
            // Lessons need no network call. A Lesson that carries only the favorite's id and title
            // is enough to open the lesson activities screen.
            Lesson lesson = new Lesson();
            lesson.setId(object.getId());
            lesson.setTitle(object.getTitle());
            LessonActivitiesActivity_
                    .intent(getContext())
                    .lesson(lesson)
                    .start();
        } else if (object.getItemTypeCode() == Favorite.ItemTypeCode.ACTIVITY.getValue()) {
            // Activities must be fetched first to learn their link and activity type.
            GetActivityByID();
        }else if(object.getItemTypeCode() == Favorite.ItemTypeCode.COURSE.getValue() ||
                object.getItemTypeCode() == Favorite.ItemTypeCode.TEACHER_GUIDE.getValue()) {
            // Courses and teacher guides share one lookup by the favorite's id, which returns a
            // file to show as a PDF.
            GetTecherGideByID();
        }
    }

    private void GetActivityByID(){
        if (object == null)
            return;

        ((BaseActivity) getContext()).ShowProgress();

        // A new service proxy is made for each tap. The progress call just before it fails with
        // ClassCastException if the row's context is not a BaseActivity.
        LmsController service = RetrofitHelper.getLmsRetrofit().create(LmsController.class);
        service.GetActivityById(object.getId()).enqueue(new Callback<ObjectBaseResponse<LessonActivities>>() {
            @Override
            public void onResponse(Call<ObjectBaseResponse<LessonActivities>> call,
                                   Response<ObjectBaseResponse<LessonActivities>> response) {
                ((BaseActivity) getContext()).HideProgress();
                // Any server error body is reported before the content is checked, so one failed
                // response can show both its message and the generic error toast.
                Constants.ShowErrorMsgIfExist(response.errorBody());

                LessonActivities activity = null;
                if (response.body() != null && response.body().getContent() != null)
                    activity = response.body().getContent();

                // A missing body and missing content both end in the generic error toast.
                if (activity == null) {
                    MainApplication.ErrorToast();
                    return;
                }

                // The activity's link is resolved against the portal base URL, then passed with
                // its title and type code to Utils.OpenAttachment, which decides how to open it.
                String fullPath = Constants.GetFullPath(activity.getLinkOrPath(), RetrofitHelper.RequestType.PORTAL_URL);
                Utils.OpenAttachment(getContext(),fullPath, activity.getTitle(),activity.getActivityTypeCode());
            }

            @Override
            public void onFailure(Call<ObjectBaseResponse<LessonActivities>> call, Throwable t) {
                // Progress must be hidden on network failure too, or the indicator stays on
                // screen.
                Log.d("TAG", "onFailure : " + t.getMessage());
                ((BaseActivity) getContext()).HideProgress();
                MainApplication.ErrorToast();
            }
        });
    }

    private void GetTecherGideByID() {
        if (object == null)
            return;

        ((BaseActivity) getContext()).ShowProgress();

        LmsController service = RetrofitHelper.getLmsRetrofit().create(LmsController.class);
        service.GetTeacherGuidesById(object.getId())
                .enqueue(new Callback<ObjectBaseResponse<Files>>() {
            @Override
            public void onResponse(Call<ObjectBaseResponse<Files>> call, Response<ObjectBaseResponse<Files>> response) {
                ((BaseActivity) getContext()).HideProgress();
                Constants.ShowErrorMsgIfExist(response.errorBody());

                bookFile = null;
                if (response.body() != null && response.body().getContent() != null)
                    bookFile = response.body().getContent();

                if (bookFile == null) {
                    MainApplication.ErrorToast();
                    return;
                }

                // Both branches below overwrite this value. A null PDF path fails the Storage
                // check and is resolved against the book URL.
                String pdfPath = "";

                //paths under "Storage" are resolved against the LMS URL, others against the book URL
                if (bookFile.getPdfPath() != null
                        && bookFile.getPdfPath().contains("Storage"))
                    pdfPath = Constants.GetFullPath(bookFile.getPdfPath(),
                            RetrofitHelper.RequestType.LMS_URL);
                else pdfPath = Constants.GetFullPath(bookFile.getPdfPath(),
                        RetrofitHelper.RequestType.BOOK_URL);

                // Opens the PDF viewer with the guide's title and the resolved URL.
                PdfActivity_
                        .intent(getContext())
                        .title(bookFile.getTitle())
                        .pdfUrl(pdfPath)
                        .start();
            }

            @Override
            public void onFailure(Call<ObjectBaseResponse<Files>> call, Throwable t) {
                // As in GetActivityByID, failure hides the progress indicator and shows the
                // generic error toast.
                Log.d("TAG", "onFailure : " + t.getMessage());
                ((BaseActivity) getContext()).HideProgress();
                MainApplication.ErrorToast();
            }
        });
    }
}
