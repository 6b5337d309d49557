/*
 * RecyclerView adapter for reviewing quiz results. Each row shows one question with its correct
 * answer, its number out of the total, and a nested list of its options built by
 * FinalResultAnswersAdapter. The language comes from the application singleton's isLangFlag, read
 * at each bind and each tap: Hindi text when the flag is set, English otherwise. Tapping the
 * explanation control passes that language's explanation and the row position to
 * ViewExplanationListener.
 */
package com.velvitor.prepins.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvitor.prepins.R;
import com.velvitor.prepins.app.TestTakApplication;
import com.velvitor.prepins.listener.ViewExplanationListener;
import com.velvitor.prepins.model.KnowHowQuizModel;

import java.util.ArrayList;

public class FinalResultAdapter extends RecyclerView.Adapter<FinalResultAdapter.MyViewHolder> {

    Context context;
    ViewExplanationListener listener;
    ArrayList<KnowHowQuizModel> questionsList;

    public FinalResultAdapter(Context context, ArrayList<KnowHowQuizModel> questionsList, ViewExplanationListener listener) {
        this.context = context;
        this.questionsList = questionsList;
        this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView question_tv, ans_tv, attempted_quiz_tv, total_quiz_tv, view_explanation_tv;
        RecyclerView play_quiz_ans_rv;

        public MyViewHolder(View view) {
            super(view);
            view_explanation_tv = view.findViewById(R.id.view_explanation_tv);
            question_tv = view.findViewById(R.id.question_tv);
            attempted_quiz_tv = view.findViewById(R.id.attempted_quiz_tv);
            total_quiz_tv = view.findViewById(R.id.total_quiz_tv);
            play_quiz_ans_rv = view.findViewById(R.id.play_quiz_ans_rv);
            ans_tv = view.findViewById(R.id.ans_tv);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.final_result_item_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final KnowHowQuizModel data = questionsList.get(position);

        // The flag is read on every bind, so a language change only shows once the rows are
        // rebound. The answer gets its own font colour after a differently coloured label, and
        // Html.fromHtml turns the markup into styled text for the TextView.
        if (TestTakApplication.getInstance().isLangFlag()) {
            holder.question_tv.setText(data.getQuestionHindi());
            String html_txt = "<font color='#008000'>" + data.getAnswerHindi() + "</font>";
            holder.ans_tv.setText(Html.fromHtml("<font color='#180f5d'>उत्तर: </font>" + html_txt));
            holder.view_explanation_tv.setText(context.getString(R.string.view_explanation_details_hindi));
        } else {
            holder.question_tv.setText(data.getQuestion());
            String html_txt = "<font color='#008000'>" + data.getAnswer() + "</font>";
            holder.ans_tv.setText(Html.fromHtml("<font color='#180f5d'>Answer: </font>" + html_txt));
            holder.view_explanation_tv.setText(context.getString(R.string.view_explanation_details));
        }

        // Shows position plus one against the list size, so the third row of ten reads 3 and 10.
        // Appending "" turns the ints into strings, because setText(int) would treat them as
        // resource ids.
        holder.attempted_quiz_tv.setText(position + 1 + "");
        holder.total_quiz_tv.setText(questionsList.size() + "");

        // A new single-column vertical GridLayoutManager and answers adapter are made on every
        // bind. Each row needs its own question's options, and a layout manager cannot be attached
        // to two RecyclerViews at once.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        holder.play_quiz_ans_rv.setLayoutManager(gridLayoutManager);
        FinalResultAnswersAdapter answersAdapter = new FinalResultAnswersAdapter(context, data.getOptionsList());

        holder.play_quiz_ans_rv.setAdapter(answersAdapter);
        holder.play_quiz_ans_rv.setItemAnimator(new DefaultItemAnimator());
        // With nested scrolling off, the inner options list passes scroll gestures to the outer
        // result list instead of scrolling on its own.
        holder.play_quiz_ans_rv.setNestedScrollingEnabled(false);
        answersAdapter.notifyDataSetChanged();

        holder.view_explanation_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The explanation of the language shown is passed; the tap does nothing when that
                // one is null or empty.
                if (TestTakApplication.getInstance().isLangFlag()
                        ? data.getExplanationHindi() != null && data.getExplanationHindi().length() > 0
                        : data.getExplanation() != null && data.getExplanation().length() > 0) {
                    // The flag is read again here after the check above, so the explanation passed
                    // belongs to the same language that check validated as long as the flag does
                    // not change in between.
                    if (TestTakApplication.getInstance().isLangFlag()) {
                        listener.onViewExplanationClick(data.getExplanationHindi(), position);
                    } else {
                        listener.onViewExplanationClick(data.getExplanation(), position);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return questionsList.size();
    }


}
