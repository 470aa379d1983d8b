package com.mellevia.IEN.modules.exams.questions.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellevia.IEN.R;
import com.mellevia.IEN.model.QuestionsAnswerModelV2;
import com.mellevia.IEN.model.SelfAssesmentAnswer;
import com.mellevia.IEN.utils.Utils;

import java.util.List;

/**
 * The blanks of a fill-in question: one text field per option of the question (the option's title
 * is its label), or a single unlabelled field when the question has no options. The typed texts
 * go to answersTitles, one per blank in order; the list stays empty while every blank is empty,
 * so that a non-empty list means the question was answered.
 */
public class ShortAnswerAdapterV2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    QuestionsAnswerModelV2.IenQuestion ienQuestion;
    Context context;
    int questionType;

    public ShortAnswerAdapterV2(QuestionsAnswerModelV2.IenQuestion ienQuestion, Context context, int questionType) {
        this.ienQuestion = ienQuestion;
        this.context = context;
        this.questionType = questionType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.short_answer_holder, parent, false);
        return new AnswerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder mHolder, int position) {
        final AnswerHolder holder = (AnswerHolder) mHolder;

        if (ienQuestion.getQuestionAnswers().isEmpty()) {
            holder.answerTitle.setVisibility(View.GONE);
        } else {
            holder.answerTitle.setVisibility(View.VISIBLE);
            holder.answerTitle.setText(Html.fromHtml(Utils.removeHtml(ienQuestion.getQuestionAnswers().get(position).getTitle())));
        }

        // The watcher of a recycled holder belongs to another blank, so it is removed before the
        // text is set.
        if (holder.watcher != null)
            holder.answerEdit.removeTextChangedListener(holder.watcher);
        List<String> titles = ienQuestion.getAnswer().getAnswersTitles();
        holder.answerEdit.setText(position < titles.size() ? titles.get(position) : "");

        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (questionType == Utils.QuestionsType.SELF_ASSEMENT.getValue())
                    setText(position, s.toString());
            }
        };
        holder.answerEdit.addTextChangedListener(holder.watcher);
    }

    /** Stores the text of one blank, keeping one entry per blank while any blank has text. */
    private void setText(int blank, String text) {
        SelfAssesmentAnswer answer = ienQuestion.getAnswer();
        List<String> titles = answer.getAnswersTitles();
        while (titles.size() < getItemCount())
            titles.add("");
        titles.set(blank, text.trim());
        for (String title : titles) {
            if (!TextUtils.isEmpty(title))
                return;
        }
        titles.clear();
    }

    @Override
    public int getItemCount() {
        return Math.max(1, ienQuestion.getQuestionAnswers().size());
    }

    public class AnswerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.answer_title)
        TextView answerTitle;
        @BindView(R.id.edit_answer)
        EditText answerEdit;
        TextWatcher watcher;

        AnswerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
