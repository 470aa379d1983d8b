/*
 * Wires LessonActivitiesActivity at runtime. onCreate installs this instance's view notifier,
 * reads the "lesson" extra, then sets the layout. Every setContentView fires onViewChanged, which
 * looks up the views, attaches the click listeners for menu, back and the question button, and
 * runs AfterViews, which starts the network load. The order matters: extras are injected before
 * the layout is set, so AfterViews already sees lesson. IntentBuilder_ is how other screens start
 * this activity with a Lesson.
 */
package com.mellevia.IEN.modules.Courses.Lesson.LessonActivityes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.mellevia.IEN.R;
import com.mellevia.IEN.app.MainApplication_;
import com.mellevia.IEN.model.Lesson;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LessonActivitiesActivity_
    extends LessonActivitiesActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per activity instance, so the listener registration never leaks into another
     * screen.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Key shared by injectExtras_ and IntentBuilder_.lesson, so the sender and the receiver agree.
     */
    public final static String LESSON_EXTRA = "lesson";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the static current notifier, so the register call in init_ lands
        // on this instance's notifier; the previous one is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, so AfterViews, and with it the lesson
        // request, runs during onCreate.
        setContentView(R.layout.activity_lesson_activvites);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // onViewChanged uses this to look up views in the activity's content.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
        // Must come before the layout is set, otherwise AfterViews would read a null lesson.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content view change binds the views again and calls AfterViews again; setting the
        // content twice would send the request twice.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // status_bar and the toolbar handlers belong to the base activity.
        status_bar = hasViews.internalFindViewById(R.id.status_bar);
        toolbar_title = hasViews.internalFindViewById(R.id.toolbar_title);
        recycler = hasViews.internalFindViewById(R.id.recycler);
        webView1 = hasViews.internalFindViewById(R.id.webView1);
        lesson_q = hasViews.internalFindViewById(R.id.lesson_q);
        progress = hasViews.internalFindViewById(R.id.progress);
        no_data = hasViews.internalFindViewById(R.id.no_data);
        progressView = hasViews.internalFindViewById(R.id.progressView);
        View view_toolbar_menu = hasViews.internalFindViewById(R.id.toolbar_menu);
        View view_toolbar_back = hasViews.internalFindViewById(R.id.toolbar_back);
        {
            View view = view_toolbar_menu;
            // The null guard lets a layout without a toolbar menu skip the listener.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LessonActivitiesActivity_.this.toolbar_menu();
                    }

                }
                );
            }
        }
        {
            View view = view_toolbar_back;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LessonActivitiesActivity_.this.toolbar_back();
                    }

                }
                );
            }
        }
        {
            View view = lesson_q;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LessonActivitiesActivity_.this.lesson_q();
                    }

                }
                );
            }
        }
        // The base class hook runs before the subclass's AfterViews.
        onAfterViewsAnnotation();
        AfterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(LESSON_EXTRA)) {
                // The Lesson travels as a Serializable, so the model must implement it.
                lesson = ((Lesson) extras_.getSerializable(LESSON_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Replaces lesson only when the new intent carries the key, otherwise the old one is kept;
        // views are not bound again, so lessonID and the loaded list stay as they were.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LessonActivitiesActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Takes the fragment's host activity, so the fragment must be attached when the
            // builder is made.
            super(fragment.getActivity(), LessonActivitiesActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ lesson(Lesson lesson) {
            // Stored under LESSON_EXTRA, the key injectExtras_ reads.
            return super.extra(LESSON_EXTRA, lesson);
        }
    }

}
