/*
 * Looks up six child views of a true/false answer row by id and stores them in the fields of a
 * TrueFalseAdapterV2.AnswerHolder, then clears those fields on unbind. All lookups happen in the
 * constructor, and unbind can succeed only once per binding.
 */
package com.mellevia.IEN.modules.exams.questions.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellevia.IEN.R;

public class TrueFalseAdapterV2$AnswerHolder_ViewBinding implements Unbinder {
  private TrueFalseAdapterV2.AnswerHolder target;

  @UiThread
  public TrueFalseAdapterV2$AnswerHolder_ViewBinding(TrueFalseAdapterV2.AnswerHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class. The quoted
    // field name identifies the field in that error.
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radioButton'", RadioButton.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.statetext, "field 'textView'", TextView.class);
    target.answer_number = Utils.findRequiredViewAsType(source, R.id.answer_number, "field 'answer_number'", TextView.class);
    target.answer_cheked_icon = Utils.findRequiredViewAsType(source, R.id.answer_cheked_icon, "field 'answer_cheked_icon'", ImageView.class);
    target.answer_type = Utils.findRequiredViewAsType(source, R.id.answer_type, "field 'answer_type'", ImageView.class);
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrueFalseAdapterV2.AnswerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what makes a second unbind call hit the
    // exception above.
    this.target = null;

    target.radioButton = null;
    target.textView = null;
    target.answer_number = null;
    target.answer_cheked_icon = null;
    target.answer_type = null;
    target.root_view = null;
  }
}
