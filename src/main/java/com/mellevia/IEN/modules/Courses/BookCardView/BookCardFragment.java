/*
 * Shows one course level as a card with its cover image and title, and opens the list of its
 * subject books or, for teachers, its teacher guides. The level arrives as the "books" fragment
 * argument and is injected before the views are bound. AfterViews then fills the card, and both
 * click handlers start BookFilesListActivity_ with that level, gated by the login state.
 */
package com.mellevia.IEN.modules.Courses.BookCardView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.mellevia.IEN.R;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.app.Constants;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.app.base.BaseFragment;
import com.mellevia.IEN.model.CoursesLevel;
import com.mellevia.IEN.model.User;
import com.mellevia.IEN.modules.Courses.BookFiles.BookFilesListActivity_;
import com.mellevia.IEN.utils.Utils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.row_book_viewpager)
public class BookCardFragment extends BaseFragment {

    @ViewById(R.id.cardView)
    CardView mCardView;
    @ViewById(R.id.image_view)
    RoundedImageView image_view;
    @ViewById(R.id.progress)
    ProgressBar progress;
    @ViewById(R.id.title)
    TextView title;
    @ViewById(R.id.book_list)
    LinearLayout book_list;
    @ViewById(R.id.guides_list)
    LinearLayout guides_list;
    @ViewById(R.id.book_layout)
    LinearLayout book_layout;


    /**
     * Course level shown by this card; it stays null when no "books" argument was given, and
     * AfterViews then leaves the image and title as the layout has them.
     */
    @FragmentArg
    CoursesLevel books;


    @AfterViews
    public void AfterViews() {
        // The maximum elevation is the current elevation times CardAdapter.MAX_ELEVATION_FACTOR,
        // so it always scales with the elevation the layout sets.
        this.mCardView.setMaxCardElevation(mCardView.getCardElevation() * CardAdapter.MAX_ELEVATION_FACTOR);


        // The guides button is hidden first and shown again only when User.IS_TEACHER() is true.
        guides_list.setVisibility(View.GONE);
        if (User.IS_TEACHER()) {
            guides_list.setVisibility(View.VISIBLE);
        }


        if (books != null) {
            // The image path is built from the subject group id, so id 7 gives
            // "/Storage/tree/7.png", and it is resolved against the LMS base URL; the progress bar
            // is handed to the loader with the image view.
            Utils.loadImage(Constants.GetFullPath("/Storage/tree/" + books.getSubjectGroupId() + ".png", RetrofitHelper.RequestType.LMS_URL), image_view, progress);

            title.setText(books.getTitle());
        }


    }

    @Click(R.id.book_list)
    protected void book_list() {
        // Opens the list when logged in, or when logged out and the subject group id is not "15"
        // (compared ignoring case); only a logged-out user on group "15" gets the toast.
        if ((MainApplication.sMyPrefs.ISLogin().get()) || (!MainApplication.sMyPrefs.ISLogin().get() && !"15".equalsIgnoreCase(books.getSubjectGroupId()))) {
            BookFilesListActivity_
                    .intent(getActivity())
                    .coursesLevel(books)
                    .start();
        } else {
            MainApplication.Toast("يجب تسجيل الدخول لعرض وتحميل كتب المقرر");
        }
    }

    @Click(R.id.guides_list)
    protected void guides_list() {
        // Same login gate as book_list, but the activity is also told to list teacher guides.
        if ((MainApplication.sMyPrefs.ISLogin().get()) || (!MainApplication.sMyPrefs.ISLogin().get() && !"15".equalsIgnoreCase(books.getSubjectGroupId()))) {
            BookFilesListActivity_
                    .intent(getActivity())
                    .coursesLevel(books)
                    .IsTeacherGuides(true)
                    .start();
        } else {
            MainApplication.Toast("يجب تسجيل الدخول لعرض وتحميل كتب المقرر");
        }
    }

    public CardView getCardView() {
        return mCardView;
    }

}
