/*
 * Stage picker for the MY_RIGHTS home-data category. Once views are bound, the toolbar title is
 * set from that type's name. Each of the three stage buttons opens
 * SubjectReviewsVideosListActivity_ with a stage id, IShomeData set to true and the MY_RIGHTS
 * type.
 */
package com.mellevia.IEN.modules.IenReviews.SubjectReviews;

import android.widget.TextView;

import com.mellevia.IEN.R;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.model.HomeData;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_select_my_rights_stage)
public class MyRightsSelectStageActivity extends BaseActivity {
    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;

    /**
     * Runs only after the views are bound, so toolbar_title is already non-null when it is read
     * here.
     */
    @AfterViews
    protected void AfterViews() {
        toolbar_title.setText("");
        toolbar_title.setText(HomeData.HomeDataType.getName(HomeData.HomeDataType.MY_RIGHTS));
    }

    /**
     * The buttons map to stage ids in reverse order: stage1 sends 3, stage2 sends 2 and stage3
     * sends 1.
     */
    @Click(R.id.stage1)
    protected void stage1() {
        SubjectReviewsVideosListActivity_.intent(this)
                .stageId(3)
                .IShomeData(true)
                .homeDataType(HomeData.HomeDataType.MY_RIGHTS)
                .start();
    }

    @Click(R.id.stage2)
    protected void stage2() {
        SubjectReviewsVideosListActivity_.intent(this)
                .stageId(2)
                .IShomeData(true)
                .homeDataType(HomeData.HomeDataType.MY_RIGHTS)
                .start();
    }

    @Click(R.id.stage3)
    protected void stage3() {
        SubjectReviewsVideosListActivity_.intent(this)
                .stageId(1)
                .IShomeData(true)
                .homeDataType(HomeData.HomeDataType.MY_RIGHTS)
                .start();
    }
}
