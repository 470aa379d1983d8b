/*
 * Wires the views of one single-choice answer row into a RadioButtonAdapterV2.AnswerHolder and
 * detaches them again. The constructor fetches each required view by id and casts it to the holder
 * field's type, so the layout must contain all seven. unbind() nulls the fields and may be called
 * once, only after construction.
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
import com.mellevia.IEN.utils.MathView;

public class RadioButtonAdapterV2$AnswerHolder_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind() clears it, and that cleared value is also what the
   * double-unbind check relies on.
   */
  private RadioButtonAdapterV2.AnswerHolder target;

  /**
   * Must run on the UI thread, because it reads the inflated row.
   */
  @UiThread
  public RadioButtonAdapterV2$AnswerHolder_ViewBinding(RadioButtonAdapterV2.AnswerHolder target,
      View source) {
    this.target = target;

    target.answerTitle = Utils.findRequiredViewAsType(source, R.id.answer_title, "field 'answerTitle'", TextView.class);
    target.answer_number = Utils.findRequiredViewAsType(source, R.id.answer_number, "field 'answer_number'", TextView.class);
    target.answer_title_math = Utils.findRequiredViewAsType(source, R.id.answer_title_math, "field 'answer_title_math'", MathView.class);
    target.answer_cheked_icon = Utils.findRequiredViewAsType(source, R.id.answer_cheked_icon, "field 'answer_cheked_icon'", ImageView.class);
    target.answerImage = Utils.findRequiredViewAsType(source, R.id.answer_image, "field 'answerImage'", ImageView.class);
    // The radio control's layout id is "radio", which differs from the field name radioButton. The
    // quoted name appears only in the error message.
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radioButton'", RadioButton.class);
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioButtonAdapterV2.AnswerHolder target = this.target;
    // Throws on a repeat unbind rather than ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answerTitle = null;
    target.answer_number = null;
    target.answer_title_math = null;
    target.answer_cheked_icon = null;
    target.answerImage = null;
    target.radioButton = null;
    target.root_view = null;
  }
}
