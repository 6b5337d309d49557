/*
 * Lists quiz questions with their answers as numbered study rows, and reports a tap on a row's
 * delete control to AdminQuizListener. Whether that control is visible depends on the user details
 * read from shared preferences, which are fetched again on every bind. The adapter never changes
 * its own list, so a deleted row stays on screen until the list is changed and the adapter is
 * notified.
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
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.listener.AdminQuizListener;
import com.velvitor.prepins.model.KnowHowQuizModel;
import com.velvitor.prepins.model.UserDetails;

import java.util.ArrayList;

public class LessonToStudyAdapter extends RecyclerView.Adapter<LessonToStudyAdapter.MyViewHolder> {
    ArrayList<KnowHowQuizModel> quizList;
    Context context;
    AdminQuizListener listener;

    public LessonToStudyAdapter(ArrayList<KnowHowQuizModel> quizList, Context context, AdminQuizListener listener) {
        this.context = context;
        this.quizList = quizList;
        this.listener = listener;

    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lesson_to_study_item_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        KnowHowQuizModel model = quizList.get(position);

        // Numbering is 1-based from the position, e.g. position 0 shows "1). " before the question
        // text.
        holder.question_tv.setText((position + 1) + "). " + model.getQuestion());
        holder.answer_tv.setText("Answer: " + model.getAnswer());

        // Only an admin allowed to act on questions sees the delete button.
        UserDetails user = AppSharedPreference.newInstance(context).getUserDetails();
        // A missing user record hides the button as well, the same as a user without the
        // permission.
        holder.delete_ll.setVisibility(user != null && user.isQuesActionPermissionToAdmin() ? View.VISIBLE : View.GONE);
        holder.delete_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than at bind, so it stays right
                // after earlier rows are removed. It can be RecyclerView.NO_POSITION (-1) if the
                // row is being removed as it is tapped. The model is the one captured at bind.
                listener.onDeleteClick(holder.getAdapterPosition(), model);
            }
        });

    }

    @Override
    public int getItemCount() {
        return quizList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView question_tv, answer_tv;
        LinearLayout delete_ll, edit_ll;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            question_tv = itemView.findViewById(R.id.question_tv);
            answer_tv = itemView.findViewById(R.id.answer_tv);
            delete_ll = itemView.findViewById(R.id.delete_ll);
        }
    }
}
