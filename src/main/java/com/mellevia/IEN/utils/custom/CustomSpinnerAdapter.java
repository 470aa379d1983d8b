package com.mellevia.IEN.utils.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.mellevia.IEN.R;
import com.mellevia.IEN.app.MainApplication;

import java.util.List;

/**
 * Text adapter of a picker spinner whose position 0 is a prompt ("اختر"): the prompt is drawn in
 * the hint colour, the other items in the text colour. It attaches itself to the given spinner.
 */
public class CustomSpinnerAdapter extends ArrayAdapter<String> {

    public CustomSpinnerAdapter(Context context, List<String> items, Spinner spinner) {
        super(context, R.layout.spinner_level_text, items);
        setDropDownViewResource(R.layout.spinner_level_dropdown);
        spinner.setAdapter(this);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return style(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return style(super.getDropDownView(position, convertView, parent), position);
    }

    /** Rows are recycled, so the colour is set on every call. */
    private View style(View v, int position) {
        TextView textView = (TextView) v;
        if (MainApplication.typeface != null)
            textView.setTypeface(MainApplication.typeface);
        textView.setTextColor(ContextCompat.getColor(getContext(),
                position == 0 ? R.color.childexam_spinner_hint : R.color.childexam_spinner_text));
        return v;
    }
}
