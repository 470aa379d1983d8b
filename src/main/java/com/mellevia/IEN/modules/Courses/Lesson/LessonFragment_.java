/*
 * Wires LessonFragment at runtime. onCreate reads the "books" argument. onCreateView inflates
 * lesson_fragment if the base returns no view. onViewCreated then binds recycler and runs
 * AfterViews, which starts the lesson request. onDestroyView clears the view and recycler, which
 * LessonFragment's network callbacks check for null. FragmentBuilder_ creates the fragment with
 * its arguments set.
 */
package com.mellevia.IEN.modules.Courses.Lesson;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mellevia.IEN.R;
import com.mellevia.IEN.model.CoursesLevel;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LessonFragment_
    extends LessonFragment
    implements HasViews, OnViewChangedListener
{

    public final static String BOOKS_ARG = "books";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Same notifier swap as in the activity: the registration in init_ goes to this fragment's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // contentView_ is null before onCreateView and after onDestroyView, so lookups then return
        // null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is used if it supplies one; otherwise the annotated layout is inflated
        // without attaching it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.lesson_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Late network callbacks see this null and return without touching views.
        recycler = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is created again, so AfterViews reloads the lessons after every
        // recreation.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recycler = hasViews.internalFindViewById(R.id.recycler);
        onAfterViewsAnnotation();
        AfterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(BOOKS_ARG)) {
                // books stays null if the argument is absent.
                books = ((CoursesLevel) args_.getSerializable(BOOKS_ARG));
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, LessonFragment>
    {


        @Override
        public LessonFragment build() {
            // Returns an instance of this subclass, so the view wiring and argument reading above
            // take effect.
            LessonFragment_ fragment_ = new LessonFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ books(CoursesLevel books) {
            // Stored as a Serializable under BOOKS_ARG, the key injectFragmentArguments_ reads.
            args.putSerializable(BOOKS_ARG, books);
            return this;
        }
    }

}
