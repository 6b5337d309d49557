/*
 * Shows a fixed set of quiz categories from two parallel arrays, one name and one icon resource
 * per row. Taps are reported to PlayQuizCategoriesListener with the position and the name. The row
 * count comes from the names array alone, so the icons array must be at least as long or binding
 * throws.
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

import com.velvitor.prepins.R;
import com.velvitor.prepins.listener.PlayQuizCategoriesListener;

public class PlayQuizCategoriesAdapter extends RecyclerView.Adapter<PlayQuizCategoriesAdapter.MyViewHolder> {
    String[] items;
    int[] icons;
    Context context;
    PlayQuizCategoriesListener listener;

    public PlayQuizCategoriesAdapter(String[] items, int[] icons, Context context, PlayQuizCategoriesListener listener) {
        this.context = context;
        this.items = items;
        this.icons = icons;
        this.listener = listener;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.play_quiz_categories_item_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // The same index into both arrays pairs each name with its icon, e.g. items[2] with
        // icons[2].
        holder.item_tv.setText(items[position]);
        holder.icon_iv.setImageResource(icons[position]);
        holder.item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is read from the array when the tap happens, using the position
                // captured at bind.
                listener.onItemClick(position, items[position]);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView item_tv;
        ImageView icon_iv;
        LinearLayout item_ll;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            icon_iv = itemView.findViewById(R.id.icon_iv);
            item_tv = itemView.findViewById(R.id.item_tv);
            item_ll = itemView.findViewById(R.id.item_ll);
        }
    }
}
