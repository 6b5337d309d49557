/*
 * Shows the answer options of a finished question as read-only rows. Each row is labelled from the
 * shared option-label array by its position, shows its text in Hindi or the default language, and
 * is coloured by how the option was judged. The adapter keeps the list reference the caller passes
 * in and reads it on every bind, so changes to that list appear once the caller notifies the
 * adapter. The language flag is read from the application singleton at each bind.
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
import com.velvitor.prepins.model.OptionsModel;

import java.util.ArrayList;

public class FinalResultAnswersAdapter extends RecyclerView.Adapter<FinalResultAnswersAdapter.MyViewHolder> {
    ArrayList<OptionsModel> optionsList;
    Context context;

    public FinalResultAnswersAdapter(Context context, ArrayList<OptionsModel> optionsList) {
        this.context = context;
        this.optionsList = optionsList;
    }


    @NonNull
    @Override
    public FinalResultAnswersAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.final_result_answers_item_row, parent, false);
        return new FinalResultAnswersAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FinalResultAnswersAdapter.MyViewHolder holder, int position) {
        OptionsModel model = optionsList.get(position);
        // The label is looked up by row position, so the options list must not be longer than
        // ApplicationConfiguration.OPTIONS, or binding throws ArrayIndexOutOfBoundsException.
        holder.quiz_option_num_tv.setText(ApplicationConfiguration.OPTIONS[position]);

        // The flag is read on every bind, so a language switch shows only on rows that are bound
        // again.
        if (TestTakApplication.getInstance().isLangFlag()) {
            holder.answer_tv.setText(model.getAnsHindi());
        } else {
            holder.answer_tv.setText(model.getAns());
        }

        // A type that matches none of the three constants sets neither background nor text colour.
        // A recycled row then keeps the styling of whichever option it showed last.
        if (model.getType() == Constants.NON_SELECTED) {
            holder.answer_tv.setBackgroundResource(R.drawable.round_gray1_button);
            holder.answer_tv.setTextColor(context.getResources().getColor(R.color.colorOrange));
        } else if (model.getType() == Constants.WRONG_SELECTED) {
            holder.answer_tv.setBackgroundResource(R.drawable.round_red_button);
            holder.answer_tv.setTextColor(context.getResources().getColor(R.color.colorWhite));
        } else if (model.getType() == Constants.RIGHT_SELECTED) {
            holder.answer_tv.setBackgroundResource(R.drawable.round_green2_button);
            holder.answer_tv.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }
    }

    @Override
    public int getItemCount() {
        return optionsList.size();
    }


    /**
     * Looks up both text views once per inflated row, so binding does not search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView quiz_option_num_tv, answer_tv;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            quiz_option_num_tv = itemView.findViewById(R.id.quiz_option_num_tv);
            answer_tv = itemView.findViewById(R.id.answer_tv);
        }
    }
}
