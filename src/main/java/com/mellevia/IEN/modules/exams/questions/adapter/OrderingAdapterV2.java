package com.mellevia.IEN.modules.exams.questions.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.IEN.R;
import com.mellevia.IEN.model.QuestionsAnswerModelV2;
import com.mellevia.IEN.utils.Utils;

import java.util.List;

/**
 * An ordering question (type 6): the user taps the options in the order they go; each tap gives
 * the option the first free rank (1, 2, ...), and tapping a ranked option takes its rank back.
 * The answer holds one slot per option, in the question's order, with the rank given to it or 0
 * while it has none.
 */
public class OrderingAdapterV2 extends RecyclerView.Adapter<OrderingAdapterV2.OrderHolder> {
    QuestionsAnswerModelV2.IenQuestion ienQuestion;
    Context context;
    int questionType;

    public OrderingAdapterV2(QuestionsAnswerModelV2.IenQuestion ienQuestion, Context context, int questionType) {
        this.ienQuestion = ienQuestion;
        this.context = context;
        this.questionType = questionType;
        // One unranked slot per option, unless an answer of that shape is already there.
        List<Long> answers = ienQuestion.getAnswer().getAnswers();
        if (answers.size() != ienQuestion.getQuestionAnswers().size()) {
            answers.clear();
            for (int i = 0; i < ienQuestion.getQuestionAnswers().size(); i++)
                answers.add(0L);
        }
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ordering_holder, parent, false);
        return new OrderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {
        holder.answerTitle.setText(Html.fromHtml(Utils.removeHtml(ienQuestion.getQuestionAnswers().get(position).getTitle())));
        long rank = ienQuestion.getAnswer().getAnswers().get(position);
        if (rank > 0) {
            holder.answerRank.setText("" + rank);
            holder.root_view.setBackgroundResource(R.drawable.radiobutton_selected_bg);
            holder.answerTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.answerRank.setText("");
            holder.root_view.setBackgroundResource(R.color.transparent);
            holder.answerTitle.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
        holder.root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(position);
            }
        });
    }

    /** Ranks the option with the first free rank, or takes its rank back. */
    void toggle(int position) {
        if (questionType != Utils.QuestionsType.SELF_ASSEMENT.getValue())
            return;
        List<Long> answers = ienQuestion.getAnswer().getAnswers();
        if (answers.get(position) > 0) {
            answers.set(position, 0L);
        } else {
            long rank = 1;
            while (answers.contains(rank))
                rank++;
            answers.set(position, rank);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ienQuestion.getQuestionAnswers().size();
    }

    static class OrderHolder extends RecyclerView.ViewHolder {
        RelativeLayout root_view;
        TextView answerRank;
        TextView answerTitle;

        OrderHolder(View itemView) {
            super(itemView);
            root_view = itemView.findViewById(R.id.root_view);
            answerRank = itemView.findViewById(R.id.answer_rank);
            answerTitle = itemView.findViewById(R.id.answer_title);
        }
    }
}
