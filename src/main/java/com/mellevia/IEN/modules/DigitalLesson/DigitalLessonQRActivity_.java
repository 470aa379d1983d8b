/*
 * Subclass of the QR scanner screen that binds its views and toolbar clicks and offers a builder
 * to open it. On creation it registers itself with its own change notifier, restores the previous
 * shared notifier, then sets the layout. Setting any content view fires onViewChanged, which fills
 * the view fields, wires the toolbar buttons and only then calls AfterView, so the scanner setup
 * always finds contentFrame already bound.
 */
package com.mellevia.IEN.modules.DigitalLesson;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.mellevia.IEN.R;
import com.mellevia.IEN.app.MainApplication_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DigitalLessonQRActivity_
    extends DigitalLessonQRActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Works from any context, though a context that is not an activity cannot receive a result;
     * see startForResult.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Starting from a support fragment lets startForResult deliver the result to that fragment
     * rather than to its host activity.
     */
    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier puts this instance's notifier in the shared static slot and returns the
        // old one, so the registerOnViewChangedListener call in init_ attaches to this activity;
        // restoring it right after super.onCreate leaves the shared slot as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged and through it AfterView; until this call
        // every view field is still null.
        setContentView(R.layout.activity_digital_lesson_qr);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fills the inherited inflater and application fields before super.onCreate runs.
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView overload notifies only after the new views exist, so replacing the
        // content rebinds every field and runs AfterView again.
        super.setContentView(layoutResID);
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null, and the scanner setup needs
        // content_frame.
        status_bar = hasViews.internalFindViewById(R.id.status_bar);
        toolbar_title = hasViews.internalFindViewById(R.id.toolbar_title);
        homeTabView = hasViews.internalFindViewById(R.id.homeTabView);
        contentFrame = hasViews.internalFindViewById(R.id.content_frame);
        View view_toolbar_menu = hasViews.internalFindViewById(R.id.toolbar_menu);
        View view_toolbar_back = hasViews.internalFindViewById(R.id.toolbar_back);
        // Toolbar taps go to the inherited toolbar_menu and toolbar_back handlers; a layout
        // without these views simply gets no listener.
        if (view_toolbar_menu!= null) {
            view_toolbar_menu.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DigitalLessonQRActivity_.this.toolbar_menu();
                }

            });
        }
        if (view_toolbar_back!= null) {
            view_toolbar_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DigitalLessonQRActivity_.this.toolbar_back();
                }

            });
        }
        // The inherited after-views step runs before this screen's AfterView, which may ask for
        // the camera permission.
        onAfterViewsAnnotation();

        AfterView();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * Null unless the builder was made from a fragment; it decides where startForResult sends
         * the request.
         */
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DigitalLessonQRActivity_.class);
        }

        public IntentBuilder_(Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), DigitalLessonQRActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The fragment is tried first so the result reaches it, then an activity context with
            // any stored options; any other context gets a plain start and the request code is
            // dropped, since only an activity can receive a result.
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

    }

}
