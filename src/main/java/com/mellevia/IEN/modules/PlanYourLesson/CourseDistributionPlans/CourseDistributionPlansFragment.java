/*
 * Shows one course level as a card with its title, its path and a subject-group image, plus a
 * button that opens a PDF report of that course's plan in whatever app handles web links. The
 * course arrives as a fragment argument, and all views are bound before AfterViews runs.
 * AfterViews fills the views only when a course is present. getCardView exposes the card to
 * callers that adjust its elevation.
 */
package com.mellevia.IEN.modules.PlanYourLesson.CourseDistributionPlans;

import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.mellevia.IEN.R;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.app.Constants;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.app.base.BaseFragment;
import com.mellevia.IEN.model.CoursesLevel;
import com.mellevia.IEN.utils.Utils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_course_distribution_plans)
public class CourseDistributionPlansFragment extends BaseFragment {


    /**
     * Course shown on this page. It is null when the fragment was built without it; the views then
     * keep their layout defaults and printing does nothing.
     */
    @FragmentArg
    CoursesLevel courses;

    @ViewById(R.id.cardView)
    protected CardView mCardView;
    @ViewById(R.id.title)
    protected TextView title;
    @ViewById(R.id.path_name)
    protected TextView path_name;

    @ViewById(R.id.image_view)
    protected CircularImageView image_view;
    @ViewById(R.id.progress)
    protected ProgressBar progress;
    private SweetAlertDialog pDialog;
    @AfterViews
    public void AfterViews() {


        // Max elevation is eight times the current elevation, so a resting 2 px allows up to 16 px
        // for later elevation changes.
        mCardView.setMaxCardElevation(mCardView.getCardElevation() * 8.0F);
        // Turning overlap prevention off means content is not padded inward to clear the rounded
        // corners.
        mCardView.setPreventCornerOverlap(false);


        if(courses != null)
        {
            title.setText(courses.getTitle());
            path_name.setText(courses.getPath());
            // The image path is built from the subject group id: group 7 gives
            // /Storage/tree/7.png, resolved against the LMS base URL. The progress bar is passed
            // along for the loading state.
            Utils.loadImage(Constants.GetFullPath("/Storage/tree/" + courses.getSubjectGroupId() + ".png",
                    RetrofitHelper.RequestType.LMS_URL),image_view,progress);
        }

    }


    public CardView getCardView() {
        return mCardView;
    }


    /**
     * Builds a report link from the course id and the logged-in user's id and hands it to the
     * system as a view intent. With no course, no link is built.
     */
    @Click(R.id.print_pdf)
    protected void print_pdf()
    {
        if(courses == null) return;
        String url = "https://plans.portal.example//Exporter/GenerateCoursePlanPdfReport?" +
                "courseId=" + courses.getId() + "&userId=" + MainApplication.sMyPrefs.UserLoginID().get();
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            getContext().startActivity(i);
        } catch (Exception e) {
            // The link could not be opened (no app for it, or no screen): the user is told so.
            MainApplication.ErrorToast();
        }
    }
}
