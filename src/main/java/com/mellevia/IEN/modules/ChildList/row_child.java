/*
 * Displays one child in the list. bindViews shows the child's full name and hides the path field,
 * and the test button opens that child's exam list. The bound child is kept in a field, so a click
 * acts on whichever item this recycled row was bound to last.
 */
package com.mellevia.IEN.modules.ChildList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.IEN.R;
import com.mellevia.IEN.model.Children;
import com.mellevia.IEN.modules.exams.ChildExam.ChildExamListActivity_;
import com.mellevia.IEN.recyclerview.ViewBinder;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

@EView
public class row_child extends LinearLayout implements ViewBinder<Children> {

    @SystemService
    LayoutInflater mLayoutInflater;

    @ViewById(R.id.name)
    TextView name;

    @ViewById(R.id.path)
    TextView path;

    @ViewById(R.id.img_url)
    ImageView img_url;

    @ViewById(R.id.btn_test_child)
    Button btn_test_child;

    Context context;
    /**
     * Set on every bind and read by the button click, so it always matches the row's latest
     * position.
     */
    Children children;

    public row_child(Context context, AttributeSet attr, int defStyleAttr){
        super(context, attr, defStyleAttr);
        this.context = context;
    }

    public row_child(Context context, AttributeSet attr){
        super(context, attr);
        this.context = context;
    }


    @Override
    public void bindViews(Children data, int position, RecyclerView recyclerView) {
        this.children = data;
        // For a null item, binding stops early and the text views keep whatever the previous bind
        // put there.
        if (this.children == null)
            return;

        name.setText(children.getFullName());
        // The path field is hidden on every bind, so a recycled row never shows it for any child.
        path.setVisibility(View.GONE);

    }

    @Click(R.id.btn_test_child)
    public void btn_test_child(){
        // The stored child is handed to the exam list through the intent builder's children extra.
        ChildExamListActivity_.intent(getContext()).children(children).start();
    }
}
