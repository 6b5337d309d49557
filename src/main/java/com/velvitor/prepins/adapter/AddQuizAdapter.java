/*
 * RecyclerView adapter for the option rows of a quiz being added. Each row shows a label taken
 * from ApplicationConfiguration.OPTIONS by position and the option's answer text, styled by the
 * option's type. Taps on the answer or the remove control go to AddQuizListener's onItemClick and
 * onDeleteOptionClick. The list is shared with the caller, which changes it and then notifies the
 * adapter.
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
import com.velvitor.prepins.config.ApplicationConfiguration;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.listener.AddQuizListener;
import com.velvitor.prepins.model.OptionsModel;

import java.util.ArrayList;

public class AddQuizAdapter extends RecyclerView.Adapter<AddQuizAdapter.MyViewHolder> {

    Context context;
    AddQuizListener listener;
    ArrayList<OptionsModel> optionsList;

    public AddQuizAdapter(Context context, ArrayList<OptionsModel> optionsList,  AddQuizListener listener) {
        this.context = context;
        this.optionsList = optionsList;
        this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView quiz_option_num_tv, answer_tv;
        LinearLayout remove_option_ll;

        public MyViewHolder(View view) {
            super(view);
            quiz_option_num_tv = view.findViewById(R.id.quiz_option_num_tv);
            answer_tv = view.findViewById(R.id.answer_tv);
            remove_option_ll = view.findViewById(R.id.remove_option_ll);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.add_quiz_adapter_item_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final OptionsModel data = optionsList.get(position);
        // Indexes OPTIONS by position, so with more options than OPTIONS holds, binding throws
        // ArrayIndexOutOfBoundsException.
        holder.quiz_option_num_tv.setText(ApplicationConfiguration.OPTIONS[position]);
        holder.answer_tv.setText(data.getAns());

        // Only these two types restyle the answer. Any other type keeps whatever background and
        // text colour the recycled view already had.
        if(data.getType() == Constants.NON_SELECTED){
            holder.answer_tv.setBackgroundResource(R.drawable.round_gray1_button);
            holder.answer_tv.setTextColor(context.getResources().getColor(R.color.colorOrange));
        }else if(data.getType() == Constants.RIGHT_SELECTED){
            holder.answer_tv.setBackgroundResource(R.drawable.round_green2_button);
            holder.answer_tv.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }

        // Both click handlers capture position and data at bind time, so a tap reports the values
        // from this row's last bind.
        holder.answer_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position, data.getAns());
            }
        });

        // Removal itself is the listener's job, and nothing here edits optionsList.
        holder.remove_option_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteOptionClick(position, data.getAns());
            }
        });
    }

    @Override
    public int getItemCount() {
        return optionsList.size();
    }
}
