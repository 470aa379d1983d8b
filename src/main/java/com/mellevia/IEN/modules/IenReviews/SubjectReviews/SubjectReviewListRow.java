/*
 * Row view for a review video list that binds either a SubjectReview or a HomeData item. bindViews
 * records which kind it got, sets the title, loads a thumbnail, and highlights the row when its id
 * equals the adapter's checkedItemId. A tap reuses those stored fields to pick the id, video
 * reference and thumbnail, then asks the hosting SubjectReviewsVideosListActivity to play it.
 */
package com.mellevia.IEN.modules.IenReviews.SubjectReviews;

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
import com.mellevia.IEN.model.HomeData;
import com.mellevia.IEN.model.SubjectReview;
import com.mellevia.IEN.recyclerview.DataAdapter;
import com.mellevia.IEN.recyclerview.ViewBinder;
import com.mellevia.IEN.utils.Utils;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

@EView
public class SubjectReviewListRow extends LinearLayout implements ViewBinder<Object>, View.OnClickListener {

    RecyclerView recyclerView;
    Context context;
    private DataAdapter adapter;

    SubjectReview subjectReview;
    HomeData homeData;
    /**
     * True when the last bound item was HomeData; onClick reads it to decide which stored object
     * to take values from.
     */
    boolean IShomeData;


    @ViewById(R.id.image)
    protected SelectableRoundedImageView image;

    @ViewById(R.id.image_bg)
    protected LinearLayout image_bg;

    @ViewById(R.id.progress)
    protected ProgressBar progress;

    @ViewById(R.id.title)
    protected TextView title;

    public SubjectReviewListRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        Init();
    }

    public SubjectReviewListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }

    private void Init() {
        // The whole row is its own click target, registered the same way from both constructors.
        setOnClickListener(this);
    }

    /**
     * checkedItemId is compared with item ids here, not with adapter positions, so the
     * adapter must store an id for the highlight to match.
     */
    @Override
    public void bindViews(Object data, int index, RecyclerView view) {
        recyclerView = view;
        // The adapter is kept because onClick also reads its checkedItemId, not only the highlight
        // check below.
        adapter = (DataAdapter) recyclerView.getAdapter();

        if (data instanceof SubjectReview) {
            IShomeData = false;
            subjectReview = (SubjectReview) data;

            image_bg.setSelected(subjectReview.getId() == adapter.checkedItemId);
            title.setText(subjectReview.getVideoTitle());

            // SubjectReview thumbnails come from YouTube's image server, with the URL built from
            // the video id. HomeData thumbnails instead go through Constants.GetFullPath with the
            // PORTAL_URL request type.
            Utils.loadImage("https://img.youtube.com/vi/" + subjectReview.getVideoId() + "/0.jpg", image, progress);

        } else if (data instanceof HomeData) {
            IShomeData = true;
            homeData = (HomeData) data;

            image_bg.setSelected(homeData.getId() == adapter.checkedItemId);
            title.setText(homeData.getTitle());

            Utils.loadImage(Constants.GetFullPath(homeData.getThumbnail(), RetrofitHelper.RequestType.PORTAL_URL), image, progress);
        }
    }


    @Override
    public void onClick(View view) {
        int id;
        String video;
        String thumbnail;
        if (IShomeData) {
            id = homeData.getId();
            video = homeData.getLinkOrPath();
            thumbnail = Constants.GetFullPath(homeData.getThumbnail(), RetrofitHelper.RequestType.PORTAL_URL);
        } else {
            id = subjectReview.getId();
            video = subjectReview.getVideoId();
            thumbnail = "https://img.youtube.com/vi/" + subjectReview.getVideoId() + "/0.jpg";
        }

        // Tapping the item that is already checked does nothing, so the current video is not
        // started again.
        if (adapter.checkedItemId == id)
            return;

        // The play request is sent only when the row's context is that list activity; anywhere
        // else a tap has no effect.
        if (getContext() instanceof SubjectReviewsVideosListActivity) {
            ((SubjectReviewsVideosListActivity) getContext()).PlayVideo(video, thumbnail, id);
        }

    }
}
