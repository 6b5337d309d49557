/*
 * Shows leaderboard rows with rank, student name and a score in the form obtained/total, and
 * highlights the current user's own entry. The single total string applies to every row, while
 * each row formats its own obtained value.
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
import com.velvitor.prepins.model.Top100StudentesDetails;

import java.text.DecimalFormat;
import java.util.List;

public class TopPerformersAdapter extends RecyclerView.Adapter<TopPerformersAdapter.MyViewHolder> {

    Context context;
    List<Top100StudentesDetails> toppersList;
    String totalQuiz;
    DecimalFormat decimalFormat;

    public TopPerformersAdapter(Context context, String totalQuiz, List<Top100StudentesDetails> toppersList) {
        this.context = context;
        // The "##.##" pattern keeps up to two fraction digits and drops trailing zeros, so 9.0
        // prints as "9" and 9.25 stays "9.25".
        this.decimalFormat = new DecimalFormat("##.##");
        this.toppersList = toppersList;
        this.totalQuiz = totalQuiz;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.toppers_item_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        final Top100StudentesDetails data = toppersList.get(position);
        // The rank is concatenated into a String, so setText gets text rather than a number.
        holder.rank_tv.setText(data.getRank()+"");
        holder.name_tv.setText(data.getStudentName());
        // For example, an obtained value of 12.0 with a total of "20" shows "12/20".
        holder.right_quiz_tv.setText(decimalFormat.format(data.getObtainedQues())+"/"+totalQuiz);

        // Both branches set a background, because holders are reused for other students' rows.
        if(data.isMyRank()) {
            holder.parent_ll.setBackgroundResource(R.drawable.round_my_rank);
        }else {
            holder.parent_ll.setBackgroundResource(R.drawable.round_toop100_rank);
        }
    }

    @Override
    public int getItemCount() {
        return toppersList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name_tv, right_quiz_tv, rank_tv;
        LinearLayout parent_ll;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            name_tv = itemView.findViewById(R.id.name_tv);
            right_quiz_tv = itemView.findViewById(R.id.right_quiz_tv);
            rank_tv = itemView.findViewById(R.id.rank_tv);
            parent_ll = itemView.findViewById(R.id.parent_ll);
        }
    }
}
