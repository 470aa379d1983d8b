/*
 * Concrete subclass that wires ContactUSActivity to its layout, binding views and attaching click
 * handlers, and offers a builder for launching it. In onCreate it registers itself with its own
 * OnViewChangedNotifier; the following setContentView then triggers onViewChanged. onViewChanged
 * assigns the view fields, sets the listeners and finally calls AfterViews. Every setContentView
 * overload notifies again, so a replaced layout is bound anew. IntentBuilder_ decides how to start
 * this class from a fragment or a context.
 */
package com.mellevia.IEN.modules.ContactUS;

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

public final class ContactUSActivity_ extends ContactUSActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is installed only around init_ and super.onCreate, so
        // registerOnViewChangedListener attaches this to onViewChangedNotifier_; the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after registration fires notifyViewChanged, which runs onViewChanged
        // and therefore AfterViews; a layout set before registration would leave the view fields
        // unassigned.
        setContentView(R.layout.activity_contact_us);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Not type-checked: a view of the wrong type fails with ClassCastException at the caller's
        // assignment.
        return findViewById(id);
    }

    /**
     * Registers with whichever notifier is current, so it must run while onViewChangedNotifier_ is
     * installed; it also fills the inherited inflater and application fields.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mApp = MainApplication_.getInstance();
    }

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

    /**
     * Start a launch of this activity from a context or a fragment; the returned builder already
     * targets ContactUSActivity_.
     */
    public static ContactUSActivity_.IntentBuilder_ intent(Context context) {
        return new ContactUSActivity_.IntentBuilder_(context);
    }

    public static ContactUSActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ContactUSActivity_.IntentBuilder_(fragment);
    }

    /**
     * A lookup returns null when the layout lacks that id, and click handlers are attached only to
     * views that were found; AfterViews is called last, after every field has been assigned.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        status_bar = hasViews.internalFindViewById(R.id.status_bar);
        toolbar_title = hasViews.internalFindViewById(R.id.toolbar_title);
        address_title = hasViews.internalFindViewById(R.id.address_title);
        et_name = hasViews.internalFindViewById(R.id.et_name);
        et_address = hasViews.internalFindViewById(R.id.et_address);
        et_id = hasViews.internalFindViewById(R.id.et_id);
        et_email = hasViews.internalFindViewById(R.id.et_email);
        et_msg = hasViews.internalFindViewById(R.id.et_msg);
        catagory_spinner = hasViews.internalFindViewById(R.id.catagory_spinner);
        View view_toolbar_menu = hasViews.internalFindViewById(R.id.toolbar_menu);
        View view_toolbar_back = hasViews.internalFindViewById(R.id.toolbar_back);
        View view_send_btn = hasViews.internalFindViewById(R.id.send_btn);
        if (view_toolbar_menu != null) {
            view_toolbar_menu.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    toolbar_menu();
                }
            });
        }
        if (view_toolbar_back != null) {
            view_toolbar_back.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    toolbar_back();
                }
            });
            view_toolbar_back.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    toolbar_back();
                }
            });
        }
        if (view_send_btn != null) {
            view_send_btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    send_btn();
                }
            });
        }
        onAfterViewsAnnotation();
        AfterViews();
    }

    /**
     * Intent builder for ContactUSActivity_; the Fragment constructor takes the fragment's
     * activity as context and keeps the fragment so results can go back to it.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ContactUSActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ContactUSActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(Context context) {
            super(context, ContactUSActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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

    }

}
