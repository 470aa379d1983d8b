/*
 * Subclass that connects PDFViewActivity to its layout and its intent extras. onCreate makes this
 * activity's notifier current, registers the activity with it, sets the inflater and application
 * fields, and copies the extras into filePath and title. It then runs the base onCreate, restores
 * the previous notifier and sets the layout. Each setContentView overload fires the notifier,
 * whose onViewChanged looks up the views, hooks up the toolbar buttons, and then runs
 * onAfterViewsAnnotation and AfterViews. The nested IntentBuilder_ writes the two extras under the
 * same keys injectExtras_ reads, and chooses how the activity is started.
 */
package com.mellevia.IEN.modules.VimoPlayer;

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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Start this subclass, not PDFViewActivity: it binds the views and extras that PDFViewActivity declares.
 */
public final class PDFViewActivity_
    extends PDFViewActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are read here, before the base onCreate, so filePath and title are already set
        // when the layout is bound and AfterViews runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call triggers onViewChanged, so AfterViews runs with the extras already in place.
        setContentView(R.layout.activity_pdf);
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
        // Any later setContentView call binds the views again and re-runs AfterViews.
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

    /**
     * These keys equal the field names and are shared by the builder and injectExtras_. Changing
     * the key on one side alone leaves the field unset.
     */
    public static final String FILE_PATH_EXTRA = "filePath";

    public static final String TITLE_EXTRA = "title";

    public static PDFViewActivity_.IntentBuilder_ intent(Context context) {
        return new PDFViewActivity_.IntentBuilder_(context);
    }

    public static PDFViewActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PDFViewActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        status_bar = hasViews.internalFindViewById(R.id.status_bar);
        toolbar_title = hasViews.internalFindViewById(R.id.toolbar_title);
        recycler = hasViews.internalFindViewById(R.id.recycler);
        progress = hasViews.internalFindViewById(R.id.progress);
        no_data = hasViews.internalFindViewById(R.id.no_data);
        View view_toolbar_menu = hasViews.internalFindViewById(R.id.toolbar_menu);
        // findViewById gives null for ids the layout lacks, hence the checks before attaching
        // clicks.
        View view_toolbar_back = hasViews.internalFindViewById(R.id.toolbar_back);
        if (view_toolbar_menu != null) {
            view_toolbar_menu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PDFViewActivity_.this.toolbar_menu();
                }
            }
            );
        }
        if (view_toolbar_back != null) {
            view_toolbar_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PDFViewActivity_.this.toolbar_back();
                }
            }
            );
        }
        onAfterViewsAnnotation();
        // AfterViews needs toolbar_title, recycler, progress and no_data, which are all bound
        // above.
        AfterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // An intent without extras leaves both fields null, and a missing key leaves its field
        // unchanged. A null filePath then makes AfterViews end in ShowMessage.
        if (extras_ != null) {
            if (extras_.containsKey(FILE_PATH_EXTRA)) {
                filePath = extras_.getString(FILE_PATH_EXTRA);
            }
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so that a replacement intent updates filePath and title. The views
        // are not refreshed here.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PDFViewActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PDFViewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PDFViewActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Started through the fragment, the result returns to that fragment. With an Activity
            // context it returns to that activity, with lastOptions. Any other context starts the
            // activity without a result, ignoring requestCode.
            if (fragmentSupport_ != null) {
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

        public PDFViewActivity_.IntentBuilder_ filePath(String filePath) {
            // Stores the path under FILE_PATH_EXTRA. A null or empty path reaches AfterViews as a
            // missing file.
            return super.extra(FILE_PATH_EXTRA, filePath);
        }

        public PDFViewActivity_.IntentBuilder_ title(String title) {
            return super.extra(TITLE_EXTRA, title);
        }

    }

}
