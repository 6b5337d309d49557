/*
 * Renders an expandable list of lessons in which each row holds its own nested vertical list of
 * sub-lessons. On every bind it builds a fresh layout manager and SubLessonsAdapter for the row's
 * nested RecyclerView from that lesson's sub-lessons. It passes the same LessonsListener down, so
 * taps at both levels reach one callback object. The lesson's enabled flag decides whether the
 * nested list is shown and how the arrow is turned and tinted. Tapping the header only reports to
 * the listener, and this adapter never changes the flag itself, so a row opens or closes only when
 * the flag changes elsewhere and the row is bound again.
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvitor.prepins.R;
import com.velvitor.prepins.listener.LessonsListener;
import com.velvitor.prepins.model.Lessons;

import java.util.ArrayList;

public class LessonsAdapter extends RecyclerView.Adapter<LessonsAdapter.MyViewHolder> {
    ArrayList<Lessons> list;
    Context context;
    LessonsListener listener;

    public LessonsAdapter(ArrayList<Lessons> list, Context context, LessonsListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lessons_item_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Lessons data = list.get(position);


        // A grid with a span count of 1 lays the sub-lessons out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        holder.sub_lesson_rv.setLayoutManager(gridLayoutManager);
        // A new sub-adapter is made on each bind, so nothing held by a previous sub-adapter
        // survives a rebind or a recycle.
        SubLessonsAdapter subLessonsAdapter = new SubLessonsAdapter(context, data.getSubLessonsList(), listener);
        holder.sub_lesson_rv.setAdapter(subLessonsAdapter);
        holder.sub_lesson_rv.setItemAnimator(new DefaultItemAnimator());
        // With nested scrolling off, vertical drags over the sub-lessons are not taken by the
        // inner list, so the outer list scrolls.
        holder.sub_lesson_rv.setNestedScrollingEnabled(false);
        subLessonsAdapter.notifyDataSetChanged();

        // Expanded rows get the arrow at 180 degrees in dark orange, and collapsed rows get 270
        // degrees in black. Both branches set visibility, rotation and tint, so a recycled row
        // never keeps the other state's look.
        if (data.isEnabled()) {
            holder.sub_lesson_rv.setVisibility(View.VISIBLE);
            holder.arrow_iv.setRotation(180);
            holder.arrow_iv.setColorFilter(ContextCompat.getColor(context, R.color.colorOrangeDark));
        } else {
            holder.sub_lesson_rv.setVisibility(View.GONE);
            holder.arrow_iv.setRotation(270);
            holder.arrow_iv.setColorFilter(ContextCompat.getColor(context, R.color.colorBlack));
        }

        holder.item_tv.setText(data.getName());
        holder.item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound, together with its lesson.
                listener.onLessonItemClick(position, data);
            }
        });


    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView item_tv;
        RecyclerView sub_lesson_rv;
        LinearLayout item_ll;
        ImageView arrow_iv;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            item_tv = itemView.findViewById(R.id.item_tv);
            item_ll = itemView.findViewById(R.id.item_ll);
            sub_lesson_rv = itemView.findViewById(R.id.sub_lesson_rv);
            arrow_iv = itemView.findViewById(R.id.arrow_iv);
        }
    }
}
