/*
 * Row for one review unit: it shows the unit title above a nested three-column grid of that unit's
 * subject reviews. Each bindViews call builds a fresh list and DataAdapter for the grid. It also
 * copies the outer adapter's checkedItemId into the new adapter, so the grid highlights the same
 * item as the outer list.
 */
package com.mellevia.IEN.modules.IenReviews.SubjectReviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.IEN.R;
import com.mellevia.IEN.model.SubjectReviewUnit;
import com.mellevia.IEN.recyclerview.DataAdapter;
import com.mellevia.IEN.recyclerview.ViewBinder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

@EView
public class SubjectReviewUnitListRow extends LinearLayout implements ViewBinder<Object>, View.OnClickListener {

    Context context;

    private DataAdapter outerAdapter;
    private DataAdapter adapter;

    SubjectReviewUnit object;
    List data;

    @ViewById(R.id.title)
    protected TextView title;

    @ViewById(R.id.recycler)
    protected RecyclerView recycler;

    @SystemService
    LayoutInflater mLayoutInflater;

    public SubjectReviewUnitListRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        Init();

    }

    public SubjectReviewUnitListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }

    private void Init() {
        setOnClickListener(this);
    }

    @Override
    public void bindViews(Object data, int index, RecyclerView view) {
        // The cast requires the outer list to hold only SubjectReviewUnit items; any other type
        // throws ClassCastException here.
        object = (SubjectReviewUnit) data;
        // This is the outer list's adapter. Only its checkedItemId is used, copied into the
        // nested grid below.
        outerAdapter = (DataAdapter) view.getAdapter();

        //Label of the list
        title.setText(object.getUnitTitle());

        InitRecyclerView();
    }


    private void InitRecyclerView() {
        // The grid is set up again on every bind, because a recycled row reuses this same recycler
        // for a different unit.
        recycler.setHasFixedSize(true);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);

        // Item animations are turned off for the nested grid.
        recycler.setItemAnimator(null);
        recycler.setLayoutManager(gridLayoutManager);

        data = new ArrayList<>();

        // A unit whose review list is null gets an empty grid rather than a failure.
        if (object.getSubjectReviews() != null) {
            data.addAll(object.getSubjectReviews());
        }

        adapter = new DataAdapter(R.layout.row_subject_review_video_list, data, recycler);

        // The id is copied once per bind, so a later change to the outer checkedItemId reaches
        // this grid only when the row is bound again.
        adapter.checkedItemId = outerAdapter.checkedItemId;
        recycler.setAdapter(adapter);

    }

    @Override
    public void onClick(View view) {

    }

}
