/*
 * Shows the answer options of the question being played and reports a tap on an option to
 * QuizPlayListener. Each row takes its label from the shared option-label array by position. Its
 * text is in Hindi or the default language according to the application-wide flag, and its colours
 * come from the option's selected value. The adapter never marks a selection itself, so the
 * highlight changes only after the selected values in the list change and the rows are bound
 * again.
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
import com.velvitor.prepins.app.TestTakApplication;
import com.velvitor.prepins.config.ApplicationConfiguration;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.listener.QuizPlayListener;
import com.velvitor.prepins.model.KnowHowQuizModel;
import com.velvitor.prepins.model.OptionsModel;

import java.util.ArrayList;

public class PlayQuizAnswersAdapter extends RecyclerView.Adapter<PlayQuizAnswersAdapter.MyViewHolder> {
    ArrayList<OptionsModel> optionsList;
    Context context;
    QuizPlayListener listener;
    KnowHowQuizModel quizData;

    public PlayQuizAnswersAdapter(Context context, ArrayList<OptionsModel> optionsList, KnowHowQuizModel quizData, QuizPlayListener listener) {
        this.context = context;
        this.optionsList = optionsList;
        this.listener = listener;
        this.quizData = quizData;

    }


    @NonNull
    @Override
    public PlayQuizAnswersAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.play_quiz_answers_item_row, parent, false);
        return new PlayQuizAnswersAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlayQuizAnswersAdapter.MyViewHolder holder, int position) {
        OptionsModel data = optionsList.get(position);
        // The label is indexed by position, so more options than ApplicationConfiguration.OPTIONS
        // holds would throw ArrayIndexOutOfBoundsException here.
        holder.quiz_option_num_tv.setText(ApplicationConfiguration.OPTIONS[position]);


        //for Hindi checking
        if (TestTakApplication.getInstance().isLangFlag()) {
            holder.answer_tv.setText(data.getAnsHindi());
        } else {
            holder.answer_tv.setText(data.getAns());
        }


        // Any value other than Constants.SELECTED gets the gray, unselected look. Both branches
        // set background and text colour, so a recycled row never carries an old highlight.
        if (data.getSelected() == Constants.SELECTED) {
            holder.answer_tv.setBackgroundResource(R.drawable.round_green_button);
            holder.answer_tv.setTextColor(context.getResources().getColor(R.color.colorWhite));

        } else {
            holder.answer_tv.setBackgroundResource(R.drawable.round_gray1_button);
            holder.answer_tv.setTextColor(context.getResources().getColor(R.color.colorOrange));
        }


        holder.answer_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener always gets the default-language answer from getAns, even while the
                // Hindi text is the one on screen, together with the position captured at bind.
                listener.onItemClick(position, data.getAns());
            }
        });
    }

    @Override
    public int getItemCount() {
        return optionsList.size();

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView quiz_option_num_tv, answer_tv;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            quiz_option_num_tv = itemView.findViewById(R.id.quiz_option_num_tv);
            answer_tv = itemView.findViewById(R.id.answer_tv);
        }
    }
}
