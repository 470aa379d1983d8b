/*
 * Adds view binding, click wiring, intent-extra injection and a typed intent builder on top of
 * ChildExamListActivity. During onCreate it swaps in its own view-change notifier so that init_
 * registers this activity as the listener. init_ then fills the inflater, the application and the
 * children extra before the parent onCreate runs. Setting the content view fires that notifier,
 * which calls onViewChanged to look up the views, attach click handlers and finally run the
 * parent's after-views hooks. IntentBuilder_ stores a Children object under the "children" key,
 * and injectExtras_ reads it back both on creation and whenever setIntent supplies a new intent.
 */
package com.mellevia.IEN.modules.exams.ChildExam;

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

public final class ChildExamListActivity_
    extends ChildExamListActivity
    implements HasViews, OnViewChangedListener
{

    public final static String CHILDREN_EXTRA = "children";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes onViewChangedNotifier_ the current notifier and returns the one it
        // replaced, so the register call inside init_ attaches this activity to our own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so mLayoutInflater, mApp and children are already set
        // when the parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Put back the previous notifier so later registrations elsewhere do not land on this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This goes through the override below, which fires notifyViewChanged and so triggers
        // onViewChanged once the layout is inflated.
        setContentView(R.layout.activity_child_exam_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload re-notifies, so all view fields are looked up again
        // whenever the content is replaced.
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

    public static ChildExamListActivity_.IntentBuilder_ intent(Context context) {
        return new ChildExamListActivity_.IntentBuilder_(context);
    }

    public static ChildExamListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ChildExamListActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the id is absent from the current layout, which is why each
        // click hookup below is null-checked.
        status_bar = hasViews.internalFindViewById(R.id.status_bar);
        toolbar_title = hasViews.internalFindViewById(R.id.toolbar_title);
        empty_view = hasViews.internalFindViewById(R.id.empty_view);
        mViewPager = hasViews.internalFindViewById(R.id.viewPager);
        add_exam = hasViews.internalFindViewById(R.id.add_exam);
        View view_toolbar_menu = hasViews.internalFindViewById(R.id.toolbar_menu);
        View view_toolbar_back = hasViews.internalFindViewById(R.id.toolbar_back);
        if (view_toolbar_menu!= null) {
            view_toolbar_menu.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChildExamListActivity_.this.toolbar_menu();
                }

            }
            );
        }
        if (view_toolbar_back!= null) {
            view_toolbar_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChildExamListActivity_.this.toolbar_back();
                }

            }
            );
        }
        if (add_exam!= null) {
            add_exam.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChildExamListActivity_.this.add_exam();
                }

            }
            );
        }
        // Both hooks run only after every field above is assigned and the listeners are attached,
        // so they can use the views directly.
        onAfterViewsAnnotation();
        AfterViews();
    }

    private void injectExtras_() {
        // With no extras, or no "children" key, the children field keeps whatever value it already
        // had.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(CHILDREN_EXTRA)) {
                // getSerializable returns a Serializable, so anything other than a Children stored
                // under this key would throw ClassCastException at this cast.
                children = ((Children)(extras_.getSerializable(CHILDREN_EXTRA)));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading extras here keeps children in step with a replacement intent, though only
        // when that intent carries the key.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ChildExamListActivity_.IntentBuilder_>
    {

        /**
         * Set only by the Fragment constructor, and startForResult uses it to decide who receives
         * the result.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ChildExamListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ChildExamListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With a fragment, the result returns to that fragment. With an Activity context, it
            // goes through ActivityCompat with lastOptions. With any other context, it falls back
            // to startActivity, where requestCode is ignored and no result comes back.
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

        public ChildExamListActivity_.IntentBuilder_ children(Children children) {
            // Stores the extra under CHILDREN_EXTRA, the same key injectExtras_ reads on the
            // receiving side.
            return super.extra(CHILDREN_EXTRA, children);
        }

    }

}
