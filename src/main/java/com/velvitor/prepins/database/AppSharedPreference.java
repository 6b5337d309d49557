/*
 * Keeps app state across launches in Android SharedPreferences. Plain strings such as ids, tokens,
 * the OTP and backup question text are stored directly. Model objects and lists are turned into
 * JSON with Gson and parsed back when read. newInstance opens the private "prepins" file into a
 * static field, and every getter and setter that takes no Context reads that field, so newInstance
 * must run before them. The quiz and category lists go to the default preferences file of the
 * passed Context instead. logout clears the stored user and marks the login status as logged out.
 */
package com.velvitor.prepins.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.model.AddCategoryData;
import com.velvitor.prepins.model.KnowHowQuizModel;
import com.velvitor.prepins.model.SubLessons;
import com.velvitor.prepins.model.UserDetails;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AppSharedPreference {
    private static final String PREFERENCE_KEY = "prepins";

    /**
     * This field is shared by every instance and replaced on each newInstance call. Methods
     * without a Context parameter fail with a NullPointerException if no instance has been created
     * yet.
     */
    private static SharedPreferences preferences;
    private static AppSharedPreference instance;
    private static final String USER_DETAILS = "user_details";
    private static final String QUIZ_DETAILS = "quiz_details";
    private static final String SUB_LESSONS = "subLessons";
    private static final String CS_EXAMS_ID = "csexams";
    private static final String NCERT_TEST_ID = "ncertTestId";
    private static final String SUBJECTIVE_TEST_ID = "subjectiveTestId";
    private static final String SET_OTP = "otp";
    /**
     * Each of the four BKP keys holds question or explanation text for one language, with one
     * setter and one getter per key.
     */
    private static final String SET_EXPLANATION_HINDI="explanationHindiBKP";
    private static final String SET_QUESTIONS_HINDI = "questionHindiBKP";
    private static final String SET_EXPLANATION_ENGLISH="explanationEnglishBKP";
    private static final String SET_QUESTIONS_ENGLISH = "questionEnglishBKP";
    private static final String SET_QUIZ_LIST = "setQuizList";

    private static final String SET_CATEGORY = "category";

    private static final String AUTH_TOKEN = "auth_token";
    private static final String LOGIN_STATUS = "login_status";

    /**
     * Each call reopens the file and replaces the static instance instead of reusing it. The file
     * is opened by name, so old and new objects see the same stored values.
     */
    public static AppSharedPreference newInstance(Context context) {
        preferences = context.getSharedPreferences(PREFERENCE_KEY, Context.MODE_PRIVATE);
        instance = new AppSharedPreference();
        return instance;
    }

    /**
     * The list is written to the default preferences file, not the "prepins" one, so only
     * getQuizList reads it back and logout leaves it in place. apply() updates memory at once and
     * writes to disk in the background.
     */
    public void setQuizList(ArrayList<KnowHowQuizModel> quizList, Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(quizList);
        editor.putString(SET_QUIZ_LIST, json);
        editor.apply();
    }

    public ArrayList<KnowHowQuizModel> getQuizList(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        // With no saved list the string is null and Gson returns null, so callers get null rather
        // than an empty list.
        String json = sharedPreferences.getString(SET_QUIZ_LIST, null);
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // KnowHowQuizModel objects instead of plain maps.
        Type type = new TypeToken<ArrayList<KnowHowQuizModel>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    public void setQuestionEnglishBKP(String question) {
        preferences.edit().putString(SET_QUESTIONS_ENGLISH, question).apply();
    }

    public String getQuestionEnglishBKP() {
        // An unset key returns an empty string. Storing null with putString removes the key in
        // SharedPreferences, so that case also ends here.
        if (preferences.contains(SET_QUESTIONS_ENGLISH)) {
            return preferences.getString(SET_QUESTIONS_ENGLISH, "");
        } else {
            return "";
        }
    }
    public void setExplanationEnglishBKP(String explanation) {
        preferences.edit().putString(SET_EXPLANATION_ENGLISH, explanation).apply();
    }

    public String getExplanationEnglishBKP() {
        if (preferences.contains(SET_EXPLANATION_ENGLISH)) {
            return preferences.getString(SET_EXPLANATION_ENGLISH, "");
        } else {
            return "";
        }
    }

    public void setQuestionHindiBKP(String question) {
        preferences.edit().putString(SET_QUESTIONS_HINDI, question).apply();
    }

    public String getQuestionHindiBKP() {
        if (preferences.contains(SET_QUESTIONS_HINDI)) {
            return preferences.getString(SET_QUESTIONS_HINDI, "");
        } else {
            return "";
        }
    }
    public void setExplanationHindiBKP(String explanation) {
        preferences.edit().putString(SET_EXPLANATION_HINDI, explanation).apply();
    }

    public String getExplanationHindiBKP() {
        if (preferences.contains(SET_EXPLANATION_HINDI)) {
            return preferences.getString(SET_EXPLANATION_HINDI, "");
        } else {
            return "";
        }
    }

    public void setOTP(String otp) {
        preferences.edit().putString(SET_OTP, otp).apply();
    }

    public String getOTP() {
        if (preferences.contains(SET_OTP)) {
            return preferences.getString(SET_OTP, "");
        } else {
            return "";
        }
    }

    public void setSubjectiveTestId(String subjectiveTestId) {
        preferences.edit().putString(SUBJECTIVE_TEST_ID, subjectiveTestId).apply();
    }

    public String getSubjectiveTestId() {
        if (preferences.contains(SUBJECTIVE_TEST_ID)) {
            return preferences.getString(SUBJECTIVE_TEST_ID, "");
        } else {
            return "";
        }
    }

    public void setCSExamsId(String csExamsId) {
        preferences.edit().putString(CS_EXAMS_ID, csExamsId).apply();
    }

    public String getCSExamsId() {
        if (preferences.contains(CS_EXAMS_ID)) {
            return preferences.getString(CS_EXAMS_ID, "");
        } else {
            return "";
        }
    }

    public void setNcertTestId(String ncertTestId) {
        preferences.edit().putString(NCERT_TEST_ID, ncertTestId).apply();
    }

    public String getNcertTestId() {
        if (preferences.contains(NCERT_TEST_ID)) {
            return preferences.getString(NCERT_TEST_ID, "");
        } else {
            return "";
        }
    }

    public void setSubLessons(SubLessons subLessons) {
        // Gson writes a null argument as the text "null", which getSubLessons parses back to null.
        String json = new Gson().toJson(subLessons);
        preferences.edit().putString(SUB_LESSONS, json).apply();
    }

    public SubLessons getSubLessons() {
        // A missing key gives null without calling Gson. A stored object is rebuilt as a new
        // instance on each call, so changes to it are not saved until setSubLessons runs again.
        if (preferences.contains(SUB_LESSONS)) {
            String json = preferences.getString(SUB_LESSONS, null);
            return new Gson().fromJson(json, SubLessons.class);
        } else {
            return null;
        }
    }

    /**
     * This holds a single quiz, apart from the list kept by setQuizList in the other preferences
     * file.
     */
    public void setQuizDetails(KnowHowQuizModel quizDetails) {
        String json = new Gson().toJson(quizDetails);
        preferences.edit().putString(QUIZ_DETAILS, json).apply();
    }

    public KnowHowQuizModel getQuizDetails() {
        if (preferences.contains(QUIZ_DETAILS)) {
            String json = preferences.getString(QUIZ_DETAILS, null);
            return new Gson().fromJson(json, KnowHowQuizModel.class);
        } else {
            return null;
        }
    }

    public void setUserDetails(UserDetails userDetails) {
        String json = new Gson().toJson(userDetails);
        preferences.edit().putString(USER_DETAILS, json).apply();
    }

    /**
     * After logout the key still exists but holds the text "null", so this returns null through
     * Gson rather than through the else branch.
     */
    public UserDetails getUserDetails() {
        if (preferences.contains(USER_DETAILS)) {
            String userDetailString = preferences.getString(USER_DETAILS, null);
            return new Gson().fromJson(userDetailString, UserDetails.class);
        } else {
            return null;
        }
    }

    /**
     * Like setQuizList, this writes to the default preferences file, so the "category" key cannot
     * collide with keys in the "prepins" file.
     */
    public void setCategory(ArrayList<AddCategoryData> categories, Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(categories);
        editor.putString(SET_CATEGORY, json);
        editor.apply();
    }


    public ArrayList<AddCategoryData> getCategory(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = sharedPreferences.getString(SET_CATEGORY, null);
        // This uses the same TypeToken approach as getQuizList, and returns null when no
        // categories were saved.
        Type type = new TypeToken<ArrayList<AddCategoryData>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    public void setLoginStatus(String loginStatus) {
        preferences.edit().putString(LOGIN_STATUS, loginStatus).apply();
    }

    /**
     * Unlike the id getters, login status and auth token return null when unset, not an empty
     * string.
     */
    public String getLoginStatus() {
        if (preferences.contains(LOGIN_STATUS)) {
            return preferences.getString(LOGIN_STATUS, null);
        } else {
            return null;
        }
    }

    public void setAuthToken(String sessionToken) {
        preferences.edit().putString(AUTH_TOKEN, sessionToken).apply();
    }

    public String getAuthToken() {
        if (preferences.contains(AUTH_TOKEN)) {
            return preferences.getString(AUTH_TOKEN, null);
        } else {
            return null;
        }
    }

    /**
     * Only the user details and login status change here. The auth token, ids, OTP, backups and
     * both cached lists stay stored.
     */
    public void logout() {
        setUserDetails(null);
        setLoginStatus(Constants.LOGOUT_STATUS);
    }
}
