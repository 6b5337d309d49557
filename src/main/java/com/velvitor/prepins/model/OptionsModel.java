package com.velvitor.prepins.model;

import com.google.gson.annotations.SerializedName;

/**
 * One answer option of a quiz question, in English and Hindi. type is 0 normal, 1 wrong or
 * 2 right; selected is 3 for the picked option and 0 otherwise.
 */
public class OptionsModel {

    @SerializedName("ans")
    String ans;

    @SerializedName("ansHindi")
    String ansHindi;

    @SerializedName("type")
    int type;

    @SerializedName("selected")
    int selected;

    public String getAns() {
        return ans;
    }

    public void setAns(String ans) {
        this.ans = ans;
    }

    public String getAnsHindi() {
        return ansHindi;
    }

    public void setAnsHindi(String ansHindi) {
        this.ansHindi = ansHindi;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
