/*
 * Spinner adapter that shows each string of a fixed array in the activate_test_spinner layout. The
 * closed spinner and every drop-down row are built the same way, because getView and
 * getDropDownView both hand off to getCustomView.
 */
package com.velvitor.prepins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velvitor.prepins.R;

public class ActivateTestSpinnerAdapter extends ArrayAdapter<String> {

    Context context;
    String[] spinnerList;

    public ActivateTestSpinnerAdapter(Context context, int resourceId, String[] spinnerList) {
        super(context, resourceId, spinnerList);
        this.context = context;
        this.spinnerList = spinnerList;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * A fresh row is inflated on every call and convertView is ignored, so no row is reused.
     * position must fall inside spinnerList, or the array access throws.
     */
    public View getCustomView(int position, View convertView,
                              ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View mySpinner = inflater.inflate(R.layout.activate_test_spinner, parent, false);
        TextView main_text = mySpinner.findViewById(R.id.item);
        main_text.setText(spinnerList[position]);
        return mySpinner;
    }
}
