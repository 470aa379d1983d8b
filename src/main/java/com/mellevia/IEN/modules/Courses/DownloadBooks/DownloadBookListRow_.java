/*
 * Wires DownloadBookListRow's views and its three buttons (download, delete_book and
 * cancel_download) using AndroidAnnotations' notifier. The constructors register the row and fetch
 * a LayoutInflater into mLayoutInflater. The first onFinishInflate runs onViewChanged, which looks
 * up the eight view fields and sets the click listeners, before the parent class's onFinishInflate
 * runs. The build methods construct and finish a row in one call, for code that does not inflate
 * it from XML.
 */
package com.mellevia.IEN.modules.Courses.DownloadBooks;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import com.mellevia.IEN.R;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass that binds the views and clicks of DownloadBookListRow.
 */
public final class DownloadBookListRow_ extends DownloadBookListRow
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();
    /**
     * Set on the first onFinishInflate so the views are looked up and the listeners set only once,
     * even when build and inflation both call it.
     */
    private boolean alreadyInflated_ = false;

    public DownloadBookListRow_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public DownloadBookListRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static DownloadBookListRow build(Context context, AttributeSet attrs, int defStyleAttr) {
        DownloadBookListRow_ instance = new DownloadBookListRow_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public static DownloadBookListRow build(Context context, AttributeSet attrs) {
        DownloadBookListRow_ instance = new DownloadBookListRow_(context, attrs);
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
        // The notifier swap lasts only while this row registers; restoring the previous one keeps
        // other views under construction bound to their own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fetched in the constructor, so the inflater is already set when onFinishInflate runs.
        mLayoutInflater = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Each button gets its listener only if the layout has it; a missing id leaves that field null
     * and its button without a listener.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        course_title = hasViews.internalFindViewById(R.id.course_title);
        course_booj_num = hasViews.internalFindViewById(R.id.course_booj_num);
        img_url = hasViews.internalFindViewById(R.id.img_url);
        circularProgress = hasViews.internalFindViewById(R.id.circularProgress);
        download = hasViews.internalFindViewById(R.id.download);
        cancel_download = hasViews.internalFindViewById(R.id.cancel_download);
        open_book = hasViews.internalFindViewById(R.id.open_book);
        delete_book = hasViews.internalFindViewById(R.id.delete_book);
        // Clicks on the buttons call the parent class's methods of the same name.
        View view_download = hasViews.internalFindViewById(R.id.download);
        if (view_download != null) {
            view_download.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    download();
                }
            });
        }
        View view_delete_book = hasViews.internalFindViewById(R.id.delete_book);
        if (view_delete_book != null) {
            view_delete_book.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    delete_book();
                }
            });
        }
        View view_cancel_download = hasViews.internalFindViewById(R.id.cancel_download);
        if (view_cancel_download != null) {
            view_cancel_download.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancel_download();
                }
            });
        }
    }
}
