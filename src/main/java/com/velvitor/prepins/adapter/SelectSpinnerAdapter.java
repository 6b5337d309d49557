/*
 * Supplies spinner entries from a fixed string array. The closed spinner and its dropdown list
 * both render through the same single-text-view layout.
 */
package com.velvitor.prepins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velvitor.prepins.R;

public class SelectSpinnerAdapter extends ArrayAdapter<String> {

    Context context;
    String[] spinnerList;

    public SelectSpinnerAdapter(Context context, int textViewResourceId, String[] spinnerList) {
        // The resource id given to the superclass is not used for drawing, since both overrides
        // below build their views themselves.
        super(context, textViewResourceId, spinnerList);
        this.context = context;
        this.spinnerList = spinnerList;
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
     * Inflates a new view on every call instead of reusing convertView. The position must lie
     * inside spinnerList, or the array access throws.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);
        convertView = inflater.inflate(R.layout.select_spinner, parent, false);
        TextView item = convertView.findViewById(R.id.item);
        item.setText(spinnerList[position]);
        return convertView;
    }
}
