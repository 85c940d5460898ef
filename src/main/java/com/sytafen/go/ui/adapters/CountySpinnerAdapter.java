package com.sytafen.go.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sytafen.go.utils.TypefacesContainer;

import java.util.List;

/**
 * Country spinner of the welcome and login screens. Position i is the domain with id i, so the
 * list order must follow the domain ids. Rows use the app's normal font.
 */
public class CountySpinnerAdapter extends ArrayAdapter<String> {

    public CountySpinnerAdapter(Context context, List<String> countries) {
        super(context, android.R.layout.simple_spinner_item, countries);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return applyFont(super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return applyFont(super.getDropDownView(position, convertView, parent));
    }

    private View applyFont(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(TypefacesContainer.getInstance(getContext()).getNormalFont());
        }
        return view;
    }
}
