/*
 * A list row for one lesson activity. bindViews stores the item, loads its thumbnail, sets the
 * type icon and label from the activity type code, and sets the title. A tap on the whole row
 * opens the item's attachment. The stored object is the state shared by binding and clicking, so a
 * tap always acts on the item bound last.
 */
package com.mellevia.IEN.modules.Courses.Lesson.LessonActivityes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.IEN.R;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.app.Constants;
import com.mellevia.IEN.model.LessonActivities;
import com.mellevia.IEN.recyclerview.ViewBinder;
import com.mellevia.IEN.utils.Utils;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

@EView
public class LessonActivityListRow extends LinearLayout implements ViewBinder<Object>, View.OnClickListener{

    @ViewById(R.id.img_url)
    protected ImageView img_url;
    @ViewById(R.id.img_type)
    protected ImageView img_type;
    @ViewById(R.id.type)
    protected TextView type;
    @ViewById(R.id.name)
    protected TextView name;
    @ViewById(R.id.progress)
    protected ProgressBar progress;

    Context context;
    /**
     * Null until the first bind; onClick ignores taps while it is null.
     */
    LessonActivities object;

    public LessonActivityListRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        Init();
    }

    public LessonActivityListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }

    private void Init(){
        // The whole row is the click target.
        setOnClickListener(this);
    }

    @Override
    public void bindViews(Object item, final int pos, RecyclerView recycler) {
        // bind your views here.
        object = (LessonActivities) item;

        // A null item leaves the views showing the previous binding, but object is now null, so
        // taps do nothing.
        if (object == null)
            return;

        // The thumbnail path is resolved against the LMS base, and the progress bar is shown while
        // it loads.
        Utils.loadImage(Constants.GetFullPath(object.getThumbnail(), RetrofitHelper.RequestType.LMS_URL), img_url, progress);

        // img_type is used without a null check in showLessonType, so the row layout must contain
        // it.
        showLessonType(object.getActivityTypeCode());
        if(name != null) {
            name.setText(object.getTitle());
        }

    }

    @Override
    public void onClick(View v) {
        if(object == null)
            return;

        // Code 1 opens getUrl as stored; every other code opens getLinkOrPath resolved against the
        // portal base. For example, a code 4 item opens its link path under the portal URL.
        if(object.getActivityTypeCode() == 1){
            Utils.OpenAttachment(getContext(),object.getUrl(),object.getTitle(), object.getActivityTypeCode());
        } else {
            String path = Constants.GetFullPath(object.getLinkOrPath(), RetrofitHelper.RequestType.PORTAL_URL);
            Utils.OpenAttachment(getContext(), path, object.getTitle(), object.getActivityTypeCode());
        }
    }

    /**
     * Sets the icon and label for codes 1, 2, 3, 4 and 6.
     */
    private void showLessonType(int code){

        // Code 5 and any unlisted code clear the icon and label, so a reused row keeps none of its
        // previous item's.
        switch (code){
            case 1:
                img_type.setBackgroundResource(R.drawable.mp3icon);
                if(type != null) {
                    type.setText(R.string.mp3);
                }
                break;
            case 2:
                img_type.setBackgroundResource(R.drawable.videoicon);
                if(type != null) {
                    type.setText(R.string.mp4);
                }
                break;
            case 3:
                img_type.setBackgroundResource(R.drawable.imageicon);
                if(type != null) {
                    type.setText(R.string.image);
                }
                break;
            case 4:
                img_type.setBackgroundResource(R.drawable.pdficon);
                if(type != null) {
                    type.setText(R.string.pdf);
                }
                break;
            case 6:
                img_type.setBackgroundResource(R.drawable.webpageicon);
                if(type != null) {
                    type.setText(R.string.website);
                }
                break;
            default:
                img_type.setBackgroundResource(0);
                if(type != null) {
                    type.setText("");
                }
                break;
        }
    }
}
