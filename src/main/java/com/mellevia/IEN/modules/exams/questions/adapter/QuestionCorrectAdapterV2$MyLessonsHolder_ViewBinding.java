/*
 * Binds the two views of one correction-summary row into a
 * QuestionCorrectAdapterV2.MyLessonsHolder and later clears them. The constructor must run before
 * unbind(), and unbind() may run only once.
 */
package com.mellevia.IEN.modules.exams.questions.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellevia.IEN.R;

public class QuestionCorrectAdapterV2$MyLessonsHolder_ViewBinding implements Unbinder {
  private QuestionCorrectAdapterV2.MyLessonsHolder target;

  @UiThread
  public QuestionCorrectAdapterV2$MyLessonsHolder_ViewBinding(
      QuestionCorrectAdapterV2.MyLessonsHolder target, View source) {
    this.target = target;

    // Both views are looked up as plain View with no type cast. A missing id throws, naming the
    // field.
    target.ll_view = Utils.findRequiredView(source, R.id.ll_view, "field 'll_view'");
    target.ll_diveder = Utils.findRequiredView(source, R.id.ll_diveder, "field 'll_diveder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionCorrectAdapterV2.MyLessonsHolder target = this.target;
    // Calling unbind() twice throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_view = null;
    target.ll_diveder = null;
  }
}
