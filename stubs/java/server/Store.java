// Stand-in for the app's backend server: its in-memory data, seeded from server/data.json.
package server;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Plain records whose field names are the keys of the data file. New ids come from one counter, so
 * they are unique across all kinds. Parent ids (catId, subCatId, lessonId) are kept as the text
 * the app sends. A "lesson" here is what the app's screens call a class, and a "sub-lesson" is a
 * lesson, the unit that holds questions and results.
 */
final class Store {
    static final class App {
        long id;
        String appName, versionName;
    }

    static final class User {
        long id;
        String mobile, name, email, password, userType, accessibleCategoriesToAdmin, created;
        boolean userActiveStatus, quesActionPermissionToAdmin, otpVerified;
        /** Set by a verified OTP, used up by a password reset. */
        transient boolean resetAllowed;
        transient String token;
    }

    /** description is the category type: "Test Series" or "Subjective Test". */
    static final class Category {
        long id;
        String name, description, active, image;
    }

    /** A category's subject, the app's "product". */
    static final class Subject {
        long id;
        String catId, name, active, image;
    }

    /** A class under a subject. */
    static final class Lesson {
        long id;
        String catId, subCatId, name;
    }

    /** A lesson under a class, with its test settings; testStatus is its active flag. */
    static final class SubLesson {
        long id;
        String catId, subCatId, lessonId, name, languageType, fromDate, toDate, totalQuestions, totalMarks,
                marksPerQuestion, negativeMarking, totalTime, testAmount, generalInstructions, testFormat;
        boolean testStatus;
    }

    /** quizType is "catId-subCatId-lessonId-subLessonId" for a lesson's questions. */
    static final class Quiz {
        long id;
        String quizType, question = "", answer = "", options = "", explanation = "",
                questionHindi = "", answerHindi = "", optionsHindi = "", explanationHindi = "";
    }

    static final class DailyQuiz {
        long quizId;
        String date;
    }

    /** One student's latest result in one sub-lesson. */
    static final class Result {
        String mobile, subLessonId, questionsIds, answerPosition, takenTime;
        float obtainedQues, negativeQues, rightQuiz, wrongQuiz, skippedQuiz;
    }

    static final class Banner {
        long id;
        String image;
    }

    List<App> apps = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<Subject> subjects = new ArrayList<>();
    List<Lesson> lessons = new ArrayList<>();
    List<SubLesson> subLessons = new ArrayList<>();
    List<Quiz> quizzes = new ArrayList<>();
    List<DailyQuiz> dailyQuizzes = new ArrayList<>();
    List<Result> results = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();

    /** The data file's ids stay below this; new records are numbered from here on. */
    private static final long SEEDED_IDS_BELOW = 1000;

    transient Map<String, String> otps;
    private transient Map<String, User> tokens;
    private transient SecureRandom random;
    private transient long nextId;

    static Store load() {
        try (InputStream in = Store.class.getResourceAsStream("/server/data.json")) {
            if (in == null) {
                throw new IllegalStateException("server/data.json is not on the class path");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                Store store = BackendServer.GSON.fromJson(reader, Store.class);
                store.otps = new HashMap<>();
                store.tokens = new HashMap<>();
                store.random = new SecureRandom();
                store.nextId = SEEDED_IDS_BELOW;
                return store;
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read server/data.json", e);
        }
    }

    long newId() {
        return ++nextId;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    User user(String mobile) {
        for (User user : users) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    /**
     * The user's token, issued on first use and kept until the store is reloaded.
     */
    String token(User user) {
        if (user.token == null) {
            user.token = UUID.randomUUID().toString();
            tokens.put(user.token, user);
        }
        return user.token;
    }

    /**
     * The user a request acts for: the one the token was issued to, when its mobile is the one
     * named; otherwise null.
     */
    User authorised(String token, String mobile) {
        User user = token == null ? null : tokens.get(token);
        return user != null && user.mobile.equals(mobile) ? user : null;
    }

    /**
     * Issues a new 6-digit OTP for the mobile and logs it as the SMS would carry it.
     */
    String issueOtp(String mobile) {
        String otp = String.format("%06d", random.nextInt(1_000_000));
        otps.put(mobile, otp);
        System.out.println("server: OTP for " + mobile + " is " + otp);
        return otp;
    }

    /**
     * True once for the OTP last issued to the mobile.
     */
    boolean useOtp(String mobile, String otp) {
        if (otp == null || !otp.equals(otps.get(mobile))) {
            return false;
        }
        otps.remove(mobile);
        return true;
    }

    Category category(String id) {
        for (Category category : categories) {
            if (String.valueOf(category.id).equals(id)) {
                return category;
            }
        }
        return null;
    }

    Subject subject(String id) {
        for (Subject subject : subjects) {
            if (String.valueOf(subject.id).equals(id)) {
                return subject;
            }
        }
        return null;
    }

    Lesson lesson(String id) {
        for (Lesson lesson : lessons) {
            if (String.valueOf(lesson.id).equals(id)) {
                return lesson;
            }
        }
        return null;
    }

    SubLesson subLesson(String id) {
        for (SubLesson subLesson : subLessons) {
            if (String.valueOf(subLesson.id).equals(id)) {
                return subLesson;
            }
        }
        return null;
    }

    Quiz quiz(String id) {
        for (Quiz quiz : quizzes) {
            if (String.valueOf(quiz.id).equals(id)) {
                return quiz;
            }
        }
        return null;
    }

    int quizCount(String quizType) {
        int count = 0;
        for (Quiz quiz : quizzes) {
            if (quiz.quizType.equals(quizType)) {
                count++;
            }
        }
        return count;
    }
}
