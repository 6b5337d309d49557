/*
 * RecyclerView adapter that draws size dots, one per item. The dot whose position equals the
 * application's selected page position gets the selected drawable. That position is read from the
 * TestTakApplication singleton at bind time, so callers must update it and then notify the adapter
 * for the highlight to move.
 */
package com.velvitor.prepins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvitor.prepins.R;
import com.velvitor.prepins.app.TestTakApplication;

public class BannerDotsAdapter extends RecyclerView.Adapter<BannerDotsAdapter.MyViewHolder> {

    Context context;
    int size;
    public BannerDotsAdapter(Context context, int size) {
        this.context = context;
        this.size = size;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iconIV;
        public MyViewHolder(View view) {
            super(view);
            iconIV = view.findViewById(R.id.icon_iv);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.banner_dots_item_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Both branches fix the dot at 18 by 18 with FIT_XY, and only the background drawable
        // differs. Layout params take raw pixels, not dp, so the dot's physical size changes with
        // screen density.
        if(position == TestTakApplication.getInstance().getSelectedPagePosition()){
            holder.iconIV.setBackgroundResource(R.drawable.rounded_corner_banner_selected);

            holder.iconIV.requestLayout();
            holder.iconIV.getLayoutParams().height = 18;
            holder.iconIV.getLayoutParams().width = 18;
            holder.iconIV.setScaleType(ImageView.ScaleType.FIT_XY);

        }else{
            holder.iconIV.setBackgroundResource(R.drawable.rounded_corner_banner);

            holder.iconIV.requestLayout();
            holder.iconIV.getLayoutParams().height = 18;
            holder.iconIV.getLayoutParams().width = 18;
            holder.iconIV.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    @Override
    public int getItemCount() {
        return size;
    }
}
