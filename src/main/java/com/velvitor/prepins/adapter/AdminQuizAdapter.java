/*
 * RecyclerView adapter for an admin list of quiz questions. Rows are numbered from one and show
 * the English question and answer, or the Hindi ones when the English question is empty. Taps on
 * the delete and edit controls hand the row position and its KnowHowQuizModel to
 * AdminQuizListener, and the adapter never changes quizList itself.
 */
package com.velvitor.prepins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvitor.prepins.R;
import com.velvitor.prepins.listener.AdminQuizListener;
import com.velvitor.prepins.model.KnowHowQuizModel;

import java.util.ArrayList;

public class AdminQuizAdapter extends RecyclerView.Adapter<AdminQuizAdapter.MyViewHolder> {

    Context context;
    AdminQuizListener listener;
    ArrayList<KnowHowQuizModel> quizList;

    public AdminQuizAdapter(AdminQuizListener listener, ArrayList<KnowHowQuizModel> quizList, Context context) {
        this.context = context;
        this.quizList = quizList;
        this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView question_tv, answer_tv;
        LinearLayout delete_ll, edit_ll;

        public MyViewHolder(View view) {
            super(view);
            question_tv = view.findViewById(R.id.question_tv);
            answer_tv = view.findViewById(R.id.answer_tv);
            delete_ll = view.findViewById(R.id.delete_ll);
            edit_ll = view.findViewById(R.id.edit_ll);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.admin_quiz_item_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final KnowHowQuizModel data = quizList.get(position);

        // The language is chosen per row by the English question alone, so a row with English text
        // shows English even when Hindi text also exists. getQuestion must not return null, since
        // isEmpty is called on it.
        if(!data.getQuestion().isEmpty())
        {
            // The number is position plus one, so position 0 gives "1). ". The int addition
            // happens before string concatenation because + is left-associative and both leading
            // operands are ints.
            holder.question_tv.setText(position + 1 + "). " + data.getQuestion());
            holder.answer_tv.setText("Answer: " + data.getAnswer());
        }
        else {
            holder.question_tv.setText(position + 1 + "). " + data.getQuestionHindi());
            holder.answer_tv.setText("उत्तर: " + data.getAnswerHindi());
        }

        holder.delete_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick(position, data);
            }
        });
        holder.edit_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEditClick(position, data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return quizList.size();
    }
}
