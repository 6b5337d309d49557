/*
 * Shows test categories as rows built from popular_test_list_item_row, each with a name and an
 * image, and reports taps to PopularTestCatListener with the bound position and category. The
 * image comes from the server's download path using the first image id, or the bundled tests
 * drawable when there is none. The binding is the same as in PopularTestAdapter, which differs
 * only in its row layout.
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

public class PopularTestListAdapter extends RecyclerView.Adapter<PopularTestListAdapter.MyViewHolder> {
    ArrayList<AddCategoryData> list;
    Context context;
    PopularTestCatListener listener;

    public PopularTestListAdapter(ArrayList<AddCategoryData> list, Context context, PopularTestCatListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.popular_test_list_item_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final AddCategoryData data = list.get(position);
        holder.item_tv.setText(data.getName());


        // The null test runs before size(), so a missing image list takes the local-drawable
        // branch rather than throwing. Images after the first are not shown.
        if (data.getImages() != null && data.getImages().size() > 0) {
            // The URL is the server's download path plus the first image's id.
            Glide.with(context).load(
                    RestClientJSON.BASE_URL + "downloadFile/" + data.getImages().get(0).getId()
            ).into(holder.icon_iv);
        } else {
            // Going through Glide for the fallback too cancels any remote load still pending for
            // this recycled view, so a stale image from another row cannot appear over it.
            Glide.with(context).load(R.drawable.tests).into(holder.icon_iv);
        }

        holder.item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the position as it was at bind time, together with the
                // category.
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
