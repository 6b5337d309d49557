/*
 * Shows the answer options of a reviewed quiz question. Each row gets an option label picked by
 * position and the answer text in Hindi or the default language, depending on an app-wide flag.
 * The option's type chooses one of three color styles: not selected, wrongly selected, or
 * correctly selected. The quiz data is stored along with the options list, but binding draws only
 * on each option and on global state.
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
import com.velvitor.prepins.model.KnowHowQuizModel;
import com.velvitor.prepins.model.OptionsModel;

import java.util.ArrayList;

public class ViewSolutionsAnswersAdapter extends RecyclerView.Adapter<ViewSolutionsAnswersAdapter.MyViewHolder> {

    Context context;
    ArrayList<OptionsModel> optionsList;
    KnowHowQuizModel quizData;

    public ViewSolutionsAnswersAdapter(Context context, ArrayList<OptionsModel> optionsList, KnowHowQuizModel quizData) {
        this.context = context;
        this.optionsList = optionsList;
        this.quizData = quizData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.play_quiz_answers_item_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        final OptionsModel data = optionsList.get(position);
        // The row position indexes the shared OPTIONS array, so a list longer than that array
        // throws on the extra rows.
        holder.quiz_option_num_tv.setText(ApplicationConfiguration.OPTIONS[position]);

        // The language flag is read from the application instance on each bind, so a change takes
        // effect only when rows are bound again.
        if(TestTakApplication.getInstance().isLangFlag()) {
            holder.answer_tv.setText(data.getAnsHindi());
        }else {
            holder.answer_tv.setText(data.getAns());
        }

        // Each matched type sets both background and text color. A type matching none of the three
        // constants changes neither, so the row keeps the layout default or the style of the row
        // this holder last showed.
        if(data.getType() == Constants.NON_SELECTED) {
            holder.answer_tv.setBackgroundResource(R.drawable.round_gray1_button);
            holder.answer_tv.setTextColor(context.getResources().getColor(R.color.colorOrange));
        }else if(data.getType() == Constants.WRONG_SELECTED) {
            holder.answer_tv.setBackgroundResource(R.drawable.round_red_button);
            holder.answer_tv.setTextColor(context.getResources().getColor(R.color.colorWhite));
        }else if(data.getType() == Constants.RIGHT_SELECTED) {
            holder.answer_tv.setBackgroundResource(R.drawable.round_green2_button);
            holder.answer_tv.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }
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
