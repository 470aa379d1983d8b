/*
 * Subclass of AddExamToChildActivity that carries out its annotations: it binds views, wires
 * clicks, injects the extra, and offers an IntentBuilder_ for starting the screen. onCreate reads
 * the "children" extra before the base onCreate runs, then sets the layout. setContentView fires
 * the instance notifier, whose onViewChanged looks up the views, attaches the toolbar and button
 * listeners, and finally calls onAfterViewsAnnotation and AfterViews. The base AfterViews uses
 * toolbar_title, et_name and ll_main, so these must be bound before it runs, and this order
 * ensures they are.
 */
package com.mellevia.IEN.modules.exams.ChildExam.AddExamToChild;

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
import com.mellevia.IEN.model.Children;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddExamToChildActivity_
    extends AddExamToChildActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by injectExtras_ and IntentBuilder_.children, so the caller and this activity
     * agree on where the Children object travels.
     */
    public final static String CHILDREN_EXTRA = "children";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance notifier is made current only while init_ and the base onCreate run, so the
        // registration inside init_ lands on it. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here, after the base onCreate, triggers onViewChanged through the
        // overridden setContentView.
        setContentView(R.layout.activity_add_exam_to_child);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Fills the inflater and application fields before any view exists, because the base
     * AfterViews inflates the level picker with mLayoutInflater.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
        injectExtras_();
    }

    /**
     * Each setContentView overload notifies listeners after the content is in place, so lookups in
     * onViewChanged find the new views.
     */
    @Override
    public void setContentView(int layoutResID) {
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

    public static AddExamToChildActivity_.IntentBuilder_ intent(Context context) {
        return new AddExamToChildActivity_.IntentBuilder_(context);
    }

    public static AddExamToChildActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AddExamToChildActivity_.IntentBuilder_(fragment);
    }

    /**
     * Each click view is wired only if the layout contains it; a missing id leaves that action
     * without a listener instead of throwing.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        status_bar = hasViews.internalFindViewById(R.id.status_bar);
        toolbar_title = hasViews.internalFindViewById(R.id.toolbar_title);
        et_name = hasViews.internalFindViewById(R.id.et_name);
        ll_main = hasViews.internalFindViewById(R.id.ll_main);
        View view_menu = hasViews.internalFindViewById(R.id.toolbar_menu);
        View view_back = hasViews.internalFindViewById(R.id.toolbar_back);
        View save = hasViews.internalFindViewById(R.id.save);
        View save_and_show = hasViews.internalFindViewById(R.id.save_and_show);
        View save_and_send = hasViews.internalFindViewById(R.id.save_and_send);
        View cancel = hasViews.internalFindViewById(R.id.cancel);
        if (view_menu!= null) {
            view_menu.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddExamToChildActivity_.this.toolbar_menu();
                }

            });
        }
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddExamToChildActivity_.this.toolbar_back();
                }

            });
        }
        if (save!= null) {
            save.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddExamToChildActivity_.this.save();
                }

            });
        }
        if (save_and_show!= null) {
            save_and_show.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddExamToChildActivity_.this.save_and_show();
                }

            });
        }
        if (save_and_send!= null) {
            save_and_send.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddExamToChildActivity_.this.save_and_send();
                }

            });
        }
        if (cancel!= null) {
            cancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddExamToChildActivity_.this.cancel();
                }

            });
        }
        // Runs last so every field above is already set; onAfterViewsAnnotation is called before
        // the subclass hook AfterViews.
        onAfterViewsAnnotation();
        AfterViews();
    }

    /**
     * Leaves children unchanged when there are no extras or no "children" key; the value is read
     * with getSerializable and cast to Children.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(CHILDREN_EXTRA)) {
                children = ((Children) extras_.getSerializable(CHILDREN_EXTRA));
            }
        }
    }

    /**
     * Injects the extras again, so a replacing Intent also updates children; the views are not
     * bound again.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AddExamToChildActivity_.IntentBuilder_>
    {

        /**
         * Set only by the Fragment constructor; when present, startForResult routes through the
         * fragment so that the fragment receives the result.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AddExamToChildActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the builder's context, so the fragment must be
            // attached when the builder is made.
            super(fragment.getActivity(), AddExamToChildActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Prefers the fragment, then an Activity context with any stored options. Any other
         * context falls back to plain startActivity, where requestCode has no effect and no result
         * comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the child under CHILDREN_EXTRA and returns the builder for chaining.
         */
        public AddExamToChildActivity_.IntentBuilder_ children(Children children) {
            return super.extra(CHILDREN_EXTRA, children);
        }

    }

}
