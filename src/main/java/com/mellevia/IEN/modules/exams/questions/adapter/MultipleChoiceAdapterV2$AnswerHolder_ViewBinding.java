/*
 * Wires the views of one multiple-choice answer row into a MultipleChoiceAdapterV2.AnswerHolder
 * and later detaches them. The constructor looks up each required view by its layout id and
 * assigns it to the matching holder field. unbind() reverses that exactly once. Calls must come in
 * order: construct first, then unbind at most once.
 */
package com.mellevia.IEN.modules.exams.questions.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellevia.IEN.R;
import com.mellevia.IEN.utils.MathView;

public class MultipleChoiceAdapterV2$AnswerHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It is set to null by unbind(), which also marks the binding as
   * released.
   */
  private MultipleChoiceAdapterV2.AnswerHolder target;

  /**
   * Runs on the UI thread because it reads the inflated view tree. Each lookup fails with an
   * exception naming the field if its id is missing or has the wrong view type.
   */
  @UiThread
  public MultipleChoiceAdapterV2$AnswerHolder_ViewBinding(
      MultipleChoiceAdapterV2.AnswerHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in that failure message, so it has to match the holder
    // field being assigned.
    target.answerTitle = Utils.findRequiredViewAsType(source, R.id.answer_title, "field 'answerTitle'", TextView.class);
    target.answer_number = Utils.findRequiredViewAsType(source, R.id.answer_number, "field 'answer_number'", TextView.class);
    target.answer_title_math = Utils.findRequiredViewAsType(source, R.id.answer_title_math, "field 'answer_title_math'", MathView.class);
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", RelativeLayout.class);
    target.answerImage = Utils.findRequiredViewAsType(source, R.id.answer_image, "field 'answerImage'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.answer_cheked_icon = Utils.findRequiredViewAsType(source, R.id.answer_cheked_icon, "field 'answer_cheked_icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultipleChoiceAdapterV2.AnswerHolder target = this.target;
    // A second unbind() throws here rather than silently clearing an already-cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above catches any later call.
    this.target = null;

    target.answerTitle = null;
    target.answer_number = null;
    target.answer_title_math = null;
    target.root_view = null;
    target.answerImage = null;
    target.checkBox = null;
    target.answer_cheked_icon = null;
  }
}
