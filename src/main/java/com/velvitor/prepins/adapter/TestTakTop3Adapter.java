/*
 * Shows leaderboard rows with rank, student name and a score in the form obtained/total. The
 * current user's own entry gets a highlighted background. Medal types 0, 1 and 2 tint the medal
 * icon red, dark orange or green. The total after the slash comes as one string for the whole
 * list, while each row supplies its own obtained value.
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
import androidx.recyclerview.widget.RecyclerView;

import com.velvitor.prepins.R;
import com.velvitor.prepins.model.Top100StudentesDetails;

import java.text.DecimalFormat;
import java.util.List;

public class TestTakTop3Adapter extends RecyclerView.Adapter<TestTakTop3Adapter.MyViewHolder> {

    Context context;
    List<Top100StudentesDetails> toppersList;
    String totalQuiz;
    DecimalFormat decimalFormat;

    public TestTakTop3Adapter(Context context, String totalQuiz, List<Top100StudentesDetails> toppersList) {
        this.context = context;
        // The "##.##" pattern keeps up to two fraction digits and drops trailing zeros, so 18.0
        // prints as "18".
        this.decimalFormat = new DecimalFormat("##.##");
        this.toppersList = toppersList;
        this.totalQuiz = totalQuiz;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.top3_item_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        final Top100StudentesDetails data = toppersList.get(position);
        // The rank is concatenated into a String before display, so setText gets text rather than
        // a number.
        holder.rank_tv.setText(data.getRank()+"");
        holder.name_tv.setText(data.getStudentName());
        // For example, an obtained value of 18.5 with a total of "25" shows "18.5/25".
        holder.right_quiz_tv.setText(decimalFormat.format(data.getObtainedQues())+"/"+totalQuiz);

        // Both branches set a background, so a recycled row does not keep another student's
        // highlight.
        if(data.isMyRank()) {
            holder.parent_ll.setBackgroundResource(R.drawable.round_my_rank);
        }else {
            holder.parent_ll.setBackgroundResource(R.drawable.round_toop100_rank);
        }

        // Any medal type other than 0, 1 or 2 sets no color filter, so the icon keeps whatever
        // tint the holder last had.
        if(data.getMedalType() == 0) {
            holder.medal_type_iv.setColorFilter(ContextCompat.getColor(context, R.color.colorRed));
        }else if(data.getMedalType() == 1) {
            holder.medal_type_iv.setColorFilter(ContextCompat.getColor(context, R.color.colorOrangeDark));
        }else if(data.getMedalType() == 2) {
            holder.medal_type_iv.setColorFilter(ContextCompat.getColor(context, R.color.colorGreen));
        }
    }

    @Override
    public int getItemCount() {
        return toppersList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView medal_type_iv;
        TextView name_tv, right_quiz_tv, rank_tv;
        LinearLayout parent_ll;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            medal_type_iv = itemView.findViewById(R.id.medal_type_iv);
            name_tv = itemView.findViewById(R.id.name_tv);
            right_quiz_tv = itemView.findViewById(R.id.right_quiz_tv);
            rank_tv = itemView.findViewById(R.id.rank_tv);
            parent_ll = itemView.findViewById(R.id.parent_ll);
        }
    }
}
