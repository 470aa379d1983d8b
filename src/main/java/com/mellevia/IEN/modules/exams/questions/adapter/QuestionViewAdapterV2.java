/*
 * Binds each question of the list into one row: the title goes to a MathView when it holds math,
 * superscript or table markup and to a plain TextView otherwise, the image is shown when a path is
 * present and opens full screen on tap, and the answer list gets an adapter picked by the
 * question's type code. The answer adapter is built the first time a question is bound and is then
 * taken from answerAdapters on every later bind.
 */
package com.mellevia.IEN.modules.exams.questions.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.IEN.R;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.app.Constants;
import com.mellevia.IEN.model.QuestionsAnswerModelV2;
import com.mellevia.IEN.modules.exams.FullScreenImage;
import com.mellevia.IEN.utils.MathView;
import com.mellevia.IEN.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows a question: its text (HTML, or MathView for math, superscripts and tables), its image
 * (tap for full screen) and its answer widget, chosen by the question's type code. questionType is
 * the kind of question set (Utils.QuestionsType), passed on to the answer adapters.
 */
public class QuestionViewAdapterV2 extends RecyclerView.Adapter<QuestionViewAdapterV2.QuestionHolder> {
    /**
     * May be null; getItemCount then reports zero rows.
     */
    List<QuestionsAnswerModelV2.IenQuestion> ienQuestions;
    Context context;
    /**
     * Forwarded to each answer adapter; the matching, ordering and short-answer adapters only
     * record a change when it equals Utils.QuestionsType.SELF_ASSEMENT.
     */
    int questionType;
    /** One answer widget per question, kept across rebinds so that a pick is not lost. */
    Map<QuestionsAnswerModelV2.IenQuestion, RecyclerView.Adapter<?>> answerAdapters = new HashMap<>();

    public QuestionViewAdapterV2(List<QuestionsAnswerModelV2.IenQuestion> ienQuestions, Context context, int questionType) {
        this.ienQuestions = ienQuestions;
        this.context = context;
        this.questionType = questionType;
    }

    @NonNull
    @Override
    public QuestionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_view_holder, parent, false);
        return new QuestionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionHolder holder, int position) {
        final QuestionsAnswerModelV2.IenQuestion question = ienQuestions.get(position);

        String title = question.getTitle();
        // A plain substring test, so markup anywhere in the title counts: "x<sup>2</sup>" goes to
        // the MathView, while "<b>bold</b>" stays in the TextView.
        if (title.contains("<math") || title.contains("<sup") || title.contains("<table")) {
            // Both branches set both visibilities because a recycled holder may still show the
            // other view from an earlier question.
            holder.questionTitle.setVisibility(View.GONE);
            holder.questionTitleMath.setVisibility(View.VISIBLE);
            // The body wrapper with dir="rtl" makes the MathView lay the text out right to left.
            holder.questionTitleMath.setText("<body dir=\"rtl\">" + Utils.getMathVal(title) + "</body>");
        } else {
            holder.questionTitleMath.setVisibility(View.GONE);
            holder.questionTitle.setVisibility(View.VISIBLE);
            // LinkMovementMethod makes links inside the HTML title respond to taps.
            holder.questionTitle.setMovementMethod(LinkMovementMethod.getInstance());
            holder.questionTitle.setText(Html.fromHtml(Utils.removeHtml(title)), TextView.BufferType.SPANNABLE);
        }

        // A null or empty path hides the image.
        if (question.getImagePath() != null && question.getImagePath().length() > 0) {
            // The stored path is turned into a full address by Constants.GetFullPath for the
            // LMS_URL request type, and the same value is passed to the full-screen screen under
            // "Imagepath".
            final String path = Constants.GetFullPath(question.getImagePath(), RetrofitHelper.RequestType.LMS_URL);
            holder.questionImage.setVisibility(View.VISIBLE);
            Utils.loadImage(path, holder.questionImage, null);
            holder.questionImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FullScreenImage.class);
                    intent.putExtra("Imagepath", path);
                    context.startActivity(intent);
                }
            });
        } else {
            holder.questionImage.setVisibility(View.GONE);
            // Clearing the listener keeps a recycled holder from opening the previous question's
            // image.
            holder.questionImage.setOnClickListener(null);
        }

        // containsKey is used rather than a null check because a type with no widget is stored as
        // null; the check then stops answersAdapter from being called again for that question.
        if (!answerAdapters.containsKey(question))
            answerAdapters.put(question, answersAdapter(question));
        RecyclerView.Adapter<?> answersAdapter = answerAdapters.get(question);
        if (answersAdapter == null) {
            // Detaching the adapter keeps a recycled holder from showing the previous question's
            // answers.
            holder.answers.setVisibility(View.GONE);
            holder.answers.setAdapter(null);
        } else {
            holder.answers.setVisibility(View.VISIBLE);
            holder.answers.setLayoutManager(new LinearLayoutManager(context));
            // With nested scrolling off, the inner list does not scroll on its own and moves with
            // the outer list.
            holder.answers.setNestedScrollingEnabled(false);
            holder.answers.setAdapter(answersAdapter);
        }
    }

    /** The answer widget of the question's type; null for a type without one. */
    private RecyclerView.Adapter<?> answersAdapter(QuestionsAnswerModelV2.IenQuestion question) {
        // Codes 0 to 4 and 6 have a widget; 5 and any other code fall to default and get null.
        switch (question.getQuestionTypeCode()) {
            case 0:
                return new RadioButtonAdapterV2(question, context, questionType);
            case 1:
                return new MultipleChoiceAdapterV2(question.getQuestionAnswers(), question, context, questionType, null);
            case 2:
                return new TrueFalseAdapterV2(question, context, questionType);
            case 3:
                return new MatchingAdapterV2(question, context, questionType);
            case 4:
                return new ShortAnswerAdapterV2(question, context, questionType);
            case 6:
                return new OrderingAdapterV2(question, context, questionType);
            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return ienQuestions == null ? 0 : ienQuestions.size();
    }

    static class QuestionHolder extends RecyclerView.ViewHolder {
        TextView questionTitle;
        MathView questionTitleMath;
        ImageView questionImage;
        RecyclerView answers;

        QuestionHolder(View itemView) {
            super(itemView);
            questionTitle = itemView.findViewById(R.id.question_title);
            questionTitleMath = itemView.findViewById(R.id.question_title_math);
            questionImage = itemView.findViewById(R.id.question_image);
            answers = itemView.findViewById(R.id.recycler_answers);
            questionTitleMath.SetScrollDisable();
        }
    }
}
