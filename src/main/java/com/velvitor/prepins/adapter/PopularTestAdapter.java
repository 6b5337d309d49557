/*
 * Lists test categories as rows with a name and an image, and reports a tap to
 * PopularTestCatListener with the bound position and the category. The image is fetched with Glide
 * from the server's download path using the category's first image id. When the category has no
 * images, the bundled tests drawable is used instead. Apart from inflating popular_test_item_row,
 * the binding is the same as in PopularTestListAdapter.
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
import com.velvitor.prepins.listener.PopularTestCatListener;
import com.velvitor.prepins.model.AddCategoryData;

import java.util.ArrayList;

public class PopularTestAdapter extends RecyclerView.Adapter<PopularTestAdapter.MyViewHolder> {
    ArrayList<AddCategoryData> list;
    Context context;
    PopularTestCatListener listener;

    public PopularTestAdapter(ArrayList<AddCategoryData> list, Context context, PopularTestCatListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.popular_test_item_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final AddCategoryData data = list.get(position);
        holder.item_tv.setText(data.getName());


        // The null check comes before size(), so a category without an image list falls back to
        // the local drawable instead of throwing. Only the first image is shown.
        if (data.getImages() != null && data.getImages().size() > 0) {
            // The URL is the server's download path plus the first image's id.
            Glide.with(context).load(
                    RestClientJSON.BASE_URL + "downloadFile/" + data.getImages().get(0).getId()
            ).into(holder.icon_iv);
        } else {
            // The placeholder is loaded through Glide as well, which replaces any request still
            // pending on this recycled ImageView. A late remote image from an earlier row
            // therefore cannot land here.
            Glide.with(context).load(R.drawable.tests).into(holder.icon_iv);
        }

        holder.item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when the row was bound, with its category object.
                listener.onPopularTestCatItemClick(position, data);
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
