/*
 * Grid cell showing one Subject. bindViews fills the title, breadcrumb and image from the bound
 * item. A tap anywhere on the row opens the reviews video list, passing that Subject as the only
 * extra. The row is its own click listener, set from either constructor, and the object field
 * carries the item from binding to click.
 */
package com.mellevia.IEN.modules.IenReviews.Subjects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.joooonho.SelectableRoundedImageView;
import com.mellevia.IEN.R;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.app.Constants;
import com.mellevia.IEN.model.Subject;
import com.mellevia.IEN.modules.IenReviews.SubjectReviews.SubjectReviewsVideosListActivity_;
import com.mellevia.IEN.recyclerview.ViewBinder;
import com.mellevia.IEN.utils.Utils;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

@EView
public class SubjectListRow
        extends LinearLayout
        implements ViewBinder<Object>, View.OnClickListener {

    @ViewById(R.id.image)
    protected SelectableRoundedImageView image;

    @ViewById(R.id.title)
    protected TextView title;

    @ViewById(R.id.breadCrumb)
    protected TextView breadCrumb;

    @ViewById(R.id.progress)
    protected ProgressBar progress;
    /**
     * Holds the last bound Subject; it is null before any binding or after a null item, and a tap
     * passes whatever it holds.
     */
    Subject object;
    Context context;

    public SubjectListRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        Init();

    }

    public SubjectListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }

    private void Init() {
        setOnClickListener(this);
    }

    /**
     * Generate Rows
     * This method called when specific object in list binding with row
     */
    @Override
    public void bindViews(Object item, int position, RecyclerView recyclerView) {
        // An item that is not a Subject throws ClassCastException here.
        this.object = (Subject) item;
        // A null item returns before any view is touched, so a recycled row keeps the previous
        // texts and image.
        if (object == null) return;
        title.setText(object.getSubjectTitle());
        breadCrumb.setText(object.getBreadCrumb());
        // The stored image path is made absolute against the portal base URL, and the progress bar
        // is handed to the loader together with the image view.
        Utils.loadImage(Constants.GetFullPath(object.getSubjectImage(), RetrofitHelper.RequestType.PORTAL_URL), image, progress);
    }

    @Override
    public void onClick(View v) {
        SubjectReviewsVideosListActivity_.intent(getContext()).subject(object).start();

    }


}
