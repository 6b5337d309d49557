package com.velvitor.prepins.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvitor.prepins.AppTest;
import com.velvitor.prepins.R;
import com.velvitor.prepins.database.AppSharedPreference;
import com.velvitor.prepins.model.AddCategoryData;
import com.velvitor.prepins.model.AddSubLessonResponse;
import com.velvitor.prepins.model.GetAllUsersResponse;
import com.velvitor.prepins.model.KnowHowQuizModel;
import com.velvitor.prepins.model.UserDetails;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The admin menu; its helpers serve the tests of the other admin screens.
 */
public class AdminPanelActivityTest extends AppTest {
    @Rule
    public final TestRule spinners = realSpinners();

    @Test
    public void superAdminLoadsCategoriesAndOpensEveryScreen() {
        signIn("3", "");
        AdminPanelActivity panel = launch(AdminPanelActivity.class);
        waitUntil(() -> categories() != null);
        assertEquals(3, categories().size());
        assertOpens(panel, R.id.add_category_ll, AddCategoryActivity.class);
        assertOpens(panel, R.id.add_sub_category_ll, AddSubjectActivity.class);
        assertOpens(panel, R.id.manage_admin_ll, AllAdminActivity.class);
        assertOpens(panel, R.id.add_question_ll, AddQuizActivity.class);
        assertOpens(panel, R.id.manage_questions_ll, AdminQuizActivity.class);
        assertOpens(panel, R.id.add_lesson_ll, AddSubLessonActivity.class);
        assertOpens(panel, R.id.add_classes_ll, AddLessonActivity.class);
    }

    @Test
    public void adminIsSentToSuperAdminForCategoriesSubjectsAndAdmins() {
        signIn("2", "Subjects");
        AdminPanelActivity panel = launch(AdminPanelActivity.class);
        for (int id : new int[]{R.id.add_category_ll, R.id.add_sub_category_ll, R.id.manage_admin_ll}) {
            tap(panel, id);
            assertEquals(panel.getString(R.string.contact_to_super_admin), nextToast());
            assertNull(shadowOf(panel).getNextStartedActivity());
        }
        assertOpens(panel, R.id.add_question_ll, AddQuizActivity.class);
    }

    private static void assertOpens(Activity activity, int id, Class<?> screen) {
        tap(activity, id);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    /**
     * Spinners pick as on a phone: the listener runs once, in the next layout pass. Robolectric's
     * spinner otherwise also calls it at once on setSelection, which sends each request twice.
     */
    static TestRule realSpinners() {
        return new ExternalResource() {
            @Override
            protected void before() {
                System.setProperty("robolectric.useRealSpinnerSelection", "true");
            }

            @Override
            protected void after() {
                System.clearProperty("robolectric.useRealSpinnerSelection");
            }
        };
    }

    /** As a sign-in on this phone left it: the super admin's record with the given type and categories. */
    static UserDetails signIn(String userType, String categories) {
        UserDetails user = new UserDetails();
        user.setId(1);
        user.setName("Super Admin");
        user.setMobile("9000000001");
        user.setUserType(userType);
        user.setUserActiveStatus(true);
        user.setQuesActionPermissionToAdmin(true);
        user.setAccessibleCategoriesToAdmin(categories);
        storeUser(user);
        return user;
    }

    /** Opens the panel, which stores the server's categories, and waits for them. */
    static void loadCategories() {
        Robolectric.buildActivity(AdminPanelActivity.class).setup();
        waitUntil(() -> categories() != null);
    }

    static ArrayList<AddCategoryData> categories() {
        return AppSharedPreference.newInstance(RuntimeEnvironment.getApplication()).getCategory(RuntimeEnvironment.getApplication());
    }

    /** Picks a spinner entry, as a tap on it would, and lets its listener run. */
    static void select(Activity activity, int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        idle();
    }

    /** Waits until the spinner offers that many entries. */
    static Spinner waitForEntries(Activity activity, int spinnerId, int count) {
        Spinner spinner = activity.findViewById(spinnerId);
        waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == count);
        return spinner;
    }

    /** The showing popup that holds the view, the latest first; a progress dialog may be on top of it. */
    static Dialog popup(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no popup shows that view");
    }

    /** A new lesson, inactive, under the seeded class "Class 6" (Subjects, Maths), with the given questions. */
    static String newLesson(String name, String... questions) {
        String reply = post("category/addSubLesson", "catId=3&subCatId=5&lessonId=8&name=" + name);
        String quizType = "3-5-8-" + new Gson().fromJson(reply, AddSubLessonResponse.class).getResults().getId();
        for (String question : questions) {
            post("knowhow/addQuiz", "quizType=" + quizType + "&question=" + question + "&options=1+%7B+2&answer=2&explanation=Why");
        }
        return quizType;
    }

    static ArrayList<KnowHowQuizModel> questions(String quizType) {
        return new Gson().fromJson(post("knowhow/getQuizList", "quizType=" + quizType),
                new TypeToken<ArrayList<KnowHowQuizModel>>() {
                }.getType());
    }

    /** The server's user with that mobile among those of the type, as the admin lists get it. */
    static UserDetails user(String userType, String mobile) {
        String reply = post("user/getAllUsers?userType=" + userType, "");
        for (UserDetails user : new Gson().fromJson(reply, GetAllUsersResponse.class).getUserList()) {
            if (user.getMobile().equals(mobile)) {
                return user;
            }
        }
        return null;
    }
}
