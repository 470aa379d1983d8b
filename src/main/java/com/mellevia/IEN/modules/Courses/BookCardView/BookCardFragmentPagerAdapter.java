/*
 * Feeds the card pager one BookCardFragment per course, built with that course's CoursesLevel, and
 * lets ShadowTransformer reach each fragment's card.
 */
package com.mellevia.IEN.modules.Courses.BookCardView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;

import com.mellevia.IEN.model.CoursesLevel;

import java.util.List;

/**
 * One BookCardFragment per course, in the list's order.
 */
public class BookCardFragmentPagerAdapter extends CardFragmentPagerAdapter<BookCardFragment> {

    private final List<CoursesLevel> books;

    public BookCardFragmentPagerAdapter(FragmentManager fm, float baseElevation, List<CoursesLevel> books) {
        // The page count is fixed here from the list's size; items added to books later get no
        // page.
        super(fm, baseElevation, books.size());
        this.books = books;
    }

    @Override
    protected BookCardFragment newCard(int position) {
        return BookCardFragment_.builder().books(books.get(position)).build();
    }

    @Override
    protected CardView cardOf(BookCardFragment fragment) {
        return fragment.getCardView();
    }
}
