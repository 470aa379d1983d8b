/*
 * Renders one section of the home screen: a header when the bound item is null, otherwise a titled
 * section holding a horizontal RecyclerView of item cards. bindViews sorts education-stage items
 * by their order in parent, then builds a fresh DataAdapter whose type tag the child cards read to
 * pick their badge and click target. Tapping the section's container opens the full list screen
 * for that section type.
 */
package com.mellevia.IEN.modules.Home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.IEN.R;
import com.mellevia.IEN.model.BaseResponse.HomeList;
import com.mellevia.IEN.model.CoursesLevel;
import com.mellevia.IEN.model.HomeData;
import com.mellevia.IEN.modules.Courses.select_level.CoursesLevelListActivity_;
import com.mellevia.IEN.modules.Home.HomeGame.GameListActivity_;
import com.mellevia.IEN.modules.Home.HomeHeader.HomeHeaderView;
import com.mellevia.IEN.modules.IenReviews.SubjectReviews.MyRightsSelectStageActivity_;
import com.mellevia.IEN.modules.IenReviews.SubjectReviews.SubjectReviewsVideosListActivity_;
import com.mellevia.IEN.recyclerview.DataAdapter;
import com.mellevia.IEN.recyclerview.ViewBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

@EView
public class HomeMainListRow extends LinearLayout implements ViewBinder<Object>, View.OnClickListener {

    @ViewById(R.id.title)
    protected TextView title;
    @ViewById(R.id.recycler)
    protected RecyclerView recycler;

    @SystemService
    LayoutInflater mLayoutInflater;

    HomeList object;
    HomeHeaderView homeHeaderView;
    /**
     * Copy of the section's items handed to the adapter; it is rebuilt on every bind.
     */
    List data;

    private DataAdapter adapter;
    Context context;

    public HomeMainListRow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        Init();
    }

    public HomeMainListRow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }

    private void Init() {
        setOnClickListener(this);
    }

    @Override
    public void bindViews(Object item, int position, RecyclerView recyclerView) {
        this.object = (HomeList) item;

        // A null item stands for the header row
        if (object == null) {
            // Drops the title and recycler children so the row holds only the inflated header.
            removeAllViews();

            homeHeaderView = (HomeHeaderView) mLayoutInflater.inflate(R.layout.home_header_view, null);
            addView(homeHeaderView);
        } else {
            title.setText(HomeData.HomeDataType.getName(object.getType()));

            if (object.getType() == HomeData.HomeDataType.EDUCATION_STAGES) {
                if (object.getListData() != null) {
                    // Sorts the model's own list in place by ascending orderInParent, e.g. orders
                    // 3, 1, 2 become 1, 2, 3; this runs before InitRecyclerView so the copy in
                    // data is already ordered.
                    Collections.sort(object.getListData(), new Comparator<CoursesLevel>() {
                        @Override
                        public int compare(CoursesLevel lhs, CoursesLevel rhs) {
                            return Integer.valueOf(lhs.getOrderInParent()).compareTo(rhs.getOrderInParent());
                        }
                    });
                }
            }

            InitRecyclerView();
        }
    }

    private void InitRecyclerView() {
        recycler.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recycler.setItemAnimator(null);
        recycler.setLayoutManager(mLayoutManager);

        // A new list and adapter on each bind keep a recycled row from showing the previous
        // section's items.
        data = new ArrayList<>();

        if (object.getListData() != null)
            data.addAll(object.getListData());

        adapter = new DataAdapter(R.layout.row_home_item_list, data, recycler);
        // The type must be set before the cards bind, because each card reads adapter.type in both
        // bindViews and onClick.
        adapter.type = object.getType();

        recycler.setAdapter(adapter);
    }

    /**
     * Left empty; section navigation goes through the container click handler below.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Education stages open the level list with no parent level, my rights opens stage selection,
     * games open the game list, and every other type opens the video list for that type with no
     * item selected.
     */
    @Click(R.id.container)
    protected void contenerView() {
        if (object.getType().getValue() == HomeData.HomeDataType.EDUCATION_STAGES.getValue()) {
            CoursesLevelListActivity_.intent(getContext()).start();
        } else if (object.getType().getValue() == HomeData.HomeDataType.MY_RIGHTS.getValue()) {
            MyRightsSelectStageActivity_.intent(getContext()).start();
        } else if (object.getType().getValue() == HomeData.HomeDataType.GAMES.getValue()) {
            GameListActivity_.intent(getContext()).start();
        } else {
            SubjectReviewsVideosListActivity_.intent(getContext()).IShomeData(true).homeDataType(object.getType()).start();
        }
    }
}
