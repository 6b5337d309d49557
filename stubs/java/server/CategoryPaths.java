// Stand-in for the app's backend server: the category/ paths (categories, subjects, classes, lessons, banners, results).
package server;

import static server.BackendServer.ALREADY_EXISTS;
import static server.BackendServer.INVALID;
import static server.BackendServer.MOBILE_NOT_FOUND;
import static server.BackendServer.NO_RESULT;
import static server.BackendServer.SUCCESS;
import static server.BackendServer.blank;
import static server.BackendServer.status;

import com.velvitor.prepins.model.AddBannerData;
import com.velvitor.prepins.model.AddCategoryData;
import com.velvitor.prepins.model.AddCategoryResponse;
import com.velvitor.prepins.model.AddExamResultRequest;
import com.velvitor.prepins.model.AddExamResultResponse;
import com.velvitor.prepins.model.AddLessonResponse;
import com.velvitor.prepins.model.AddProductData;
import com.velvitor.prepins.model.AddProductResponse;
import com.velvitor.prepins.model.AddSubLessonResponse;
import com.velvitor.prepins.model.CommonResponse;
import com.velvitor.prepins.model.GetBannerResponse;
import com.velvitor.prepins.model.GetCategoryResponse;
import com.velvitor.prepins.model.GetExamResultRequest;
import com.velvitor.prepins.model.GetExamResultResponse;
import com.velvitor.prepins.model.GetProductByCatIdRequest;
import com.velvitor.prepins.model.GetProductResponse;
import com.velvitor.prepins.model.Images;
import com.velvitor.prepins.model.Lessons;
import com.velvitor.prepins.model.MyResult;
import com.velvitor.prepins.model.ResultModel;
import com.velvitor.prepins.model.SubLessons;
import com.velvitor.prepins.model.Top100StudentesDetails;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import server.BackendServer.Call;
import server.BackendServer.Reply;
import server.Store.Category;
import server.Store.Lesson;
import server.Store.Result;
import server.Store.SubLesson;
import server.Store.Subject;

/**
 * Lists answer every record of their parent, active or not (the screens filter), except
 * getSubLessonListWithActive. Lessons keep one result per student, the latest.
 */
final class CategoryPaths {
    private static final List<String> CATEGORY_TYPES = List.of("Test Series", "Subjective Test");

    private CategoryPaths() {
    }

    static Reply handle(Store store, String name, Call call) {
        switch (name) {
            case "getCategoryList":
                return getCategoryList(store);
            case "addCategory":
                return addCategory(store, call.form());
            case "getProductListByCatId":
                return getProductListByCatId(store, call.json(GetProductByCatIdRequest.class).getCatId());
            case "addProduct":
                return addProduct(store, call.form());
            case "getLessonList":
                return getLessonList(store, call.form());
            case "addLesson":
                return addLesson(store, call.form());
            case "getSubLessonList":
                return getSubLessonList(store, call.form(), false);
            case "getSubLessonListWithActive":
                return getSubLessonList(store, call.form(), true);
            case "addSubLesson":
                return addSubLesson(store, call.form());
            case "updateSubLesson":
                return updateSubLesson(store, call.form());
            case "getBannerList":
                return getBannerList(store);
            case "addExamResult":
                return addExamResult(store, call.json(AddExamResultRequest.class));
            case "getExamResultTop100":
                return ranking(store, call.json(GetExamResultRequest.class), true);
            case "getExamLeaderBoard":
                return ranking(store, call.json(GetExamResultRequest.class), false);
            default:
                return null;
        }
    }

    private static Reply getCategoryList(Store store) {
        ArrayList<AddCategoryData> list = new ArrayList<>();
        for (Category category : store.categories) {
            list.add(category(category));
        }
        GetCategoryResponse reply = status(new GetCategoryResponse(), SUCCESS, "Categories");
        reply.setResults(list);
        return Reply.json(reply);
    }

    private static Reply addCategory(Store store, Map<String, String> form) {
        String name = form.get("name");
        if (blank(name)) {
            return Reply.json(status(new AddCategoryResponse(), INVALID, "Enter the category name"));
        }
        if (!CATEGORY_TYPES.contains(form.get("description"))) {
            return Reply.json(status(new AddCategoryResponse(), INVALID, "Unknown category type"));
        }
        for (Category category : store.categories) {
            if (category.name.equalsIgnoreCase(name.trim())) {
                return Reply.json(status(new AddCategoryResponse(), ALREADY_EXISTS, "Category already exists"));
            }
        }
        Category category = new Category();
        category.id = store.newId();
        category.name = name.trim();
        category.description = form.get("description");
        category.active = "0".equals(form.get("active")) ? "0" : "1";
        store.categories.add(category);
        AddCategoryResponse reply = status(new AddCategoryResponse(), SUCCESS, "Category added");
        reply.setResults(category(category));
        return Reply.json(reply);
    }

    private static Reply getProductListByCatId(Store store, String catId) {
        ArrayList<AddProductData> list = new ArrayList<>();
        for (Subject subject : store.subjects) {
            if (subject.catId.equals(catId)) {
                list.add(subject(subject));
            }
        }
        GetProductResponse reply = status(new GetProductResponse(), SUCCESS, "Subjects");
        reply.setResults(list);
        return Reply.json(reply);
    }

    private static Reply addProduct(Store store, Map<String, String> form) {
        String name = form.get("name");
        if (store.category(form.get("catId")) == null) {
            return Reply.json(status(new AddProductResponse(), NO_RESULT, "Category not found"));
        }
        if (blank(name)) {
            return Reply.json(status(new AddProductResponse(), INVALID, "Enter the subject name"));
        }
        for (Subject subject : store.subjects) {
            if (subject.catId.equals(form.get("catId")) && subject.name.equalsIgnoreCase(name.trim())) {
                return Reply.json(status(new AddProductResponse(), ALREADY_EXISTS, "Subject already exists in this category"));
            }
        }
        Subject subject = new Subject();
        subject.id = store.newId();
        subject.catId = form.get("catId");
        subject.name = name.trim();
        subject.active = "1";
        store.subjects.add(subject);
        AddProductResponse reply = status(new AddProductResponse(), SUCCESS, "Subject added");
        reply.setResults(subject(subject));
        return Reply.json(reply);
    }

    /**
     * The classes of a subject, as a bare array.
     */
    private static Reply getLessonList(Store store, Map<String, String> form) {
        ArrayList<Lessons> list = new ArrayList<>();
        for (Lesson lesson : store.lessons) {
            if (lesson.catId.equals(form.get("catId")) && lesson.subCatId.equals(form.get("subCatId"))) {
                list.add(lesson(lesson));
            }
        }
        return Reply.json(list);
    }

    private static Reply addLesson(Store store, Map<String, String> form) {
        Subject subject = store.subject(form.get("subCatId"));
        if (subject == null || !subject.catId.equals(form.get("catId"))) {
            return Reply.json(status(new AddLessonResponse(), NO_RESULT, "Subject not found"));
        }
        if (blank(form.get("name"))) {
            return Reply.json(status(new AddLessonResponse(), INVALID, "Enter the class name"));
        }
        Lesson lesson = new Lesson();
        lesson.id = store.newId();
        lesson.catId = subject.catId;
        lesson.subCatId = String.valueOf(subject.id);
        lesson.name = form.get("name").trim();
        store.lessons.add(lesson);
        AddLessonResponse reply = status(new AddLessonResponse(), SUCCESS, "Class added");
        reply.setResults(lesson(lesson));
        return Reply.json(reply);
    }

    /**
     * The lessons of a class, as a bare array; only the active ones when asked.
     */
    private static Reply getSubLessonList(Store store, Map<String, String> form, boolean activeOnly) {
        ArrayList<SubLessons> list = new ArrayList<>();
        for (SubLesson subLesson : store.subLessons) {
            if (subLesson.catId.equals(form.get("catId")) && subLesson.subCatId.equals(form.get("subCatId"))
                    && subLesson.lessonId.equals(form.get("lessonId")) && (subLesson.testStatus || !activeOnly)) {
                list.add(subLesson(subLesson));
            }
        }
        return Reply.json(list);
    }

    /**
     * A new lesson starts inactive, without test settings, until updateSubLesson sets them.
     */
    private static Reply addSubLesson(Store store, Map<String, String> form) {
        Lesson lesson = store.lesson(form.get("lessonId"));
        if (lesson == null || !lesson.catId.equals(form.get("catId")) || !lesson.subCatId.equals(form.get("subCatId"))) {
            return Reply.json(status(new AddSubLessonResponse(), NO_RESULT, "Class not found"));
        }
        if (blank(form.get("name"))) {
            return Reply.json(status(new AddSubLessonResponse(), INVALID, "Enter the lesson name"));
        }
        SubLesson subLesson = new SubLesson();
        subLesson.id = store.newId();
        subLesson.catId = lesson.catId;
        subLesson.subCatId = lesson.subCatId;
        subLesson.lessonId = String.valueOf(lesson.id);
        subLesson.name = form.get("name").trim();
        store.subLessons.add(subLesson);
        AddSubLessonResponse reply = status(new AddSubLessonResponse(), SUCCESS, "Lesson added");
        reply.setResults(subLesson(subLesson));
        return Reply.json(reply);
    }

    /**
     * Sets the test settings the form carries; testStatus arrives as "true" or "false".
     */
    private static Reply updateSubLesson(Store store, Map<String, String> form) {
        SubLesson subLesson = store.subLesson(form.get("id"));
        if (subLesson == null) {
            return Reply.json(status(new CommonResponse(), NO_RESULT, "Lesson not found"));
        }
        if (form.containsKey("name") && blank(form.get("name"))) {
            return Reply.json(status(new CommonResponse(), INVALID, "Enter the lesson name"));
        }
        subLesson.name = form.getOrDefault("name", subLesson.name).trim();
        subLesson.languageType = form.getOrDefault("languageType", subLesson.languageType);
        subLesson.testStatus = form.containsKey("testStatus") ? Boolean.parseBoolean(form.get("testStatus")) : subLesson.testStatus;
        subLesson.fromDate = form.getOrDefault("fromDate", subLesson.fromDate);
        subLesson.toDate = form.getOrDefault("toDate", subLesson.toDate);
        subLesson.totalQuestions = form.getOrDefault("totalQuestions", subLesson.totalQuestions);
        subLesson.totalMarks = form.getOrDefault("totalMarks", subLesson.totalMarks);
        subLesson.marksPerQuestion = form.getOrDefault("marksPerQuestion", subLesson.marksPerQuestion);
        subLesson.negativeMarking = form.getOrDefault("negativeMarking", subLesson.negativeMarking);
        subLesson.totalTime = form.getOrDefault("totalTime", subLesson.totalTime);
        subLesson.testAmount = form.getOrDefault("testAmount", subLesson.testAmount);
        subLesson.generalInstructions = form.getOrDefault("generalInstructions", subLesson.generalInstructions);
        subLesson.testFormat = form.getOrDefault("testFormat", subLesson.testFormat);
        return Reply.json(status(new CommonResponse(), SUCCESS, "Test updated successfully"));
    }

    private static Reply getBannerList(Store store) {
        List<AddBannerData> list = new ArrayList<>();
        for (Store.Banner banner : store.banners) {
            AddBannerData data = new AddBannerData();
            data.setImages(images(banner.image));
            list.add(data);
        }
        GetBannerResponse reply = status(new GetBannerResponse(), SUCCESS, "Banners");
        reply.setResults(list);
        return Reply.json(reply);
    }

    /**
     * Keeps the student's latest result for the lesson.
     */
    private static Reply addExamResult(Store store, AddExamResultRequest request) {
        if (store.user(request.getMobile()) == null) {
            return Reply.json(status(new AddExamResultResponse(), MOBILE_NOT_FOUND, "Mobile number is not registered"));
        }
        if (store.subLesson(request.getSubLessonId()) == null) {
            return Reply.json(status(new AddExamResultResponse(), NO_RESULT, "Lesson not found"));
        }
        store.results.removeIf(r -> r.mobile.equals(request.getMobile()) && r.subLessonId.equals(request.getSubLessonId()));
        Result result = new Result();
        result.mobile = request.getMobile();
        result.subLessonId = request.getSubLessonId();
        result.questionsIds = request.getQuestionsIds();
        result.answerPosition = request.getAnswerPosition();
        result.takenTime = request.getTakenTime();
        result.obtainedQues = request.getObtainedQues();
        result.negativeQues = request.getNegativeQues();
        result.rightQuiz = request.getRightQuiz();
        result.wrongQuiz = request.getWrongQuiz();
        result.skippedQuiz = request.getSkippedQuiz();
        store.results.add(result);
        AddExamResultResponse reply = status(new AddExamResultResponse(), SUCCESS, "Result saved");
        reply.setResults(new ResultModel());
        return Reply.json(reply);
    }

    /**
     * The lesson's results by obtained marks, highest first, then by time taken, shortest first;
     * one page of them, the asking student's own result and the number of students. Top 100
     * needs the student's own result; the leaderboard needs any result.
     */
    private static Reply ranking(Store store, GetExamResultRequest request, boolean ownResultNeeded) {
        SubLesson subLesson = store.subLesson(request.getSubLessonId());
        List<Result> rows = new ArrayList<>();
        Result mine = null;
        for (Result result : store.results) {
            if (result.subLessonId.equals(request.getSubLessonId())) {
                rows.add(result);
                if (result.mobile.equals(request.getMobile())) {
                    mine = result;
                }
            }
        }
        if (subLesson == null || rows.isEmpty() || (ownResultNeeded && mine == null)) {
            return Reply.json(status(new GetExamResultResponse(), NO_RESULT, "No result found"));
        }
        rows.sort(Comparator.comparingDouble((Result r) -> -r.obtainedQues).thenComparingLong(r -> seconds(r.takenTime)));
        int size = request.getSize() > 0 ? request.getSize() : 100;
        int from = Math.min(rows.size(), Math.max(0, request.getPageNum()) * size);
        List<Top100StudentesDetails> toppers = new ArrayList<>();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) {
            Result row = rows.get(i);
            Top100StudentesDetails topper = new Top100StudentesDetails();
            topper.setRank(i + 1);
            topper.setStudentName(studentName(store, row.mobile));
            topper.setStudentMobile(row.mobile);
            topper.setObtainedQues(row.obtainedQues);
            topper.setMyRank(row == mine);
            toppers.add(topper);
        }
        GetExamResultResponse reply = status(new GetExamResultResponse(), SUCCESS, "Results");
        reply.setTotalStudentCount(rows.size());
        reply.setMyResult(myResult(store, subLesson, mine, request.getMobile()));
        reply.setToppersList(toppers);
        return Reply.json(reply);
    }

    /**
     * The lesson's settings and names, with the student's figures when there is a result.
     */
    private static MyResult myResult(Store store, SubLesson subLesson, Result result, String mobile) {
        MyResult my = new MyResult();
        my.setStudentName(studentName(store, mobile));
        my.setStudentMobile(mobile);
        Subject subject = store.subject(subLesson.subCatId);
        Lesson lesson = store.lesson(subLesson.lessonId);
        my.setSubCategoryName(subject == null ? "" : subject.name);
        my.setLessonName(lesson == null ? "" : lesson.name);
        my.setSubLessonName(subLesson.name);
        my.setTotalQuestions(subLesson.totalQuestions);
        my.setTotalMarks(subLesson.totalMarks);
        my.setMarksPerQuestion(subLesson.marksPerQuestion);
        my.setNegativeMarking(subLesson.negativeMarking);
        my.setTotalTime(subLesson.totalTime);
        if (result != null) {
            my.setQuestionsIds(result.questionsIds);
            my.setTakenTime(result.takenTime);
            my.setObtainedQues(result.obtainedQues);
            my.setNegativeQues(result.negativeQues);
            my.setRightQuiz(result.rightQuiz);
            my.setWrongQuiz(result.wrongQuiz);
            my.setSkippedQuiz(result.skippedQuiz);
        }
        return my;
    }

    private static String studentName(Store store, String mobile) {
        Store.User user = store.user(mobile);
        return user == null || user.name == null ? "" : user.name;
    }

    /**
     * "hh:mm:ss" as seconds; anything else sorts last.
     */
    private static long seconds(String takenTime) {
        if (takenTime == null || !takenTime.matches("\\d+:\\d{1,2}:\\d{1,2}")) {
            return Long.MAX_VALUE;
        }
        String[] parts = takenTime.split(":");
        return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]);
    }

    private static List<Images> images(String image) {
        List<Images> list = new ArrayList<>();
        if (image != null) {
            Images images = new Images();
            images.setId(image);
            list.add(images);
        }
        return list;
    }

    private static AddCategoryData category(Category category) {
        AddCategoryData data = new AddCategoryData();
        data.setId(category.id);
        data.setName(category.name);
        data.setDescription(category.description);
        data.setActive(category.active);
        data.setImages(images(category.image));
        return data;
    }

    private static AddProductData subject(Subject subject) {
        AddProductData data = new AddProductData();
        data.setId(subject.id);
        data.setCatId(subject.catId);
        data.setName(subject.name);
        data.setActive(subject.active);
        data.setImages(images(subject.image));
        return data;
    }

    private static Lessons lesson(Lesson lesson) {
        Lessons data = new Lessons();
        data.setId(lesson.id);
        data.setCatId(lesson.catId);
        data.setSubCatId(lesson.subCatId);
        data.setName(lesson.name);
        return data;
    }

    private static SubLessons subLesson(SubLesson subLesson) {
        SubLessons data = new SubLessons();
        data.setId(subLesson.id);
        data.setCatId(subLesson.catId);
        data.setSubCatId(subLesson.subCatId);
        data.setLessonId(subLesson.lessonId);
        data.setName(subLesson.name);
        data.setLanguageType(subLesson.languageType);
        data.setTestStatus(subLesson.testStatus);
        data.setFromDate(subLesson.fromDate);
        data.setToDate(subLesson.toDate);
        data.setTotalQuestions(subLesson.totalQuestions);
        data.setTotalMarks(subLesson.totalMarks);
        data.setMarksPerQuestion(subLesson.marksPerQuestion);
        data.setNegativeMarking(subLesson.negativeMarking);
        data.setTotalTime(subLesson.totalTime);
        data.setTestAmount(subLesson.testAmount);
        data.setGeneralInstructions(subLesson.generalInstructions);
        data.setTestFormat(subLesson.testFormat);
        return data;
    }
}
