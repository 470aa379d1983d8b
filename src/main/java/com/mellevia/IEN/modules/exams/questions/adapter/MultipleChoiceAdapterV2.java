/*
 * Shows the answers of one multiple-choice question as a RecyclerView list, one row per entry in
 * ienAnswers. onBindViewHolder draws each row from the answer's title and image. The row's
 * checkbox and highlight come from the question's stored answer-id list. A checkbox change adds or
 * removes the id in that list, only for self-assessment questions, then rebinds every row. Because
 * each bind reads the shared list again, that list is the single source of the selection.
 */
package com.mellevia.IEN.modules.exams.questions.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellevia.IEN.R;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.app.Constants;
import com.mellevia.IEN.model.QuestionsAnswerModelV2;
import com.mellevia.IEN.modules.exams.FullScreenImage;
import com.mellevia.IEN.utils.MathView;
import com.mellevia.IEN.utils.Utils;

import java.util.List;

/**
 * Single view type. Every row is an AnswerHolder inflated from multiple_choice_holder.
 */
public class MultipleChoiceAdapterV2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows to display. getItemCount and every position lookup index into this list.
     */
    List<QuestionsAnswerModelV2.IenQuestion.IenQuestionAnswer> ienAnswers;
    List<QuestionsAnswerModelV2.LmsQuestion.LmsQuestionAnswer> lmsAnswers;
    /**
     * Owns the stored selection. getAnswer().getAnswers() holds the chosen answer ids that rows
     * read on bind and listeners change.
     */
    QuestionsAnswerModelV2.IenQuestion ienQuestion;
    QuestionsAnswerModelV2.LmsQuestion lmsQuestion;
    /**
     * Compared against SELF_ASSEMENT to decide whether taps change the stored selection.
     */
    int questionType = 0;
    Context context;
    /**
     * Points to whichever holder was bound most recently, so it is overwritten on each bind.
     */
    AnswerHolder viewHolder;

    public MultipleChoiceAdapterV2(List<QuestionsAnswerModelV2.IenQuestion.IenQuestionAnswer> ienAnswers, QuestionsAnswerModelV2.IenQuestion ienQuestion, Context context, int questionType, List<QuestionsAnswerModelV2.LmsQuestion.LmsQuestionAnswer> lmsAnswers) {
        this.questionType = questionType;
        this.ienAnswers = ienAnswers;
        this.ienQuestion = ienQuestion;
        this.lmsAnswers = lmsAnswers;
        this.context = context;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView, not the inflater, adds the row to the
        // parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.multiple_choice_holder, parent, false);
        return new AnswerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder mHolder, @SuppressLint("RecyclerView") int position) {
        // The cast holds because onCreateViewHolder only ever returns AnswerHolder.
        viewHolder = (AnswerHolder) mHolder;

        // Turns web addresses in the plain title into links, and the movement method makes those
        // links respond to taps.
        Linkify.addLinks(viewHolder.answerTitle, Linkify.WEB_URLS);
        viewHolder.answerTitle.setMovementMethod(LinkMovementMethod.getInstance());

        // Shown numbering is 1-based, so position 0 is labelled "1".
        viewHolder.answer_number.setText("" + (position + 1));
        String title = ienAnswers.get(position).getTitle();
        // Titles containing math, superscript or table markup go to the MathView inside a
        // right-to-left body. For example, "x<sup>2</sup>" takes this branch, while "plain text"
        // goes to the TextView. Each branch sets both visibilities, so a recycled row never shows
        // both views.
        if (title.contains("<math") || title.contains("<sup") || title.contains("<table")) {
            viewHolder.answerTitle.setVisibility(View.GONE);
            viewHolder.answer_title_math.setVisibility(View.VISIBLE);
            viewHolder.answer_title_math.setText("<body dir=\"rtl\">" + Utils.getMathVal(title) + "</body>");
        } else {
            viewHolder.answerTitle.setText(Html.fromHtml(Utils.removeHtml(title)), TextView.BufferType.SPANNABLE);
            viewHolder.answerTitle.setVisibility(View.VISIBLE);
            viewHolder.answer_title_math.setVisibility(View.GONE);
        }
        // A null path hides the image. Any other path is resolved against the LMS base URL and
        // loaded.
        if (ienAnswers.get(position).getPath() != null) {
            viewHolder.answerImage.setVisibility(View.VISIBLE);
            Utils.loadImage(Constants.GetFullPath(ienAnswers.get(position).getPath(), RetrofitHelper.RequestType.LMS_URL), viewHolder.answerImage, null);

        } else {
            viewHolder.answerImage.setVisibility(View.GONE);
        }

        // The old listener is detached first so that setChecked below, on a recycled holder, does
        // not fire it and change the stored list.
        viewHolder.checkBox.setOnCheckedChangeListener(null);


        // This is the answer's id. The highlight comes from membership in the
        // stored list. Example: stored ids [12, 15] and this id 15 means the row is shown as
        // selected.
        long answerId = ienAnswers.get(position).getId();
        // The checkbox follows the stored list too, so a recycled holder's tick does not stay.
        viewHolder.checkBox.setChecked(ienQuestion.getAnswer().getAnswers().contains(answerId));
        // Same membership test as the checkbox, so the highlight (icon, text colour, background)
        // always agrees with the tick.
        if (ienQuestion.getAnswer().getAnswers().contains(answerId)) {
            viewHolder.initView(true);
        } else {
            viewHolder.initView(false);
        }


        // The position captured here is valid because notifyDataSetChanged after every change
        // rebinds all rows and replaces this listener.
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The id is round-tripped through a String and back to Long below.
                String ansId = ienAnswers.get(position).getId() + "";
                if (isChecked) {
                    // Only self-assessment questions record the tick. For other types the list is
                    // unchanged, so the rebind below resets the checkbox to unticked.
                    if (questionType == Utils.QuestionsType.SELF_ASSEMENT.getValue()) {
                        ienQuestion.getAnswer().getAnswers().add(new Long(ansId));
                    }
                } else {
                    if (questionType == Utils.QuestionsType.SELF_ASSEMENT.getValue()) {
                        ansId = ienAnswers.get(position).getId() + "";
                        // A Long argument selects List.remove(Object), which removes the id by
                        // value rather than treating it as an index. Example: stored [12, 15] and
                        // unticking 15 leaves [12].
                        ienQuestion.getAnswer().getAnswers().remove(new Long(ansId));
                    }
                }
                // Rebinds every row so that all checkboxes and highlights are redrawn from the
                // updated list.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return ienAnswers.size();
    }

    /**
     * Inner class so that it can reach the adapter's context and ienAnswers.
     */
    public class AnswerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.answer_title)
        TextView answerTitle;
        @BindView(R.id.answer_number)
        TextView answer_number;
        @BindView(R.id.answer_title_math)
        MathView answer_title_math;
        @BindView(R.id.answer_image)
        ImageView answerImage;
        @BindView(R.id.checkbox)
        CheckBox checkBox;
        @BindView(R.id.answer_cheked_icon)
        ImageView answer_cheked_icon;
        @BindView(R.id.root_view)
        RelativeLayout root_view;


        AnswerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Tapping the answer image opens FullScreenImage with the resolved URL of the row's
            // current answer in the "Imagepath" extra.
            answerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FullScreenImage.class);
                    answerImage.buildDrawingCache();
                    // getAdapterPosition is read at tap time, so the listener is set once per
                    // holder and still follows recycling.
                    intent.putExtra("Imagepath", Constants.GetFullPath(ienAnswers.get(getAdapterPosition()).getPath(), RetrofitHelper.RequestType.LMS_URL));
                    context.startActivity(intent);

                }
            });
        }

        /**
         * Switches between the selected look (check icon shown, white text, selected background)
         * and the plain look (icon gone, black text, transparent background).
         */
        void initView(boolean checked) {
            if (checked) {
                answer_cheked_icon.setVisibility(View.VISIBLE);
                answerTitle.setTextColor(context.getResources().getColor(R.color.white));
                root_view.setBackgroundResource(R.drawable.radiobutton_selected_bg);
            } else {
                answer_cheked_icon.setVisibility(View.GONE);
                answerTitle.setTextColor(context.getResources().getColor(R.color.black));
                root_view.setBackgroundResource(R.color.transparent);
            }
        }
    }

}
