/*
 * Plays the Numbers lesson as the student signed in before each test, using StudentFlow helpers.
 * startQuiz opens the quiz, answer picks an option, submit sends the attempt, and assertResult
 * reads back the result the server stored through ranking. Several tests first change the lesson
 * or a question with form calls to the server's update endpoints. The tests then check counts,
 * negative and obtained marks, submission when the timer ends, navigation, the Hindi toggle and
 * the back dialog. The quiz timer is driven by advancing the main looper with idleFor.
 */
package com.velvitor.prepins.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velvitor.prepins.R;
import com.velvitor.prepins.model.MyResult;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class PlayQuizActivityTest extends StudentFlow {

    @Before
    public void student() {
        signIn(STUDENT);
    }

    @Test
    public void answeringSkippingAndSubmittingSendsTheMarksAndOpensTheResult() {
        PlayQuizActivity quiz = startQuiz();
        assertEquals("Numbers", text(quiz, R.id.title_tv));
        assertEquals("3", text(quiz, R.id.total_quiz_tv));
        assertEquals("1", text(quiz, R.id.attempted_quiz_tv));
        assertEquals("What is 2 + 3?", text(quiz, R.id.question_tv));
        assertEquals(4, options(quiz).getAdapter().getItemCount());
        assertEquals("00:10:00", text(quiz, R.id.time_tv));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second of looper time moves the countdown from 00:10:00 into 00:09:5x.
        assertTrue(text(quiz, R.id.time_tv).startsWith("00:09:5"));

        answer(quiz, 1);
        assertEquals("What is 6 x 7?", text(quiz, R.id.question_tv));
        // Option 0 of 6 x 7 is 36, a wrong answer; the third question stays unanswered, so the
        // result is 1 right, 1 wrong, 1 skipped and 1 - 0.25 = 0.75 obtained.
        answer(quiz, 0);
        // The counter reads 3 after two answers, so it shows the current question's number rather
        // than how many were answered.
        assertEquals("3", text(quiz, R.id.attempted_quiz_tv));
        submit(quiz);

        Intent next = nextStarted(quiz);
        assertEquals(PlayQuizResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(quiz.isFinishing());
        // "1/4": each wrong answer costs a quarter of a question.
        assertResult(1, 1, 1, 0.25f, 0.75f);
        MyResult result = ranking("getExamResultTop100", STUDENT).getMyResult();
        assertEquals("10|11|12", result.getQuestionsIds());
        // Only about a second of looper time has passed, so the time taken is a single-digit
        // second count.
        assertTrue(result.getTakenTime().matches("00:00:0[1-9]"));
    }

    @Test
    public void negativeMarkingTakesItsShareOfAQuestionPerWrongAnswer() {
        // With 1/3 marking, picks 4 (wrong), 36 (wrong) and 6 (right) give 1 right and 2 wrong, so
        // negative is 2 × 1/3 ≈ 0.67 and obtained is 1 - 0.67 ≈ 0.33.
        form("category/updateSubLesson", "id", "9", "negativeMarking", "1/3");
        PlayQuizActivity quiz = startQuiz();
        answer(quiz, 0);
        answer(quiz, 0);
        answer(quiz, 2);
        submit(quiz);
        nextStarted(quiz);
        assertResult(1, 2, 0, 0.67f, 0.33f);
    }

    @Test
    public void withoutNegativeMarkingWrongAnswersCostNothingAndTheLastPickCounts() {
        // With no negative marking, wrong picks on the first two questions cost nothing. The last
        // question is picked twice, 4 and then 6, and only the final pick counts: 1 right, 2
        // wrong, obtained 1.
        form("category/updateSubLesson", "id", "9", "negativeMarking", "0");
        PlayQuizActivity quiz = startQuiz();
        answer(quiz, 0);
        answer(quiz, 0);
        answer(quiz, 0);
        answer(quiz, 2);
        submit(quiz);
        nextStarted(quiz);
        assertResult(1, 2, 0, 0, 1);
    }

    @Test
    public void anOptionThatOnlyContainsTheAnswerIsWrong() {
        // The options are separated by " { ". The student picks 15, which contains "5" but is not
        // equal to it, so it counts as wrong: 0 right, 1 wrong, 2 skipped, obtained 0 - 0.25 =
        // -0.25.
        form("knowhow/updateQuiz", "id", "10", "quizType", "3-5-8-9", "question", "What is 10 / 2?",
                "options", "5 { 15 { 25 { 50", "answer", "5");
        PlayQuizActivity quiz = startQuiz();
        answer(quiz, 1);
        submit(quiz);
        nextStarted(quiz);
        assertResult(0, 1, 2, 0.25f, -0.25f);
    }

    @Test
    public void timeRunningOutSubmitsWhatWasAnswered() {
        PlayQuizActivity quiz = startQuiz();
        answer(quiz, 1);
        // Running the full ten minutes submits by itself: the first answer counts right, the other
        // two are skipped, and the taken time is the whole 00:10:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        nextStarted(quiz);
        assertResult(1, 0, 2, 0, 1);
        assertEquals("00:10:00", ranking("getExamResultTop100", STUDENT).getMyResult().getTakenTime());
    }

    @Test
    public void aClosedQuizSubmitsNothingWhenItsTimeRunsOut() throws InterruptedException {
        GeneralInstructionsViewActivity instructions = launch(GeneralInstructionsViewActivity.class, attemptLesson());
        tap(instructions, R.id.next_tv);
        tap(instructions, R.id.next_tv);
        // Two taps on next move through the instructions and start the quiz; the quiz is then
        // built with its own controller so it can be destroyed before its time runs out.
        ActivityController<PlayQuizActivity> quiz = Robolectric.buildActivity(PlayQuizActivity.class, nextStarted(instructions)).setup();
        quiz.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        // Twenty rounds of a 25 ms real sleep plus idle give a background request about half a
        // second of wall time to come back before the check that nothing was started.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            idle();
        }
        assertNull(shadowOf(quiz.get()).getNextStartedActivity());
    }

    @Test
    public void movesBetweenQuestionsByButtonsAndByTheNumberGrid() {
        PlayQuizActivity quiz = startQuiz();
        // Three taps from the first question reach the third and stay there, because there is no
        // fourth; Previous then returns to the second question.
        tap(quiz, R.id.next_ques_ll);
        tap(quiz, R.id.next_ques_ll);
        tap(quiz, R.id.next_ques_ll);
        assertEquals("What is 10 - 4?", text(quiz, R.id.question_tv));
        tap(quiz, R.id.previous_ques_ll);
        assertEquals("2", text(quiz, R.id.attempted_quiz_tv));
        answer(quiz, 1);

        tap(quiz, R.id.goto_ques_ll);
        View grid = ShadowDialog.getLatestDialog().findViewById(R.id.quiz_num_rv);
        assertEquals("1", ((TextView) row(grid, 0).findViewById(R.id.quiz_num_tv)).getText().toString());
        // Tapping number 1 in the grid jumps to the first question and closes the dialog.
        row(grid, 0).findViewById(R.id.quiz_num_tv).performClick();
        idle();
        assertEquals("What is 2 + 3?", text(quiz, R.id.question_tv));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void languageToggleShowsTheQuestionInHindi() {
        PlayQuizActivity quiz = startQuiz();
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.language_ll).getVisibility());
        tap(quiz, R.id.language_ll);
        assertEquals("2 + 3 कितना होता है?", text(quiz, R.id.question_tv));
        assertEquals(quiz.getString(R.string.submit_hindi), text(quiz, R.id.submit_text_tv));
        answer(quiz, 1);
        assertEquals("6 x 7 कितना होता है?", text(quiz, R.id.question_tv));
    }

    @Test
    public void hindiOnlyLessonIsPlayedInHindi() {
        // Questions 10, 11 and 12 get Hindi text and options; the Hindi answers are 5, 42 and 6,
        // which sit at option indexes 1, 3 and 2, so the picks below score 3 of 3.
        for (String[] q : new String[][]{{"10", "5"}, {"11", "42"}, {"12", "6"}}) {
            form("knowhow/updateQuiz", "id", q[0], "quizType", "3-5-8-9", "questionHindi", "प्रश्न " + q[0],
                    "optionsHindi", "चार { 5 { 6 { 42", "answerHindi", q[1]);
        }
        PlayQuizActivity quiz = startQuiz();
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.language_ll).getVisibility());
        assertEquals("प्रश्न 10", text(quiz, R.id.question_tv));
        // The first option keeps the space that comes before " { " when the options are split.
        assertEquals("चार ", ((TextView) row(options(quiz), 0).findViewById(R.id.answer_tv)).getText().toString());
        answer(quiz, 1);
        answer(quiz, 3);
        answer(quiz, 2);
        submit(quiz);
        nextStarted(quiz);
        assertResult(3, 0, 0, 0, 3);
    }

    @Test
    public void backAsksBeforeQuitting() {
        PlayQuizActivity quiz = startQuiz();
        quiz.onBackPressed();
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(quiz.getString(R.string.do_you_want_to_submit_english),
                ((TextView) ask.findViewById(R.id.want_to_submit_tv)).getText().toString());
        // Choosing No closes the dialog, keeps the quiz open and submits nothing, so the server
        // still has no result for the student.
        ask.findViewById(R.id.no_tv).performClick();
        idle();
        assertFalse(ask.isShowing());
        assertFalse(quiz.isFinishing());
        assertNull(ranking("getExamResultTop100", STUDENT).getMyResult());
    }

    @Test
    public void refusedResultKeepsTheTestOpen() {
        // Signing in again replaces the student from the @Before method with an unregistered
        // number, so the server refuses the submission.
        signIn("9111111111");
        PlayQuizActivity quiz = startQuiz();
        submit(quiz);
        assertEquals("Mobile number is not registered", nextToast());
        assertFalse(quiz.isFinishing());
        assertNull(shadowOf(quiz).getNextStartedActivity());
    }

    private static String text(PlayQuizActivity quiz, int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    /** The result the server keeps for the student. */
    private static void assertResult(float right, float wrong, float skipped, float negative, float obtained) {
        MyResult result = ranking("getExamResultTop100", STUDENT).getMyResult();
        assertEquals(right, result.getRightQuiz(), 0);
        assertEquals(wrong, result.getWrongQuiz(), 0);
        assertEquals(skipped, result.getSkippedQuiz(), 0);
        assertEquals(negative, result.getNegativeQues(), 0.001);
        assertEquals(obtained, result.getObtainedQues(), 0.001);
    }
}
