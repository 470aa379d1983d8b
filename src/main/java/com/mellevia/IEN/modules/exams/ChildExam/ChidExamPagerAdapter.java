package com.mellevia.IEN.modules.exams.ChildExam;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;

import com.mellevia.IEN.model.ExamsList;
import com.mellevia.IEN.modules.Courses.BookCardView.CardFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The exam cards of ChildExamListActivity, one ChildExamFragment per exam. A state adapter: a
 * reload builds a new adapter whose pages are new fragments with the new data, instead of
 * fragments found again by tag with the old data.
 */
public class ChidExamPagerAdapter extends CardFragmentPagerAdapter<ChildExamFragment> {

    private final List<ExamsList> list;

    public ChidExamPagerAdapter(FragmentManager fm, float baseElevation, List<ExamsList> list) {
        super(fm, baseElevation, list == null ? 0 : list.size());
        this.list = list == null ? new ArrayList<>() : list;
    }

    @Override
    protected ChildExamFragment newCard(int position) {
        return ChildExamFragment_.builder().examsList(list.get(position)).build();
    }

    @Override
    protected CardView cardOf(ChildExamFragment fragment) {
        return fragment.getCardView();
    }
}
