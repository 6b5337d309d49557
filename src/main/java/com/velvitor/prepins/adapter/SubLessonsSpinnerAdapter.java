/*
 * Supplies spinner entries from a list of sub-lessons, showing each one by name. The closed
 * spinner and its dropdown both use the shared select_spinner layout through a single builder
 * method.
 */
package com.velvitor.prepins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velvitor.prepins.R;
import com.velvitor.prepins.model.SubLessons;

import java.util.ArrayList;

public class SubLessonsSpinnerAdapter extends ArrayAdapter<SubLessons> {

    Context context;
    ArrayList<SubLessons> subLessonList;

    public SubLessonsSpinnerAdapter(Context context, int textViewResourceId, ArrayList<SubLessons> subLessonList) {
        super(context, textViewResourceId, subLessonList);
        this.context = context;
        this.subLessonList = subLessonList;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       return getCustomView(position, convertView, parent);
    }

    /**
     * Inflates a new view on each call, so no views are recycled. The name is read from the stored
     * list, which is the same list handed to the superclass. An out-of-range position throws.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);
        convertView = inflater.inflate(R.layout.select_spinner, parent, false);
        TextView item = convertView.findViewById(R.id.item);
        item.setText(subLessonList.get(position).getName());
        return convertView;
    }
}
