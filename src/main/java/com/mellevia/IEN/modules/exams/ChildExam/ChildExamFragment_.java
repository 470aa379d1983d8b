/*
 * Binds ChildExamFragment to its layout, arguments and click handlers. FragmentBuilder_ stores
 * examsList in an arguments bundle and creates the instance, and onCreate reads it back. Once the
 * view exists, onViewChanged looks up each view, attaches the send, delete and solution handlers
 * and then calls AfterViews. onDestroyView drops every view reference, so the fragment holds none
 * until the view is created again.
 */
package com.mellevia.IEN.modules.exams.ChildExam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import com.mellevia.IEN.R;
import com.mellevia.IEN.model.ExamsList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChildExamFragment_
        extends ChildExamFragment
        implements HasViews, OnViewChangedListener {

    /**
     * The same key is used by the builder's put and by the read in injectFragmentArguments_.
     */
    public static final String EXAMS_LIST_ARG = "examsList";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated here only when the base class returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_child_exam_viewpager, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, where the fields are bound and AfterViews runs. It must follow
        // onCreateView, because lookups go through contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is current only while init_ runs, so the listener registered
        // there attaches to it; the previous notifier is restored afterward.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // A missing bundle or key leaves examsList unchanged, which is null for a new instance.
        // The stored value must be an ExamsList, or the cast throws.
        if (args_ != null) {
            if (args_.containsKey(EXAMS_LIST_ARG)) {
                examsList = ((ExamsList) args_.getSerializable(EXAMS_LIST_ARG));
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mCardView = hasViews.internalFindViewById(R.id.cardView);
        title = hasViews.internalFindViewById(R.id.title);
        course_name = hasViews.internalFindViewById(R.id.course_name);
        solve_date = hasViews.internalFindViewById(R.id.solve_date);
        send_date = hasViews.internalFindViewById(R.id.send_date);
        status_text = hasViews.internalFindViewById(R.id.status_text);
        image_view = hasViews.internalFindViewById(R.id.image_view);
        progress = hasViews.internalFindViewById(R.id.progress);
        delete = hasViews.internalFindViewById(R.id.delete);
        send = hasViews.internalFindViewById(R.id.send);
        solution = hasViews.internalFindViewById(R.id.solution);
        image_icon = hasViews.internalFindViewById(R.id.image_icon);
        book_list = hasViews.internalFindViewById(R.id.book_list);
        status_layout = hasViews.internalFindViewById(R.id.status_layout);
        // The three buttons are looked up again to attach handlers; a view missing from the layout
        // simply gets no handler.
        View view_send = hasViews.internalFindViewById(R.id.send);
        if (view_send != null) {
            view_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChildExamFragment_.this.sendBtn();
                }
            });
        }
        View view_delete = hasViews.internalFindViewById(R.id.delete);
        if (view_delete != null) {
            view_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChildExamFragment_.this.deleteBtn();
                }
            });
        }
        View view_solution = hasViews.internalFindViewById(R.id.solution);
        if (view_solution != null) {
            view_solution.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChildExamFragment_.this.solutionBtn();
                }
            });
        }
        // Both after-views hooks run only once every field above is assigned, so AfterViews sees
        // bound views.
        onAfterViewsAnnotation();
        AfterViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return contentView_ == null ? null : contentView_.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the base call, so from here on any use of these fields sees null until a
        // new view is created.
        contentView_ = null;
        mCardView = null;
        title = null;
        course_name = null;
        solve_date = null;
        send_date = null;
        status_text = null;
        image_view = null;
        progress = null;
        delete = null;
        send = null;
        solution = null;
        image_icon = null;
        book_list = null;
        status_layout = null;
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ChildExamFragment> {

        @Override
        public ChildExamFragment build() {
            ChildExamFragment_ fragment_ = new ChildExamFragment_();
            // The builder's bundle is attached before the fragment is used, which is what lets
            // onCreate read examsList.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ examsList(ExamsList examsList) {
            // Stored under EXAMS_LIST_ARG, so the value must be Serializable.
            args.putSerializable(EXAMS_LIST_ARG, examsList);
            return this;
        }
    }
}
