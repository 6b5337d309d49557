// Stand-in for the app's backend server: the knowhow/ paths (questions and daily online test questions).
package server;

import static server.BackendServer.INVALID;
import static server.BackendServer.NO_RESULT;
import static server.BackendServer.SUCCESS;
import static server.BackendServer.blank;
import static server.BackendServer.status;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvitor.prepins.model.CommonResponseModel;
import com.velvitor.prepins.model.KnowHowDailyOnlineTestModel;
import com.velvitor.prepins.model.KnowHowDailyOnlineTestResponse;
import com.velvitor.prepins.model.KnowHowQuizModel;
import com.velvitor.prepins.model.KnowHowQuizResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.BackendServer.Call;
import server.BackendServer.Reply;
import server.Store.DailyQuiz;
import server.Store.Quiz;

/**
 * Questions are kept by quizType and answered as bare arrays. A question's options are one text,
 * joined with " { " by the app. The daily online test lists question ids per date, in the text
 * the app sends (for example "05:3:2024").
 */
final class KnowHowPaths {
    private KnowHowPaths() {
    }

    static Reply handle(Store store, String name, Call call) {
        switch (name) {
            case "addQuiz":
                return saveQuiz(store, call.form(), null);
            case "updateQuiz": {
                Map<String, String> form = call.form();
                Quiz quiz = store.quiz(form.get("id"));
                if (quiz == null) {
                    return Reply.json(status(new KnowHowQuizResponse(), NO_RESULT, "Question not found"));
                }
                return saveQuiz(store, form, quiz);
            }
            case "deleteQuiz":
                return deleteQuiz(store, call.form().get("id"));
            case "getQuizList":
                return getQuizList(store, call.form().get("quizType"));
            case "getQuizListSize":
                return Reply.text(String.valueOf(store.quizCount(call.query("quizType"))));
            case "addDailyOnlineTestQuiz": {
                Map<String, String> form = call.form();
                return Reply.json(addDaily(store, form.get("quizId"), form.get("date")));
            }
            case "addDailyOnlineTestMultipleQuiz":
                return addDailyMultiple(store, call.jsonTree());
            case "getDailyOnlineTestQuiz":
                return getDaily(store, call.form().get("date"));
            case "getQuizListByString":
                return getQuizListByString(store, call.body());
            default:
                return null;
        }
    }

    /**
     * Adds a question, or sets every field of the given one. A question needs its quiz type and
     * its text in English or Hindi, and each language given needs options and an answer.
     */
    private static Reply saveQuiz(Store store, Map<String, String> form, Quiz quiz) {
        String invalid = null;
        if (blank(form.get("quizType"))) {
            invalid = "Select the category, subject, class and lesson";
        } else if (blank(form.get("question")) && blank(form.get("questionHindi"))) {
            invalid = "Enter the question";
        } else if (!blank(form.get("question")) && (blank(form.get("options")) || blank(form.get("answer")))) {
            invalid = "Add the English options and answer";
        } else if (!blank(form.get("questionHindi")) && (blank(form.get("optionsHindi")) || blank(form.get("answerHindi")))) {
            invalid = "Add the Hindi options and answer";
        }
        if (invalid != null) {
            return Reply.json(status(new KnowHowQuizResponse(), INVALID, invalid));
        }
        boolean added = quiz == null;
        if (added) {
            quiz = new Quiz();
            quiz.id = store.newId();
            store.quizzes.add(quiz);
        }
        quiz.quizType = form.get("quizType").trim();
        quiz.question = form.getOrDefault("question", "");
        quiz.answer = form.getOrDefault("answer", "");
        quiz.options = form.getOrDefault("options", "");
        quiz.explanation = form.getOrDefault("explanation", "");
        quiz.questionHindi = form.getOrDefault("questionHindi", "");
        quiz.answerHindi = form.getOrDefault("answerHindi", "");
        quiz.optionsHindi = form.getOrDefault("optionsHindi", "");
        quiz.explanationHindi = form.getOrDefault("explanationHindi", "");
        KnowHowQuizResponse reply = status(new KnowHowQuizResponse(), SUCCESS,
                added ? "Question added successfully" : "Question updated successfully");
        reply.setQuizCount(store.quizCount(quiz.quizType));
        return Reply.json(reply);
    }

    private static Reply deleteQuiz(Store store, String id) {
        Quiz quiz = store.quiz(id);
        if (quiz == null) {
            return Reply.json(status(new CommonResponseModel(), NO_RESULT, "Question not found"));
        }
        store.quizzes.remove(quiz);
        store.dailyQuizzes.removeIf(daily -> daily.quizId == quiz.id);
        return Reply.json(status(new CommonResponseModel(), SUCCESS, "Question deleted successfully"));
    }

    private static Reply getQuizList(Store store, String quizType) {
        ArrayList<KnowHowQuizModel> list = new ArrayList<>();
        for (Quiz quiz : store.quizzes) {
            if (quiz.quizType.equals(quizType)) {
                list.add(model(quiz));
            }
        }
        return Reply.json(list);
    }

    /**
     * Puts the question on the date's test once; quizQount is then the date's question count.
     */
    private static KnowHowDailyOnlineTestResponse addDaily(Store store, String quizId, String date) {
        Quiz quiz = store.quiz(quizId);
        if (quiz == null) {
            return status(new KnowHowDailyOnlineTestResponse(), NO_RESULT, "Question not found");
        }
        if (blank(date)) {
            return status(new KnowHowDailyOnlineTestResponse(), INVALID, "Select the date");
        }
        int count = 0;
        boolean present = false;
        for (DailyQuiz daily : store.dailyQuizzes) {
            if (daily.date.equals(date)) {
                count++;
                present |= daily.quizId == quiz.id;
            }
        }
        if (!present) {
            DailyQuiz daily = new DailyQuiz();
            daily.quizId = quiz.id;
            daily.date = date;
            store.dailyQuizzes.add(daily);
            count++;
        }
        KnowHowDailyOnlineTestResponse reply = status(new KnowHowDailyOnlineTestResponse(), SUCCESS,
                present ? "Question is already in this daily test" : "Question added to the daily test");
        reply.setQuizQount(count);
        reply.setResults(new KnowHowDailyOnlineTestModel());
        return reply;
    }

    /**
     * The body is an array of {"quizId", "date"} entries, the fields of addDailyOnlineTestQuiz;
     * the reply has one entry per entry.
     */
    private static Reply addDailyMultiple(Store store, JsonElement body) {
        ArrayList<KnowHowDailyOnlineTestResponse> replies = new ArrayList<>();
        for (JsonElement element : body.getAsJsonArray()) {
            JsonObject entry = element.getAsJsonObject();
            replies.add(addDaily(store, text(entry, "quizId"), text(entry, "date")));
        }
        return Reply.json(replies);
    }

    private static String text(JsonObject entry, String key) {
        JsonElement value = entry.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Reply getDaily(Store store, String date) {
        ArrayList<KnowHowQuizModel> list = new ArrayList<>();
        for (DailyQuiz daily : store.dailyQuizzes) {
            Quiz quiz = store.quiz(String.valueOf(daily.quizId));
            if (daily.date.equals(date) && quiz != null) {
                list.add(model(quiz));
            }
        }
        return Reply.json(list);
    }

    /**
     * The questions whose ids the body names, in any form (a JSON array, or ids separated by
     * commas).
     */
    private static Reply getQuizListByString(Store store, String body) {
        Set<String> ids = new HashSet<>();
        Matcher matcher = Pattern.compile("\\d+").matcher(body);
        while (matcher.find()) {
            ids.add(matcher.group());
        }
        ArrayList<KnowHowQuizModel> list = new ArrayList<>();
        for (Quiz quiz : store.quizzes) {
            if (ids.contains(String.valueOf(quiz.id))) {
                list.add(model(quiz));
            }
        }
        return Reply.json(list);
    }

    private static KnowHowQuizModel model(Quiz quiz) {
        KnowHowQuizModel model = new KnowHowQuizModel();
        model.setId(quiz.id);
        model.setQuizType(quiz.quizType);
        model.setQuestion(quiz.question);
        model.setAnswer(quiz.answer);
        model.setOptions(quiz.options);
        model.setExplanation(quiz.explanation);
        model.setQuestionHindi(quiz.questionHindi);
        model.setAnswerHindi(quiz.answerHindi);
        model.setOptionsHindi(quiz.optionsHindi);
        model.setExplanationHindi(quiz.explanationHindi);
        return model;
    }
}
