/*
 * Spinner adapter that shows the name of each AddCategoryData in the select_spinner layout. The
 * closed spinner and each drop-down row use the same view.
 */
package com.velvitor.prepins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velvitor.prepins.R;
import com.velvitor.prepins.model.AddCategoryData;

import java.util.ArrayList;

public class CategorySpinnerAdapter extends ArrayAdapter<AddCategoryData> {

    Context context;
    ArrayList<AddCategoryData> categoryList;

    public CategorySpinnerAdapter(Context context, int resourceId, ArrayList<AddCategoryData> categoryList) {
        super(context, resourceId, categoryList);
        this.context = context;
        this.categoryList = categoryList;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * A new row is inflated on each call and convertView is never reused. The text is
     * categoryList.get(position).getName(), so the caller's list is read directly by position, and
     * a null name or element would show or throw accordingly.
     */
    public View getCustomView(int position, View convertView,
                              ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View mySpinner = inflater.inflate(R.layout.select_spinner, parent, false);
        TextView main_text = mySpinner.findViewById(R.id.item);
        main_text.setText(categoryList.get(position).getName());
        return mySpinner;
    }
}
