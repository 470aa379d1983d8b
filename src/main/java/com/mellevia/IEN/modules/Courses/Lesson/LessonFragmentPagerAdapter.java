package com.mellevia.IEN.modules.Courses.Lesson;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mellevia.IEN.model.CoursesLevel;

import java.util.List;

/**
 * One LessonFragment (the lessons of one course) per course, in the same order as the card pager.
 */
public class LessonFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private final List<CoursesLevel> books;

    public LessonFragmentPagerAdapter(FragmentManager fm, List<CoursesLevel> books) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.books = books;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return LessonFragment_.builder().books(books.get(position)).build();
    }

    @Override
    public int getCount() {
        return books.size();
    }
}
