/*
 * Binds the title text and the answer input of one short-answer row into a
 * ShortAnswerAdapterV2.AnswerHolder and later releases them. The constructor must run before
 * unbind(), and unbind() may run only once.
 */
package com.mellevia.IEN.modules.exams.questions.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellevia.IEN.R;

public class ShortAnswerAdapterV2$AnswerHolder_ViewBinding implements Unbinder {
  /**
   * Holder receiving the views. unbind() nulls it, and that null is what makes a second call
   * detectable.
   */
  private ShortAnswerAdapterV2.AnswerHolder target;

  @UiThread
  public ShortAnswerAdapterV2$AnswerHolder_ViewBinding(ShortAnswerAdapterV2.AnswerHolder target,
      View source) {
    this.target = target;

    // The lookup throws with the quoted field name if the id is absent or is not of the expected
    // widget type.
    target.answerTitle = Utils.findRequiredViewAsType(source, R.id.answer_title, "field 'answerTitle'", TextView.class);
    // The input field's layout id is edit_answer, while the holder field is answerEdit.
    target.answerEdit = Utils.findRequiredViewAsType(source, R.id.edit_answer, "field 'answerEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortAnswerAdapterV2.AnswerHolder target = this.target;
    // A repeat unbind() fails loudly here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answerTitle = null;
    target.answerEdit = null;
  }
}
