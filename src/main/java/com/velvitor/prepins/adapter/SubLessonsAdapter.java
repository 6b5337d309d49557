/*
 * Shows a list of sub-lessons, one row each, with name, expiry date, question count, total marks
 * and time limit. Each row has two separate tap areas. One starts an attempt and the other opens
 * the leaderboard. Both pass the bound position and item to matching callbacks on one listener. A
 * single DecimalFormat instance is shared by every bind for the marks text.
 */
package com.velvitor.prepins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvitor.prepins.R;
import com.velvitor.prepins.listener.LessonsListener;
import com.velvitor.prepins.model.SubLessons;
import com.velvitor.prepins.utility.DateUtility;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SubLessonsAdapter extends RecyclerView.Adapter<SubLessonsAdapter.MyViewHolder> {

    Context context;
    ArrayList<SubLessons> subLessonsList;
    LessonsListener listener;
    DecimalFormat decimalFormat;

    public SubLessonsAdapter(Context context, ArrayList<SubLessons> subLessonsList, LessonsListener listener) {
        this.context = context;
        this.subLessonsList = subLessonsList;
        this.listener = listener;
        // The "##.##" pattern prints at most two fraction digits and drops trailing zeros. For
        // example, 50.0 becomes "50", 12.5 stays "12.5" and 7.456 rounds to "7.46".
        this.decimalFormat = new DecimalFormat("##.##");
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.sub_lessons_item_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        final SubLessons data = subLessonsList.get(position);
        holder.item_tv.setText(data.getName());
        // The stored end date is read as day/month/year digits and shown as day, short month name
        // and year. The input must match the first pattern for the conversion to apply.
        holder.expiry_date_tv.setText("Expires on "+ DateUtility.getFormattedDate(data.getToDate(), "dd/MM/yyyy", "dd MMM yyyy"));
        holder.questions_count_tv.setText(data.getTotalQuestions()+" Questions");
        // The total marks are boxed or parsed into a Float so the two-digit pattern can format
        // them. For example, 40.0 shows as "40 Marks".
        holder.marks_count_tv.setText(decimalFormat.format(Float.valueOf(data.getTotalMarks()))+" Marks");
        holder.time_count_tv.setText(data.getTotalTime()+" Mins");

        // This tap area forwards to the sub-lesson item callback, which is separate from the
        // leaderboard callback below.
        holder.attempt_test_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSubLessonItemClick(position, data);
            }
        });

        // This tap area forwards to the leaderboard callback with the same position and item.
        holder.leader_board_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onLeaderboardClick(position, data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return subLessonsList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView item_tv, expiry_date_tv, questions_count_tv, marks_count_tv, time_count_tv;
        LinearLayout attempt_test_ll, leader_board_ll;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            item_tv = itemView.findViewById(R.id.item_tv);
            expiry_date_tv = itemView.findViewById(R.id.expiry_date_tv);
            questions_count_tv = itemView.findViewById(R.id.questions_count_tv);
            marks_count_tv = itemView.findViewById(R.id.marks_count_tv);
            time_count_tv = itemView.findViewById(R.id.time_count_tv);
            attempt_test_ll = itemView.findViewById(R.id.attempt_test_ll);
            leader_board_ll = itemView.findViewById(R.id.leader_board_ll);
        }
    }
}
