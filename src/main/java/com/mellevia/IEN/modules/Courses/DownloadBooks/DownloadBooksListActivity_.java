/*
 * Subclass that binds DownloadBooksListActivity's views and starts it. onCreate installs this
 * class's notifier while the base class initialises, then sets the layout. setContentView fires
 * notifyViewChanged, which calls onViewChanged. onViewChanged fills the view fields and wires the
 * toolbar buttons, then runs the base class's after-views hooks, which load the list.
 * IntentBuilder_ builds the Intent that opens this activity from a Context or a Fragment.
 */
package com.mellevia.IEN.modules.Courses.DownloadBooks;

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

public final class DownloadBooksListActivity_
		extends DownloadBooksListActivity
		implements HasViews, OnViewChangedListener
{

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Listeners registered during init_ and super.onCreate go to this activity's notifier; the
		// previous notifier is restored right after.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// The layout is set after super.onCreate, so every field is bound before AfterViews runs
		// loadData.
		setContentView(R.layout.activity_book_files_list);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return findViewById(id);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// The inflater and application are set before any view work, because AfterViews uses mApp
		// when loading data.
		mLayoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		mApp = MainApplication_.getInstance();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Each setContentView variant notifies listeners, so replacing the layout binds the fields
		// again.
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

	public static DownloadBooksListActivity_.IntentBuilder_ intent(Context context) {
		return new DownloadBooksListActivity_.IntentBuilder_(context);
	}

	public static DownloadBooksListActivity_.IntentBuilder_ intent(Fragment supportFragment) {
		return new DownloadBooksListActivity_.IntentBuilder_(supportFragment);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// status_bar is bound too, although the base class declares it.
		status_bar = hasViews.internalFindViewById(R.id.status_bar);
		toolbar_title = hasViews.internalFindViewById(R.id.toolbar_title);
		recycler = hasViews.internalFindViewById(R.id.recycler);
		{
			// Each toolbar button is wired only if the layout has it.
			View view = hasViews.internalFindViewById(R.id.toolbar_menu);
			if (view!= null) {
				view.setOnClickListener(new View.OnClickListener() {


					@Override
					public void onClick(View view) {
						DownloadBooksListActivity_.this.toolbar_menu();
					}

				}
				);
			}
		}
		{
			View view = hasViews.internalFindViewById(R.id.toolbar_back);
			if (view!= null) {
				view.setOnClickListener(new View.OnClickListener() {


					@Override
					public void onClick(View view) {
						DownloadBooksListActivity_.this.toolbar_back();
					}

				}
				);
			}
		}
		// The base activity's hook runs before AfterViews, whose list load relies on the fields
		// bound above.
		onAfterViewsAnnotation();
		AfterViews();
	}

	public static class IntentBuilder_
			extends ActivityIntentBuilder<DownloadBooksListActivity_.IntentBuilder_>
	{

		private Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, DownloadBooksListActivity_.class);
		}

		/**
		 * The fragment's activity is the context, and the fragment is kept so results return to
		 * it.
		 */
		public IntentBuilder_(Fragment fragment) {
			super(fragment.getActivity(), DownloadBooksListActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// A fragment is used first. Otherwise an Activity context starts for a result with the
			// stored options, and any other context starts normally without a result.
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
