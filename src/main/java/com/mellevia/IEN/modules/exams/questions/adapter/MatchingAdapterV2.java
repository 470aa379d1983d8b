package com.mellevia.IEN.modules.exams.questions.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.IEN.R;
import com.mellevia.IEN.model.QuestionsAnswerModelV2;
import com.mellevia.IEN.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A matching question (type 3): the items of list (A) (options with isleft) each get a colour,
 * and the user gives each item of list (B) the colour of the (A) item it goes with, by tapping
 * one of the colour chips under it (tapping the chosen chip again clears it). A colour is used
 * once: giving it to a (B) item takes it from any other. The answer holds one slot per (B) item,
 * in the question's order, with the id of the chosen (A) item or 0 for none; (B) items that
 * match nothing stay 0.
 */
public class MatchingAdapterV2 extends RecyclerView.Adapter<MatchingAdapterV2.MatchHolder> {
    private static final int[] COLORS = {R.color.match_color_1, R.color.match_color_2, R.color.match_color_3,
            R.color.match_color_4, R.color.match_color_5, R.color.match_color_6};

    QuestionsAnswerModelV2.IenQuestion ienQuestion;
    Context context;
    int questionType;
    List<QuestionsAnswerModelV2.IenQuestion.IenQuestionAnswer> leftItems = new ArrayList<>();
    List<QuestionsAnswerModelV2.IenQuestion.IenQuestionAnswer> rightItems = new ArrayList<>();

    public MatchingAdapterV2(QuestionsAnswerModelV2.IenQuestion ienQuestion, Context context, int questionType) {
        this.ienQuestion = ienQuestion;
        this.context = context;
        this.questionType = questionType;
        for (QuestionsAnswerModelV2.IenQuestion.IenQuestionAnswer item : ienQuestion.getQuestionAnswers()) {
            if (item.isleft())
                leftItems.add(item);
            else
                rightItems.add(item);
        }
        // One empty slot per (B) item, unless an answer of that shape is already there.
        List<Long> answers = ienQuestion.getAnswer().getAnswers();
        if (answers.size() != rightItems.size()) {
            answers.clear();
            for (int i = 0; i < rightItems.size(); i++)
                answers.add(0L);
        }
    }

    @NonNull
    @Override
    public MatchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.matching_holder, parent, false);
        return new MatchHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MatchHolder holder, int position) {
        holder.matchChoices.removeAllViews();
        if (position < leftItems.size()) {
            QuestionsAnswerModelV2.IenQuestion.IenQuestionAnswer item = leftItems.get(position);
            holder.listHeader.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            holder.listHeader.setText("القائمة (أ)");
            holder.answerTitle.setText(Html.fromHtml(Utils.removeHtml(item.getTitle())));
            paintBadge(holder.matchBadge, position, "" + (position + 1));
            holder.matchChoices.setVisibility(View.GONE);
            return;
        }

        final int slot = position - leftItems.size();
        QuestionsAnswerModelV2.IenQuestion.IenQuestionAnswer item = rightItems.get(slot);
        holder.listHeader.setVisibility(slot == 0 ? View.VISIBLE : View.GONE);
        holder.listHeader.setText("القائمة (ب)");
        holder.answerTitle.setText(Html.fromHtml(Utils.removeHtml(item.getTitle())));

        int chosen = leftIndex(ienQuestion.getAnswer().getAnswers().get(slot));
        if (chosen >= 0) {
            paintBadge(holder.matchBadge, chosen, "" + (chosen + 1));
        } else {
            GradientDrawable empty = new GradientDrawable();
            empty.setShape(GradientDrawable.OVAL);
            empty.setColor(Color.TRANSPARENT);
            empty.setStroke(Utils.getDp(context, 1), ContextCompat.getColor(context, R.color.black));
            holder.matchBadge.setBackground(empty);
            holder.matchBadge.setText("؟");
            holder.matchBadge.setTextColor(ContextCompat.getColor(context, R.color.black));
        }

        holder.matchChoices.setVisibility(View.VISIBLE);
        int size = Utils.getDp(context, 32);
        int margin = Utils.getDp(context, 4);
        for (int i = 0; i < leftItems.size(); i++) {
            final int left = i;
            TextView chip = new TextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            chip.setLayoutParams(params);
            chip.setGravity(Gravity.CENTER);
            paintBadge(chip, i, "" + (i + 1));
            // The chosen colour is shown full, the others faded once a colour is chosen.
            chip.setAlpha(chosen < 0 || chosen == i ? 1f : 0.4f);
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(slot, left);
                }
            });
            holder.matchChoices.addView(chip);
        }
    }

    /** Gives (B) item slot the colour of (A) item left, or clears it when it already has it. */
    void choose(int slot, int left) {
        if (questionType != Utils.QuestionsType.SELF_ASSEMENT.getValue())
            return;
        List<Long> answers = ienQuestion.getAnswer().getAnswers();
        long leftId = leftItems.get(left).getId();
        if (answers.get(slot) == leftId) {
            answers.set(slot, 0L);
        } else {
            for (int i = 0; i < answers.size(); i++) {
                if (answers.get(i) == leftId)
                    answers.set(i, 0L);
            }
            answers.set(slot, leftId);
        }
        notifyDataSetChanged();
    }

    private int leftIndex(long id) {
        if (id == 0)
            return -1;
        for (int i = 0; i < leftItems.size(); i++) {
            if (leftItems.get(i).getId() == id)
                return i;
        }
        return -1;
    }

    private void paintBadge(TextView badge, int colorIndex, String text) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(ContextCompat.getColor(context, COLORS[colorIndex % COLORS.length]));
        badge.setBackground(shape);
        badge.setText(text);
        badge.setTextColor(ContextCompat.getColor(context, R.color.white));
    }

    @Override
    public int getItemCount() {
        return leftItems.size() + rightItems.size();
    }

    static class MatchHolder extends RecyclerView.ViewHolder {
        TextView listHeader;
        TextView matchBadge;
        TextView answerTitle;
        LinearLayout matchChoices;

        MatchHolder(View itemView) {
            super(itemView);
            listHeader = itemView.findViewById(R.id.list_header);
            matchBadge = itemView.findViewById(R.id.match_badge);
            answerTitle = itemView.findViewById(R.id.answer_title);
            matchChoices = itemView.findViewById(R.id.match_choices);
        }
    }
}
