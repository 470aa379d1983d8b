/*
 * Carries out what BookCardFragment's annotations ask for. It reads the "books" argument during
 * onCreate and inflates row_book_viewpager when the base class returns no view. Once the view
 * exists, it looks up the annotated views, wires their clicks and calls AfterViews. onDestroyView
 * drops every view reference, and a static builder creates the fragment with its arguments already
 * attached.
 */
package com.mellevia.IEN.modules.Courses.BookCardView;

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

public final class BookCardFragment_ extends BookCardFragment implements HasViews, OnViewChangedListener {

    public static final String BOOKS_ARG = "books";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is current only while init_ and super.onCreate run, so the
        // registration in init_ attaches this fragment to it; the previous notifier is then put
        // back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no content view, so lookups yield
        // null views instead of failing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to the layout named in @EFragment, with attachToRoot false, because the
        // fragment manager adds the view to the container itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.row_book_viewpager, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the content view and every injected view so no references to the destroyed
        // hierarchy remain; the next onViewChanged looks them up again.
        contentView_ = null;
        mCardView = null;
        image_view = null;
        progress = null;
        title = null;
        book_list = null;
        guides_list = null;
        book_layout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged once the view exists, which binds the views, wires the clicks and
        // then runs AfterViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mCardView = hasViews.internalFindViewById(R.id.cardView);
        image_view = hasViews.internalFindViewById(R.id.image_view);
        progress = hasViews.internalFindViewById(R.id.progress);
        title = hasViews.internalFindViewById(R.id.title);
        book_list = hasViews.internalFindViewById(R.id.book_list);
        guides_list = hasViews.internalFindViewById(R.id.guides_list);
        book_layout = hasViews.internalFindViewById(R.id.book_layout);
        // A click handler is wired only if that view was found in the layout.
        if (book_list != null) {
            book_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BookCardFragment_.this.book_list();
                }
            });
        }
        if (guides_list != null) {
            guides_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BookCardFragment_.this.guides_list();
                }
            });
        }
        // The inherited hook runs first, then the subclass AfterViews, and both run after every
        // view and listener is set.
        onAfterViewsAnnotation();
        AfterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // The argument is read only when its key is present; a missing bundle or key leaves
            // books null.
            if (args_.containsKey(BOOKS_ARG)) {
                books = (CoursesLevel) args_.getSerializable(BOOKS_ARG);
            }
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, BookCardFragment> {

        @Override
        public BookCardFragment build() {
            BookCardFragment_ fragment_ = new BookCardFragment_();
            // Arguments collected by books(...) are attached before returning, so
            // injectFragmentArguments_ finds them in onCreate, including when the fragment is
            // recreated.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ books(CoursesLevel books) {
            args.putSerializable(BOOKS_ARG, books);
            return this;
        }

    }

}
