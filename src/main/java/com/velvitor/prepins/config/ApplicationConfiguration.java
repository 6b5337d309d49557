package com.velvitor.prepins.config;

import com.velvitor.prepins.R;
import com.velvitor.prepins.constant.Constants;

/**
 * Fixed choices the screens offer in their spinners and grids. Callers compare the selected
 * entries with the texts below, so an entry is both its label and its value.
 */
public class ApplicationConfiguration {

    /**
     * Option labels, in order; their count caps how many options a question may have.
     */
    public static final String[] OPTIONS = {"(A)", "(B)", "(C)", "(D)", "(E)"};

    /**
     * AdminRegistrationActivity sends userType "1" for "Guest" and "2" for the others.
     */
    public static final String[] USER_TYPE = {Constants.USER_TYPE_ADMIN_TEXT, Constants.USER_TYPE_GUEST_TEXT};

    public static final String[] ACTIVE_DEACTIVE_STATUS = {Constants.USER_STATUS_ACTIVE, Constants.USER_STATUS_DEACTIVE};

    public static final String[] QUES_ACTION_PERMISSION_TO_ADMIN = {Constants.PERMISSION_ALLOWED, Constants.PERMISSION_NOT_ALLOWED};

    /**
     * Category types; AddCategoryActivity sends the chosen one as the category's description.
     */
    public static final String[] CATEGORIES_TYPES = {Constants.Test_Series, Constants.SUBJECTIVE_TEST};

    /**
     * Practice categories; PlayQuizCategoriesActivity maps each label to its quiz type.
     */
    public static final String[] PLAY_QUIZ_CATEGORIES_ITEMS = {Constants.Aptitude, Constants.Current_Affairs, Constants.Reasoning, Constants.English};

    public static final int[] PLAY_QUIZ_CATEGORIES_ICONS = {R.drawable.tests, R.drawable.daily_gk, R.drawable.sub_test, R.drawable.ncert_test};

    /**
     * Numbers, read with Float.valueOf.
     */
    public static final String[] MARKS_PER_QUESTION = {"1", "2", "3", "4", "5"};

    public static final String[] NEGATIVE_MARKING = {Constants.NEGATIVE_MARKING_ZERO, Constants.NEGATIVE_MARKING_ONE_BY_ONE,
            Constants.NEGATIVE_MARKING_ONE_BY_TWO, Constants.NEGATIVE_MARKING_ONE_BY_THREE,
            Constants.NEGATIVE_MARKING_ONE_BY_FOUR, Constants.NEGATIVE_MARKING_ONE_BY_FIVE};

    /**
     * Minutes, read with Long.valueOf.
     */
    public static final String[] TOTAL_TIME = {"10", "15", "20", "30", "45", "60", "90", "120", "180"};

    public static final String[] TEST_AMOUNT = {"0", "10", "20", "50", "100"};
}
