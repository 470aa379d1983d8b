package com.mellevia.IEN.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row view that DataAdapter fills with one item.
 */
public interface ViewBinder<T> {
    void bindViews(T item, int position, RecyclerView recyclerView);
}
