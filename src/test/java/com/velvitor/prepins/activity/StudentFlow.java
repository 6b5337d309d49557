package com.velvitor.prepins.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velvitor.prepins.AppTest;
import com.velvitor.prepins.R;
import com.velvitor.prepins.model.GetExamResultResponse;
import com.velvitor.prepins.model.UserDetails;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.StringJoiner;

/**
 * Base of the student's screen tests: a signed-in student, the seeded lesson "Numbers" (class
 * "Class 6" of Maths, quiz type 3-5-8-9) reached through the app's own screens, and direct calls
 * to the stand-in server for content other people made.
 */
public abstract class StudentFlow extends AppTest {
    static final String STUDENT = "9000000002";

    /** As a sign-in on this phone leaves it: the stored user. */
    protected static void signIn(String mobile) {
        UserDetails user = new UserDetails();
        user.setMobile(mobile);
        user.setUserType("1");
        storeUser(user);
    }

    /** Posts a form (key, value, key, value...) to the server and returns its reply. */
    protected static String form(String path, String... pairs) {
        StringJoiner body = new StringJoiner("&");
        for (int i = 0; i < pairs.length; i += 2) {
            body.add(pairs[i] + "=" + URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
        }
        return post(path, body.toString());
    }

    /** Another student's result in the lesson "Numbers", as their own app would send it. */
    protected static void otherResult(String mobile, String name, float obtained, String takenTime) {
        post("user/registration", "{\"mobile\":\"" + mobile + "\",\"name\":\"" + name
                + "\",\"email\":\"" + mobile + "@example.com\",\"password\":\"123456\",\"userType\":\"1\"}");
        post("category/addExamResult", "{\"mobile\":\"" + mobile + "\",\"subLessonId\":\"9\","
                + "\"questionsIds\":\"10|11|12\",\"answerPosition\":\"1|1|2\",\"takenTime\":\"" + takenTime
                + "\",\"obtainedQues\":" + obtained + ",\"rightQuiz\":" + obtained + "}");
    }

    /** The lesson "Numbers" as the server ranks it for the student. */
    protected static GetExamResultResponse ranking(String path, String mobile) {
        return new Gson().fromJson(post("category/" + path,
                "{\"mobile\":\"" + mobile + "\",\"subLessonId\":\"9\",\"pageNum\":0,\"size\":100}"), GetExamResultResponse.class);
    }

    /** The classes of a subject of "Subjects", as its tile opens them. */
    protected LessonsActivity classesOf(String subCatId, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonsActivity.class);
        intent.putExtra(RuntimeEnvironment.getApplication().getString(R.string.intent_cat_id), "3");
        intent.putExtra(RuntimeEnvironment.getApplication().getString(R.string.intent_sub_cat_id), subCatId);
        intent.putExtra(RuntimeEnvironment.getApplication().getString(R.string.intent_sub_cat_title), title);
        return launch(LessonsActivity.class, intent);
    }

    /** Opens Maths' classes, then "Class 6", showing its lessons. */
    protected LessonsActivity openClass() {
        LessonsActivity lessons = classesOf("5", "Maths");
        RecyclerView classes = lessons.findViewById(R.id.lessons_rv);
        waitUntil(() -> classes.getAdapter().getItemCount() > 0);
        row(classes, 0).findViewById(R.id.item_ll).performClick();
        waitUntil(() -> row(classes, 0).findViewById(R.id.sub_lesson_rv).getVisibility() == View.VISIBLE);
        return lessons;
    }

    /** Taps "attempt test" on the lesson "Numbers" and returns the instructions screen it opens. */
    protected Intent attemptLesson() {
        LessonsActivity lessons = openClass();
        RecyclerView classes = lessons.findViewById(R.id.lessons_rv);
        row(row(classes, 0).findViewById(R.id.sub_lesson_rv), 0).findViewById(R.id.attempt_test_ll).performClick();
        return nextStarted(lessons);
    }

    /** Reads the instructions and starts the test: the quiz screen of "Numbers". */
    protected PlayQuizActivity startQuiz() {
        GeneralInstructionsViewActivity instructions = launch(GeneralInstructionsViewActivity.class, attemptLesson());
        tap(instructions, R.id.next_tv);
        tap(instructions, R.id.next_tv);
        return launch(PlayQuizActivity.class, nextStarted(instructions));
    }

    protected static RecyclerView options(PlayQuizActivity quiz) {
        return quiz.findViewById(R.id.play_quiz_ans_rv);
    }

    /** Taps the option; an answered question moves on after a moment. */
    protected static void answer(PlayQuizActivity quiz, int option) {
        row(options(quiz), option).findViewById(R.id.answer_tv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    protected static void submit(PlayQuizActivity quiz) {
        tap(quiz, R.id.submit_ll);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_tv).performClick();
    }

    /** Takes the test of "Numbers": the first answer right, the second wrong, the third skipped. */
    protected PlayQuizResultActivity takeTest() {
        PlayQuizActivity quiz = startQuiz();
        answer(quiz, 1);
        answer(quiz, 0);
        submit(quiz);
        return launch(PlayQuizResultActivity.class, nextStarted(quiz));
    }

}
