/*
 * Grid cell view for one game item. bindViews stores the HomeData and shows its title and
 * thumbnail. A click anywhere on the row opens the item's link or path, using the stored item as
 * the state shared by binding and clicking.
 */
package com.mellevia.IEN.modules.Home.HomeGame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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
import com.mellevia.IEN.recyclerview.ViewBinder;
import com.mellevia.IEN.utils.Utils;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

@EView
public class GameListRow extends LinearLayout implements ViewBinder<Object>, View.OnClickListener {

    @SystemService
    LayoutInflater mLayoutInflater;
    /**
     * The last bound item; it is null before binding, and clicks do nothing while it is null.
     */
    HomeData object;

    @ViewById(R.id.title)
    protected TextView tv_title;
    @ViewById(R.id.image)
    protected SelectableRoundedImageView image;
    @ViewById(R.id.progress)
    protected ProgressBar progress;
    Context context;

    public GameListRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        Init();
    }

    public GameListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }

    private void Init() {
        setOnClickListener(this);
    }


    @Override
    public void bindViews(Object object, int position, RecyclerView recyclerView) {
        // A non-null object that is not a HomeData throws ClassCastException here. A null object
        // clears the stored item and returns, so the previous title and image stay on screen while
        // clicks are ignored.
        this.object = (HomeData) object;
        if (this.object == null)
            return;
        tv_title.setText(this.object.getTitle());
        // The thumbnail path is resolved against the portal base URL, and the progress bar is
        // passed to the loader along with the image view.
        Utils.loadImage(Constants.GetFullPath(this.object.getThumbnail(), RetrofitHelper.RequestType.PORTAL_URL),
                image, progress);
    }

    @Override
    public void onClick(View view) {
        if (this.object == null)
            return;
        // The link is resolved against the same portal base URL as the thumbnail and opened with
        // the item's title and item type.
        String path = Constants.GetFullPath(this.object.getLinkOrPath(),
                RetrofitHelper.RequestType.PORTAL_URL);
        Utils.OpenAttachment(getContext(), path, this.object.getTitle(),
                this.object.getItemType());
    }
}
