/*
 * Supplies spinner entries from a list of product data items, showing only each item's name. The
 * closed spinner and its dropdown share one layout through a common builder method. The adapter
 * keeps the caller's list reference, which the superclass also holds, so both see the same
 * contents.
 */
package com.velvitor.prepins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velvitor.prepins.R;
import com.velvitor.prepins.model.AddProductData;

import java.util.ArrayList;

public class SubCatSpinnerAdapter extends ArrayAdapter<AddProductData> {

    Context context;
    ArrayList<AddProductData> subCategoryList;

    public SubCatSpinnerAdapter(Context context, int textViewResourceId, ArrayList<AddProductData> subCategoryList) {
        super(context, textViewResourceId, subCategoryList);
        this.context = context;
        this.subCategoryList = subCategoryList;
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
     * A fresh row is inflated on each call, and the name is read from the stored list at the given
     * position. A position past the list's end throws from get.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);
        convertView = inflater.inflate(R.layout.select_spinner, parent, false);
        TextView item = convertView.findViewById(R.id.item);
        item.setText(subCategoryList.get(position).getName());
        return convertView;
    }
}
