/*
 * Shows the answers of one single-choice question, taking rows from
 * ienQuestion.getQuestionAnswers(). The checked flag and mCheckedPosition hold the selection for
 * the life of the adapter. Until a radio is tapped, each bind draws the row unselected and, for
 * self-assessment questions, empties the stored answer list. A tap records the position, rewrites
 * the stored list, and rebinds every row so that only the recorded position shows as selected.
 */
package com.mellevia.IEN.modules.exams.questions.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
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
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.app.Constants;
import com.mellevia.IEN.model.QuestionsAnswerModelV2;
import com.mellevia.IEN.modules.exams.FullScreenImage;
import com.mellevia.IEN.utils.MathView;
import com.mellevia.IEN.utils.Utils;

public class RadioButtonAdapterV2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    Context context;
    QuestionsAnswerModelV2.IenQuestion ienQuestion;
    /**
     * False until the first radio tap. Once true it is never reset, so rows are then drawn from
     * mCheckedPosition.
     */
    boolean checked;
    AnswerHolder viewHolder;
    /**
     * Adapter position of the tapped row. It is read only while checked is true.
     */
    int mCheckedPosition;
    /**
     * Compared against SELF_ASSEMENT to decide whether a tap stores the answer id or only clears
     * the list.
     */
    int questionType;
    /**
     * Holds the image URL of the last tapped or image-clicked row. It is written in both listeners
     * but read only in the image click.
     */
    String path;

    public RadioButtonAdapterV2(QuestionsAnswerModelV2.IenQuestion ienQuestion, Context context, int questionType) {
        this.questionType = questionType;
        this.context = context;
        this.ienQuestion = ienQuestion;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.radio_button_layout, parent, false);
        return new AnswerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder mHolder, int position) {
        // The cast is safe because this adapter only creates AnswerHolder.
        viewHolder = (AnswerHolder) mHolder;


        Linkify.addLinks(viewHolder.answerTitle, Linkify.WEB_URLS);
        viewHolder.answerTitle.setMovementMethod(LinkMovementMethod.getInstance());
        String title = null;

        title = ienQuestion.getQuestionAnswers().get(position).getTitle();
        viewHolder.answer_number.setText("" + (position + 1));
        // Same routing as the multiple-choice rows: math, superscript or table markup goes to the
        // right-to-left MathView, and anything else goes to the HTML-stripped TextView. Both
        // visibilities are set in each branch.
        if (title.contains("<math") || title.contains("<sup") || title.contains("<table")) {
            viewHolder.answerTitle.setVisibility(View.GONE);
            viewHolder.answer_title_math.setVisibility(View.VISIBLE);
            viewHolder.answer_title_math.setText("<body dir=\"rtl\">" + Utils.getMathVal(title) + "</body>");
        } else {
            viewHolder.answer_title_math.setVisibility(View.GONE);
            viewHolder.answerTitle.setText(Html.fromHtml(Utils.removeHtml(title)), TextView.BufferType.SPANNABLE);
            viewHolder.answerTitle.setVisibility(View.VISIBLE);
        }

        // Image rows resolve the path against the LMS base URL, and a null path hides the image
        // view.
        if (ienQuestion.getQuestionAnswers().get(position).getPath() != null) {
            viewHolder.answerImage.setVisibility(View.VISIBLE);
            Utils.loadImage(Constants.GetFullPath(ienQuestion.getQuestionAnswers().get(position).getPath(), RetrofitHelper.RequestType.LMS_URL), viewHolder.answerImage, null);
        } else {
            viewHolder.answerImage.setVisibility(View.GONE);
        }
        // Detaching the listener first keeps the setChecked calls below from firing a tap on a
        // recycled holder.
        viewHolder.radioButton.setOnCheckedChangeListener(null);

        // Before any tap, each bind unticks the row and, for self-assessment questions, clears the
        // stored ids. The stored list is therefore empty from the first display until a choice is
        // made here.
        if (!checked) {
            viewHolder.initView(false);
            viewHolder.radioButton.setChecked(false);
            if (questionType == Utils.QuestionsType.SELF_ASSEMENT.getValue()) {
                ienQuestion.getAnswer().getAnswers().clear();
            }
        } else {
            // Example: after a tap on the third row, mCheckedPosition is 2, so only position 2 is
            // ticked and highlighted, and all other rows are drawn plain.
            viewHolder.initView(position == mCheckedPosition);
            viewHolder.radioButton.setChecked(position == mCheckedPosition);
        }

        // A new image listener is attached on every bind, capturing this bind's position to build
        // the full-screen image URL.
        viewHolder.answerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FullScreenImage.class);
                viewHolder.answerImage.buildDrawingCache();
                path = Constants.GetFullPath(ienQuestion.getQuestionAnswers().get(position).getPath(), RetrofitHelper.RequestType.LMS_URL);
                intent.putExtra("Imagepath", path);
                context.startActivity(intent);
            }
        });
        viewHolder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Any tap marks a choice, including one fired when checking goes to false.
                checked = true;
                mCheckedPosition = position;
                path = Constants.GetFullPath(ienQuestion.getQuestionAnswers().get(position).getPath(), RetrofitHelper.RequestType.LMS_URL);
                if (questionType == Utils.QuestionsType.SELF_ASSEMENT.getValue() ) {
                    // Self-assessment keeps exactly one id, the one for this row. For example, [7]
                    // becomes [the tapped answer's id]. Other question types leave the list empty.
                    ienQuestion.getAnswer().getAnswers().clear();
                    ienQuestion.getAnswer().getAnswers().add(ienQuestion.getQuestionAnswers().get(position).getId());
                } else {
                    ienQuestion.getAnswer().getAnswers().clear();
                }
                // The full rebind unticks the previously chosen row, which is what keeps the
                // selection single.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count comes straight from the question's answer list, so bind and count share one
        // source.
        return ienQuestion.getQuestionAnswers().size();
    }

    /**
     * Inner class so that initView can reach the adapter's context for colours.
     */
    public class AnswerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.answer_title)
        TextView answerTitle;
        @BindView(R.id.answer_title_math)
        MathView answer_title_math;
        @BindView(R.id.answer_number)
        TextView answer_number;
        @BindView(R.id.answer_image)
        ImageView answerImage;
        @BindView(R.id.radio)
        RadioButton radioButton;
        @BindView(R.id.answer_cheked_icon)
        ImageView answer_cheked_icon;
        @BindView(R.id.root_view)
        RelativeLayout root_view;

        AnswerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The selected look is the check icon, white text and selected background. The plain look
         * hides the icon and uses black text on a transparent background.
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
