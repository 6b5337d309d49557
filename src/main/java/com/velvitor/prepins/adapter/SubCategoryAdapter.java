/*
 * Binds product data items into rows that show a name and an icon, and reports row taps to a
 * listener. The icon comes from the server when the item has at least one image. Otherwise a
 * bundled drawable is used. The constructor takes the list first and the context second, which is
 * the reverse of most of the other adapters here.
 */
package com.velvitor.prepins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvitor.prepins.apiservices.RestClientJSON;
import com.velvitor.prepins.R;
import com.velvitor.prepins.listener.SubCategoryListener;
import com.velvitor.prepins.model.AddProductData;

import java.util.ArrayList;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.MyViewHolder> {

    ArrayList<AddProductData> list;
    Context context;
    SubCategoryListener listener;

    public SubCategoryAdapter(ArrayList<AddProductData> list, Context context, SubCategoryListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.sub_category_item_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // The item is declared final so the click listener below can capture it.
        final AddProductData data = list.get(position);
        holder.item_tv.setText(data.getName());

        // Only the first image is used, loaded from the download endpoint by its id.
        if(data.getImages() != null && data.getImages().size() > 0) {
            // Only the image id is appended to the base address. For example, an image id of 42
            // loads BASE_URL followed by downloadFile/42.
            Glide.with(context).load(RestClientJSON.BASE_URL + "downloadFile/"+data.getImages().get(0).getId()).into(holder.icon_iv);
        }else {
            // Loading the placeholder through Glide also replaces any server image left from a
            // recycled row. A null image list and an empty image list both land here.
            Glide.with(context).load(R.drawable.sub_test).into(holder.icon_iv);
        }

        holder.item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The captured position and item are those from the time of binding, passed on to
                // the listener's sub-category callback.
                listener.onSubCatItemClick(position, data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView icon_iv;
        TextView item_tv;
        LinearLayout item_ll;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            icon_iv = itemView.findViewById(R.id.icon_iv);
            item_tv = itemView.findViewById(R.id.item_tv);
            item_ll = itemView.findViewById(R.id.item_ll);

        }
    }
}
