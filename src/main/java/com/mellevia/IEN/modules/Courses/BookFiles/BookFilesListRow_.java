/*
 * Subclass of BookFilesListRow that finds its child views by id and wires the download, delete and
 * cancel buttons to the parent's handlers. Construction registers the row with its own
 * OnViewChangedNotifier and fills mLayoutInflater. The first onFinishInflate fires that notifier,
 * which calls onViewChanged to do the lookups. The static build methods construct a row and call
 * onFinishInflate, so the lookups also run for rows made in code.
 */
package com.mellevia.IEN.modules.Courses.BookFiles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.mellevia.IEN.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BookFilesListRow_ extends BookFilesListRow
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    /**
     * Guards onFinishInflate so the lookups and click wiring run only on the first call.
     */
    private boolean alreadyInflated_ = false;

    public BookFilesListRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public BookFilesListRow_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Calls onFinishInflate itself, since a row built here is not inflated from a layout that
     * would call it.
     */
    public static BookFilesListRow build(Context context, AttributeSet attrs, int defStyleAttr) {
        BookFilesListRow_ instance = new BookFilesListRow_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this row's notifier so the registration below lands on it, then restores the
        // old one so other views being set up keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mLayoutInflater = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static BookFilesListRow build(Context context, AttributeSet attrs) {
        BookFilesListRow_ instance = new BookFilesListRow_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All fields are filled here, after construction, so the parent's handlers see null views
        // until onFinishInflate has run.
        img_url = hasViews.internalFindViewById(R.id.img_url);
        circularProgress = hasViews.internalFindViewById(R.id.circularProgress);
        course_title = hasViews.internalFindViewById(R.id.course_title);
        course_booj_num = hasViews.internalFindViewById(R.id.course_booj_num);
        download = hasViews.internalFindViewById(R.id.download);
        cancel_download = hasViews.internalFindViewById(R.id.cancel_download);
        open_book = hasViews.internalFindViewById(R.id.open_book);
        delete_book = hasViews.internalFindViewById(R.id.delete_book);
        // Each button is wired only if the layout has it; a missing id leaves the field null and
        // that button without a handler.
        if (download != null) {
            download.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    download();
                }
            });
        }
        if (delete_book != null) {
            delete_book.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    delete_book();
                }
            });
        }
        if (cancel_download != null) {
            cancel_download.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancel_download();
                }
            });
        }
    }

}
