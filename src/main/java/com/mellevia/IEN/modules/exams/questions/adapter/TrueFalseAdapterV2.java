/*
 * Shows the answer choices of one true/false question as rows, each with a radio button, a number,
 * a true or false label and icon, and a selected style. Selection lives in the adapter fields
 * checked and mCheckedPosition, not in the rows. A change on any radio button records that row's
 * position, replaces the stored answer ids with that choice's id for self-assessment questions,
 * and rebinds every row. Until the first selection, each bind draws its row unselected.
 */
package com.mellevia.IEN.modules.exams.questions.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellevia.IEN.R;
import com.mellevia.IEN.model.QuestionsAnswerModelV2;
import com.mellevia.IEN.utils.Utils;

public class TrueFalseAdapterV2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    Activity activity;
    AnswerHolder viewHolder;
    QuestionsAnswerModelV2.IenQuestion ienQuestion;
    int questionType;
    /**
     * False until the first radio change and not reset anywhere in this class; it picks which
     * branch of onBindViewHolder runs.
     */
    boolean checked;
    int mCheckedPosition;

    public TrueFalseAdapterV2(QuestionsAnswerModelV2.IenQuestion ienQuestion, Context ctx, int questionType) {
        super();
        this.questionType = questionType;
        this.context = ctx;
        this.ienQuestion = ienQuestion;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ture_false, parent, false);

        return new AnswerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        viewHolder = (AnswerHolder) holder;
        // Detaching the listener first stops a recycled row's old listener from firing during the
        // setChecked calls below and recording a selection.
        viewHolder.radioButton.setOnCheckedChangeListener(null);
        if (!checked) {
            viewHolder.initView(false);
            viewHolder.radioButton.setChecked(false);
            viewHolder.answer_number.setText(position + 1 + "");
            // Before any selection, binding a self-assessment question clears its stored answer
            // ids, so none remain.
            if (questionType == Utils.QuestionsType.SELF_ASSEMENT.getValue())
                ienQuestion.getAnswer().getAnswers().clear();
        } else {
            // After a selection, e.g. mCheckedPosition 1 in a two-row list, row 0 gets the
            // unselected style and row 1 the selected one.
            viewHolder.initView(position == mCheckedPosition);
            viewHolder.radioButton.setChecked(position == mCheckedPosition);
        }
        // Case is ignored here; any title that does not match this text gets the other label and
        // the true icon.
        if (ienQuestion.getQuestionAnswers().get(position).getTitle().equalsIgnoreCase("خطأ")) {
            viewHolder.textView.setText("خطأ");
            viewHolder.answer_type.setImageResource(R.drawable.ic_new_false_icon);
        } else {
            viewHolder.textView.setText("صواب");
            viewHolder.answer_type.setImageResource(R.drawable.ic_new_true_icon);
        }

        // position is captured at bind time, so the listener records the position this row had when it
        // was bound.
        viewHolder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isChecked is not read, so any change marks this row as the chosen one.
                checked = true;
                mCheckedPosition = position;
                Long id = ienQuestion.getQuestionAnswers().get(position).getId();
                if(questionType == Utils.QuestionsType.SELF_ASSEMENT.getValue()){
                    ienQuestion.getAnswer().getAnswers().clear();
                    ienQuestion.getAnswer().getAnswers().add(id);
                }
                // Rebinding all rows is what drops the selected style from the previously chosen
                // row.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return ienQuestion.getQuestionAnswers().size();
    }

    public class AnswerHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.statetext)
        TextView textView;
        @BindView(R.id.radio)
        RadioButton radioButton;
        @BindView(R.id.answer_number)
        TextView answer_number;
        @BindView(R.id.answer_cheked_icon)
        ImageView answer_cheked_icon;
        @BindView(R.id.answer_type)
        ImageView answer_type;
        @BindView(R.id.root_view)
        RelativeLayout root_view;


        /**
         * Selected rows show the check icon, white text and the selected background. Otherwise the
         * icon is GONE, so it takes no space, and the text is black on a transparent background.
         */
        void initView(boolean isChecked) {
            if (isChecked) {
                answer_cheked_icon.setVisibility(View.VISIBLE);
                textView.setTextColor(context.getResources().getColor(R.color.white));
                root_view.setBackgroundResource(R.drawable.radiobutton_selected_bg);
            } else {
                answer_cheked_icon.setVisibility(View.GONE);
                textView.setTextColor(context.getResources().getColor(R.color.black));
                root_view.setBackgroundResource(R.color.transparent);
            }
        }

        AnswerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
