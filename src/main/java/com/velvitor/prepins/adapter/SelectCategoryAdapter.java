/*
 * Binds a list of category items into rows that each show the item's name and a checkbox mirroring
 * the item's selected flag. Tapping a row passes the bound position and item to the listener. The
 * adapter never changes the selected flag itself. Whoever owns the list must update the flag and
 * notify the adapter before the checkbox will change. The constructor stores the caller's list
 * reference, so outside changes to it show up on the next bind.
 */
package com.velvitor.prepins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvitor.prepins.R;
import com.velvitor.prepins.listener.SelectCategoryListener;
import com.velvitor.prepins.model.AddCategoryData;

import java.util.ArrayList;

public class SelectCategoryAdapter extends RecyclerView.Adapter<SelectCategoryAdapter.MyViewHolder> {

    Context context;
    ArrayList<AddCategoryData> categoryList;
    SelectCategoryListener selectCategoryListener;

    public SelectCategoryAdapter(Context context, ArrayList<AddCategoryData> categoryList, SelectCategoryListener selectCategoryListener) {
        this.context = context;
        this.categoryList = categoryList;
        this.selectCategoryListener = selectCategoryListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.select_category_item_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        final AddCategoryData data = categoryList.get(position);
        holder.itemTV.setText(data.getName());

        // Both branches set the checkbox, because a recycled holder keeps the checked state of the
        // row it showed before.
        if(data.isSelected()) {
            holder.filterCB.setChecked(true);
        }else {
            holder.filterCB.setChecked(false);
        }

        // The whole row, not just the checkbox, is the tap target, and a new listener replaces any
        // earlier one on each bind.
        holder.itemLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when this row was bound, paired with the item
                // read at that same position.
                selectCategoryListener.onSelectCategoryClick(position, data);
            }
        });

    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView itemTV;
        LinearLayout itemLL;
        CheckBox filterCB;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            itemTV = itemView.findViewById(R.id.item_tv);
            itemLL = itemView.findViewById(R.id.item_ll);
            filterCB = itemView.findViewById(R.id.filter_cb);
        }
    }
}
