/*
 * Grid cell for one exam stage. Binding makes the card square, shows the title and, for parent
 * stages whose code type is not "SUB" and whose id is 1 to 4, picks a level image and a title
 * background color. A click anywhere on the row opens the sub-levels screen for the stage last
 * bound.
 */
package com.mellevia.IEN.modules.exams.levels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.IEN.R;
import com.mellevia.IEN.model.ExamStage;
import com.mellevia.IEN.recyclerview.ViewBinder;
import com.mellevia.IEN.utils.Utils;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

@EView
public class ExmaLevelListRow extends LinearLayout implements ViewBinder<ExamStage>, View.OnClickListener {

    @ViewById(R.id.image_view)
    protected ImageView image_view;
    @ViewById(R.id.title)
    protected TextView title;

    @ViewById(R.id.cardView)
    protected CardView cardView;



    Context context;
    /**
     * Last bound stage; the click handler passes it on, so bindViews must set it before a tap.
     */
    ExamStage examStage;

    public ExmaLevelListRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        Init();
    }

    public ExmaLevelListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }

    private void Init() {
        setOnClickListener(this);
    }

    @Override
    public void bindViews(ExamStage stage, int position, RecyclerView view) {
        examStage = stage;

        // A null item is stored as the current stage and leaves the row unbound.
        if (examStage == null) return;
        // The side is half the screen width less a 30-unit margin from Utils.getDp. For example, a
        // 1080-pixel width and a margin of 90 give 540 − 90 = 450, used for both width and height.
        cardView.getLayoutParams().width=Utils.getScreenwidth(getContext())/2 - Utils.getDp(getContext(),30);
        cardView.getLayoutParams().height=Utils.getScreenwidth(getContext())/2 - Utils.getDp(getContext(),30);
        title.setText(examStage.getTitle());

        // The ids map to drawables out of numeric order: 3 to leve_1, 2 to leve_2, 4 to leve_4 and
        // 1 to leve_3, each with the color of the same name. A stage that matches no branch keeps
        // the image and color the view already has.
        if (examStage.getId()==3 && !examStage.getCodeType().equals("SUB")&& examStage.isParent()) {
            image_view.setImageResource(R.drawable.leve_1);
            title.setBackgroundColor(getResources().getColor(R.color.level1));
        }
        else if (examStage.getId()==2 && !examStage.getCodeType().equals("SUB")&& examStage.isParent()) {
            image_view.setImageResource(R.drawable.leve_2);
            title.setBackgroundColor(getResources().getColor(R.color.level2));
        }
        else if ( examStage.getId()==4 && !examStage.getCodeType().equals("SUB")&& examStage.isParent()) {
            image_view.setImageResource(R.drawable.leve_4);
            title.setBackgroundColor(getResources().getColor(R.color.level4));
        }

        else if (examStage.getId()==1 && !examStage.getCodeType().equals("SUB")&& examStage.isParent()) {
            image_view.setImageResource(R.drawable.leve_3);
            title.setBackgroundColor(getResources().getColor(R.color.level3));
        }

    }

    @Override
    public void onClick(View view) {
        // The view's own context launches the sub-levels screen, carrying the bound stage as an
        // extra.
        ExamsLevelsListActivity_.intent(getContext())
                .examStage(examStage)
                .start();
    }
}
