/*
 * Feeds lessons to a spinner and shows each lesson's name in both the closed spinner and its
 * dropdown through one shared row builder. The list passed in is handed to ArrayAdapter and also
 * kept here for name lookup.
 */
package com.velvitor.prepins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvitor.prepins.R;
import com.velvitor.prepins.model.Lessons;

import java.util.ArrayList;

public class LessonsSpinnerAdapter extends ArrayAdapter<Lessons> {
    Context context;
    ArrayList<Lessons> lessonList;

    public LessonsSpinnerAdapter(@NonNull Context context, int resource, @NonNull ArrayList<Lessons> lessonList) {
        super(context, resource, lessonList);
        this.context = context;
        this.lessonList = lessonList;
    }



    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }


    /**
     * Inflates a new row on every call and does not use convertView, so rows are never reused. The
     * position must lie within lessonList.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        View rowView = LayoutInflater.from(context).inflate(R.layout.select_spinner, parent, false);

        TextView item = rowView.findViewById(R.id.item);
        item.setText(lessonList.get(position).getName());

        return rowView;
    }
}
