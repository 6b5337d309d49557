/*
 * Draws a grid of question numbers for a quiz, one cell per question, and reports a tapped cell to
 * QuizNumGridListener by its zero-based position. A cell turns green once its question has any
 * answer, right or wrong. The grid therefore shows progress without showing correctness, and
 * unanswered questions keep the default button look.
 */
package com.velvitor.prepins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvitor.prepins.R;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.listener.QuizNumGridListener;
import com.velvitor.prepins.model.KnowHowQuizModel;

import java.util.ArrayList;

public class QuizNumberAdapter extends RecyclerView.Adapter<QuizNumberAdapter.MyViewHolder> {
    Context context;
    QuizNumGridListener listener;
    ArrayList<KnowHowQuizModel> quizList;


    public QuizNumberAdapter(Context context, ArrayList<KnowHowQuizModel> quizList, QuizNumGridListener listener) {
        this.context = context;
        this.listener = listener;
        this.quizList = quizList;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.quiz_num_item_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        KnowHowQuizModel model = quizList.get(position);
        // Cells are numbered from 1, e.g. position 0 shows "1". The empty-string prefix makes the
        // number text, so setText does not treat the int as a resource id.
        holder.quiz_num_tv.setText("" + (position + 1));

        // Right and wrong answers share one style. An ansType matching none of the three constants
        // sets no background, so a recycled cell keeps its previous one.
        if (model.getAnsType() == Constants.WRONG_SELECTED || model.getAnsType() == Constants.RIGHT_SELECTED) {
            holder.quiz_num_tv.setBackgroundResource(R.drawable.round25_green_button);
        } else if (model.getAnsType() == Constants.NON_SELECTED) {
            holder.quiz_num_tv.setBackgroundResource(R.drawable.quiz_num_button);
        }

        holder.quiz_num_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the zero-based position captured at bind is reported, not the question
                // model.
                listener.onQuizGridClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return quizList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView quiz_num_tv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            quiz_num_tv = itemView.findViewById(R.id.quiz_num_tv);
        }
    }
}
