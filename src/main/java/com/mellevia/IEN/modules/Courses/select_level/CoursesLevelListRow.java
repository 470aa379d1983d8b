/*
 * Shows one CoursesLevel: bindViews fills the title, an optional path line and a picture picked by
 * the level's code type and id, and keeps the item so a tap on the row can pass it to the hosting
 * screen. CoursesLevelListRow_ binds the four view fields.
 */
package com.mellevia.IEN.modules.Courses.select_level;

import android.content.Context;
import android.text.TextUtils;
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
import com.mellevia.IEN.model.CoursesLevel;
import com.mellevia.IEN.recyclerview.ViewBinder;
import com.mellevia.IEN.utils.Utils;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

/**
 * Row for one CoursesLevel: a stage's picture (stages 1-4), a subject's picture from the server,
 * or the default one; its title and, when known, its place in the tree. A tap goes to the host
 * screen (OnCoursesLevelSelected).
 */
@EView
public class CoursesLevelListRow extends LinearLayout implements ViewBinder<Object>, View.OnClickListener {

    @ViewById(R.id.image)
    protected ImageView image;
    @ViewById(R.id.progress)
    protected ProgressBar progress;
    @ViewById(R.id.title)
    protected TextView title;
    @ViewById(R.id.path_name)
    protected TextView path_name;

    Context context;
    /**
     * Last bound item; null before the first bind or after a null item, and then taps are ignored.
     */
    CoursesLevel object;

    public CoursesLevelListRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        Init();
    }

    public CoursesLevelListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }

    private void Init() {
        // The whole row is the tap target.
        setOnClickListener(this);
    }

    @Override
    public void bindViews(Object item, int position, RecyclerView recyclerView) {
        object = (CoursesLevel) item;
        if (object == null)
            return;
        title.setText(object.getTitle());
        // TextUtils.isEmpty treats null like an empty path, so either hides the line.
        path_name.setVisibility(TextUtils.isEmpty(object.getPath()) ? GONE : VISIBLE);
        path_name.setText(object.getPath());
        // Hidden on every bind; only the subject branch passes it to the image loader.
        progress.setVisibility(GONE);

        // A null code type counts as not a subject. Non-subjects with id 3, 2, 4 or 1 get leve_1,
        // leve_2, leve_4 or leve_3; any other id, e.g. 5, gets the default picture.
        boolean subject = "SUB".equals(object.getCodeType());
        if (!subject && object.getId() == 3) {
            image.setImageResource(R.drawable.leve_1);
        } else if (!subject && object.getId() == 2) {
            image.setImageResource(R.drawable.leve_2);
        } else if (!subject && object.getId() == 4) {
            image.setImageResource(R.drawable.leve_4);
        } else if (!subject && object.getId() == 1) {
            image.setImageResource(R.drawable.leve_3);
        } else if (subject && !TextUtils.isEmpty(object.getSubjectGroupId())) {
            // The default picture shows until the loader replaces it; subjectGroupId 12 gives the
            // path /Storage/tree/12.png, resolved by Constants.GetFullPath with LMS_URL.
            image.setImageResource(R.drawable.home_default_image);
            Utils.loadImage(Constants.GetFullPath("/Storage/tree/" + object.getSubjectGroupId() + ".png", RetrofitHelper.RequestType.LMS_URL), image, progress);
        } else {
            image.setImageResource(R.drawable.home_default_image);
        }
    }

    @Override
    public void onClick(View v) {
        if (object == null)
            return;
        // Only a context implementing OnCoursesLevelSelected gets the tap; any other host ignores
        // it.
        if (getContext() instanceof OnCoursesLevelSelected)
            ((OnCoursesLevelSelected) getContext()).OnLevelSelected(object);
    }
}
