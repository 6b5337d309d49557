/*
 * Holds one quiz question with English and Hindi versions of its text, answer, options and
 * explanation, plus state kept on the client. Options exist twice. options and optionsHindi are
 * raw strings from the payload, while optionsList holds OptionsModel entries that nothing in this
 * class builds, so whoever fills the list must keep it in step with the raw strings.
 * selectedPosition records a selection as a string, separate from answer, and callers do any
 * comparison between the two.
 */
package com.velvitor.prepins.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class KnowHowQuizModel {


    String question,answer,quizType;
    /**
     * The explicit key equals the field name. It only pins the JSON key id in case the field is
     * ever renamed; the Hindi and explanation fields below follow the same rule.
     */
    @SerializedName("id")
    long id;

    int ansType;

    /**
     * Raw option text as received. optionsList is the structured form and is not derived from this
     * string.
     */
    String options;
    @SerializedName("questionHindi")
    String questionHindi;
    @SerializedName("explanationHindi")
    String explanationHindi;
    @SerializedName("answerHindi")
    String answerHindi;
    @SerializedName("optionsHindi")
    String optionsHindi;
    @SerializedName("explanation")
    String explanation;

    /**
     * Public and created eagerly, so getOptionsList returns an empty list rather than null until
     * setOptionsList replaces it.
     */
    public ArrayList<OptionsModel> optionsList = new ArrayList();

    /**
     * Starts as an empty string rather than null, so methods such as equals can be called on it
     * before any selection is set.
     */
    String selectedPosition="";


    public String getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(String selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getAnsType() {
        return ansType;
    }

    public void setAnsType(int ansType) {
        this.ansType = ansType;
    }

    public ArrayList<OptionsModel> getOptionsList() {
        return optionsList;
    }

    public void setOptionsList(ArrayList<OptionsModel> optionsList) {
        this.optionsList = optionsList;
    }

    public String getQuestionHindi() {
        return questionHindi;
    }

    public void setQuestionHindi(String questionHindi) {
        this.questionHindi = questionHindi;
    }

    public String getAnswerHindi() {
        return answerHindi;
    }

    public void setAnswerHindi(String answerHindi) {
        this.answerHindi = answerHindi;
    }

    public String getOptionsHindi() {
        return optionsHindi;
    }

    public void setOptionsHindi(String optionsHindi) {
        this.optionsHindi = optionsHindi;
    }

    public String getExplanationHindi() {
        return explanationHindi;
    }

    public void setExplanationHindi(String explanationHindi) {
        this.explanationHindi = explanationHindi;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getQuizType() {
        return quizType;
    }

    public void setQuizType(String quizType) {
        this.quizType = quizType;
    }
}
