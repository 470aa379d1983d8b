/*
 * Draws one coloured cell per entry in a list of strings, as a strip of per-question results. Each
 * bind first resets the cell to the default background, then picks a drawable from the value and
 * from whether the hosting context is ExamsQuestionsAnswerActivity. There, both "1" and "0" use
 * the same one_ok drawable. Elsewhere, "1" and "0" get separate true and false drawables.
 */
package com.mellevia.IEN.modules.exams.questions.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellevia.IEN.R;
import com.mellevia.IEN.modules.exams.ChildExam.ExamsQuestionsAnswerActivity;

import java.util.List;

public class QuestionCorrectAdapterV2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One entry per cell. The comparisons treat "1" and "0" specially, and any other value keeps
     * the default look.
     */
    List<String> answers;
    Context context;
    /**
     * Overwritten with the holder of the most recent bind.
     */
    MyLessonsHolder viewHolder;
    Activity activity;


    public QuestionCorrectAdapterV2(List<String> answers, Context context) {
        this.answers = answers;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_like_bg1, parent, false);
        return new MyLessonsHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder mHolder, @SuppressLint("RecyclerView") int position) {
        viewHolder = (MyLessonsHolder) mHolder;


        // Resetting here is required because holders are recycled. Without it, a cell for an
        // unmatched value such as "" would keep the colour of the item it last showed.
        viewHolder.ll_diveder.setVisibility(View.VISIBLE);
        viewHolder.ll_view.setBackgroundResource(R.drawable.shape_correct_qustion_center_defulte);

        // "1" → one_ok inside ExamsQuestionsAnswerActivity, otherwise the true drawable.
        if (answers.get(position).equalsIgnoreCase("1")) {
            if (context instanceof ExamsQuestionsAnswerActivity) {
                viewHolder.ll_view.setBackgroundResource(R.drawable.shape_correct_qustion_center_one_ok);
            } else {
                viewHolder.ll_view.setBackgroundResource(R.drawable.shape_correct_qustion_center_true);
            }
        }
        // "0" → the same one_ok drawable inside ExamsQuestionsAnswerActivity, otherwise the false
        // drawable.
        if (answers.get(position).equalsIgnoreCase("0")) {
            if (context instanceof ExamsQuestionsAnswerActivity) {
                viewHolder.ll_view.setBackgroundResource(R.drawable.shape_correct_qustion_center_one_ok);
            } else {
                viewHolder.ll_view.setBackgroundResource(R.drawable.shape_correct_qustion_center_false);
            }
        }


    }

    @Override
    public int getItemCount() {
        // One cell per string, so an empty list shows nothing.
        return answers.size();
    }

    public class MyLessonsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_view)
        View ll_view;
        @BindView(R.id.ll_diveder)
        View ll_diveder;

        MyLessonsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
