/*
 * Binds the subject-reviews video list screen. It fills inherited fields from the launching
 * Intent's extras, finds its views once a layout is set, and offers a builder for starting it. In
 * onCreate, init_ runs under a temporary notifier so its listener registration reaches
 * onViewChangedNotifier_. The superclass onCreate then runs, the previous notifier is restored,
 * and setContentView inflates the layout. Each setContentView form fires onViewChanged, which
 * looks up the views, attaches toolbar click handlers and then calls onAfterViewsAnnotation and
 * AfterViews. Extras are read again whenever setIntent replaces the Intent.
 */
package com.mellevia.IEN.modules.IenReviews.SubjectReviews;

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
import com.mellevia.IEN.model.HomeData;
import com.mellevia.IEN.model.Subject;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SubjectReviewsVideosListActivity_
        extends com.mellevia.IEN.modules.IenReviews.SubjectReviews.SubjectReviewsVideosListActivity
        implements HasViews, OnViewChangedListener {

    /**
     * These keys are shared by injectExtras_ and IntentBuilder_, so a value written by the builder
     * is read back under the same name; renaming only one side would leave the field at its old
     * value.
     */
    public static final String SUBJECT_EXTRA = "subject";
    public static final String I_SHOME_DATA_EXTRA = "IShomeData";
    public static final String HOME_DATA_TYPE_EXTRA = "homeDataType";
    public static final String HOME_DATA_SELECT_EXTRA = "homeDataSelect";
    public static final String STAGE_ID_EXTRA = "stageId";
    /**
     * Holds the listener that init_ registers and is notified each time a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier the current one and returns the one it replaced, so
        // registerOnViewChangedListener in init_ lands here; the earlier notifier is put back once
        // super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Extras, the inflater and mApp are already assigned before the superclass onCreate runs,
        // so code there can read them.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, and this triggers onViewChanged through the overridden
        // setContentView, so view lookups and AfterViews happen only after the superclass
        // onCreate.
        setContentView(R.layout.activity_subject_reviews_video_list);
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
        // Every overload notifies after the layout changes, so each call re-runs the view lookups
        // against the layout just set.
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

    public static SubjectReviewsVideosListActivity_.IntentBuilder_ intent(Context context) {
        return new SubjectReviewsVideosListActivity_.IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is reassigned from the current layout, and an id absent from it leaves that
        // field null; only the two toolbar views below are checked before use.
        status_bar = hasViews.internalFindViewById(R.id.status_bar);
        toolbar_layout = hasViews.internalFindViewById(R.id.toolbar_layout);
        toolbar_title = hasViews.internalFindViewById(R.id.toolbar_title);
        recycler = hasViews.internalFindViewById(R.id.recycler);
        youTubePlayerView = hasViews.internalFindViewById(R.id.youtube_player_view);
        vimeoPlayer = hasViews.internalFindViewById(R.id.vemio_player);
        progress = hasViews.internalFindViewById(R.id.progress);
        videoLayout = hasViews.internalFindViewById(R.id.videoLayout);
        View view_toolbar_menu = hasViews.internalFindViewById(R.id.toolbar_menu);
        View view_toolbar_back = hasViews.internalFindViewById(R.id.toolbar_back);
        // Toolbar buttons are optional in the layout, and a missing one simply gets no handler.
        if (view_toolbar_menu != null) {
            view_toolbar_menu.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SubjectReviewsVideosListActivity_.this.toolbar_menu();
                }

            }
            );
        }
        if (view_toolbar_back != null) {
            view_toolbar_back.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SubjectReviewsVideosListActivity_.this.toolbar_back();
                }

            }
            );
            view_toolbar_back.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SubjectReviewsVideosListActivity_.this.toolbar_back();
                }

            }
            );
        }
        // These hooks run only after all lookups and listeners are in place, so they can use the
        // views.
        onAfterViewsAnnotation();
        AfterViews();
    }

    private void injectExtras_() {
        // getExtras returns null when the Intent carries none, and then every field keeps its
        // current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Each read is guarded by containsKey, so an absent key leaves the field as it was
            // instead of writing null, false or 0. For example, an Intent built by SubjectListRow
            // sets only subject, so IShomeData, homeDataType, homeDataSelect and stageId are
            // untouched.
            if (extras_.containsKey(SUBJECT_EXTRA)) {
                // Subject and HomeData values travel as Serializable extras and are cast back; a
                // value of another type under the key throws ClassCastException.
                subject = ((Subject) extras_.getSerializable(SUBJECT_EXTRA));
            }
            if (extras_.containsKey(I_SHOME_DATA_EXTRA)) {
                IShomeData = extras_.getBoolean(I_SHOME_DATA_EXTRA);
            }
            if (extras_.containsKey(HOME_DATA_TYPE_EXTRA)) {
                homeDataType = ((HomeData.HomeDataType) extras_.getSerializable(HOME_DATA_TYPE_EXTRA));
            }
            if (extras_.containsKey(HOME_DATA_SELECT_EXTRA)) {
                homeDataSelect = ((HomeData) extras_.getSerializable(HOME_DATA_SELECT_EXTRA));
            }
            if (extras_.containsKey(STAGE_ID_EXTRA)) {
                stageId = extras_.getInt(STAGE_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keys missing from the new Intent keep the values read from the previous one.
        injectExtras_();
    }

    /**
     * Fluent builder that stores extras under the keys above and launches this activity; when
     * built from a Fragment, results are delivered to that fragment.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<SubjectReviewsVideosListActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SubjectReviewsVideosListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity supplies the Context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), SubjectReviewsVideosListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch path follows this order: the fragment if one was given, else an Activity
            // context with the request code and options, else plain startActivity, because a
            // non-Activity Context cannot receive a result.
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

        /**
         * Each setter stores its argument under the matching key and returns the builder for
         * chaining.
         */
        public SubjectReviewsVideosListActivity_.IntentBuilder_ subject(Subject subject) {
            return super.extra(SUBJECT_EXTRA, subject);
        }

        public SubjectReviewsVideosListActivity_.IntentBuilder_ IShomeData(boolean IShomeData) {
            return super.extra(I_SHOME_DATA_EXTRA, IShomeData);
        }

        public SubjectReviewsVideosListActivity_.IntentBuilder_ homeDataType(HomeData.HomeDataType homeDataType) {
            return super.extra(HOME_DATA_TYPE_EXTRA, homeDataType);
        }

        public SubjectReviewsVideosListActivity_.IntentBuilder_ homeDataSelect(HomeData homeDataSelect) {
            return super.extra(HOME_DATA_SELECT_EXTRA, homeDataSelect);
        }

        public SubjectReviewsVideosListActivity_.IntentBuilder_ stageId(int stageId) {
            return super.extra(STAGE_ID_EXTRA, stageId);
        }

    }

}
