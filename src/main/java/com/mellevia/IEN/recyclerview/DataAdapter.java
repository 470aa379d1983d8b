package com.mellevia.IEN.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.IEN.model.HomeData;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter for every list: each row is inflated from rowLayout, whose root is a ViewBinder
 * that binds the item at its position. Null items get a view type of their own, so a row bound to
 * null is never reused for an item.
 */
public class DataAdapter extends RecyclerView.Adapter<DataAdapter.Holder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_NULL = 1;

    private final int rowLayout;
    private List items;
    private final RecyclerView recyclerView;
    public HomeData.HomeDataType type;
    /** The id of the checked item; -1 matches none. */
    public int checkedItemId = -1;

    public DataAdapter(@LayoutRes int rowLayout, List items, RecyclerView recyclerView) {
        this.rowLayout = rowLayout;
        this.items = items == null ? new ArrayList() : items;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ((ViewBinder) holder.itemView).bindViews(items.get(position), position, recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) == null ? TYPE_NULL : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List items) {
        this.items = items == null ? new ArrayList() : items;
        notifyDataSetChanged();
    }

    public void addItems(List items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public List getItem() {
        return items;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
