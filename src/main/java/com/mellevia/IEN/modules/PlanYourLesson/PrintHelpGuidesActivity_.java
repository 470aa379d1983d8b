/*
 * A final subclass of PrintHelpGuidesActivity that finds its views, connects the two guide taps
 * and builds launch intents. During onCreate, this instance's notifier is made current while init_
 * registers the activity and the superclass sets up. The old notifier is then restored and the
 * layout is set. Setting the layout fires onViewChanged, which assigns fields, attaches listeners
 * that call the parent's click methods, and then runs the after-views hooks. intent(...) returns
 * an IntentBuilder_ whose intents target this subclass.
 */
package com.mellevia.IEN.modules.PlanYourLesson;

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

public final class PrintHelpGuidesActivity_
    extends PrintHelpGuidesActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity; each setContentView overload notifies it after the content changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current lets registerOnViewChangedListener in init_ attach to it;
        // afterwards the earlier notifier is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Calling this after the restore starts the chain to onViewChanged and then AfterViews,
        // which sets the toolbar title.
        setContentView(R.layout.activity_print_help_guides);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Looks the id up in the activity's content; an unknown id returns null.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Sets the inherited inflater and application fields before super.onCreate, so they are
        // ready during it.
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Calling setContentView again repeats the whole binding, including AfterViews.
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

    public static PrintHelpGuidesActivity_.IntentBuilder_ intent(Context context) {
        return new PrintHelpGuidesActivity_.IntentBuilder_(context);
    }

    public static PrintHelpGuidesActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PrintHelpGuidesActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The shared toolbar views come first, and their clicks go to inherited handlers.
        status_bar = hasViews.internalFindViewById(R.id.status_bar);
        toolbar_title = hasViews.internalFindViewById(R.id.toolbar_title);
        View view_toolbar_menu = hasViews.internalFindViewById(R.id.toolbar_menu);
        View view_toolbar_back = hasViews.internalFindViewById(R.id.toolbar_back);
        View view_calendarGuideLayout = hasViews.internalFindViewById(R.id.calendar_guide_layout);
        View view_planningGuideLayout = hasViews.internalFindViewById(R.id.planning_guide_layout);
        if (view_toolbar_menu!= null) {
            view_toolbar_menu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PrintHelpGuidesActivity_.this.toolbar_menu();
                }

            }
            );
        }
        if (view_toolbar_back!= null) {
            view_toolbar_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PrintHelpGuidesActivity_.this.toolbar_back();
                }

            }
            );
        }
        // Each listener is attached only when its view exists in the layout.
        if (view_calendarGuideLayout!= null) {
            view_calendarGuideLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PrintHelpGuidesActivity_.this.calendar_guide_layout();
                }

            }
            );
        }
        if (view_planningGuideLayout!= null) {
            view_planningGuideLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PrintHelpGuidesActivity_.this.planning_guide_layout();
                }

            }
            );
        }
        // The inherited hook runs first, and this screen's AfterViews runs last.
        onAfterViewsAnnotation();
        AfterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PrintHelpGuidesActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PrintHelpGuidesActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity is the context; the fragment itself is kept to receive
            // results.
            super(fragment.getActivity(), PrintHelpGuidesActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result goes to the fragment if one was given, otherwise through ActivityCompat
            // for an Activity context with the stored options. For other contexts, the activity is
            // started with no result. The returned PostActivityStarter wraps the same context.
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
