/*
 * Tests the home screen against the test server: the test-series and subject lists, banners,
 * tiles, drawer items, share and rate intents, logout, and the rules for opening the admin panel.
 * Lists are read by binding each adapter row directly, through rows, labels and tapRow, which
 * other tests in the package also use. Image loads are observed by teeing System.out into a buffer
 * and waiting for the server's printed request lines, which needs watchRequests to run before the
 * screen opens. signIn, taking a mobile number, is borrowed from MyProfileActivityTest.
 */
package com.velvitor.prepins.activity;

import static com.velvitor.prepins.activity.MyProfileActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.velvitor.prepins.AppTest;
import com.velvitor.prepins.R;
import com.velvitor.prepins.app.TestTakApplication;
import com.velvitor.prepins.database.AppSharedPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class HomeActivityTest extends AppTest {
    /** What was printed since watchRequests(); the server prints a line for each request. */
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * Set once System.out has been replaced, so later calls only clear the buffer instead of
     * stacking another tee; being static it lasts across tests in the same JVM.
     */
    private static boolean watching;

    @Test
    public void showsTestSeriesSubjectsAndBannersFromTheServer() {
        signIn("9000000002");
        // Runs before the screen opens, so the downloads it triggers land in a freshly cleared
        // buffer.
        watchRequests();
        HomeActivity home = openHome();
        assertEquals(List.of("NCERT Test", "Civil Service Exams"), labels(home.findViewById(R.id.popular_test_rv)));
        assertEquals(List.of("Maths", "Science", "History"), labels(home.findViewById(R.id.subjective_test_rv)));
        AppSharedPreference preference = AppSharedPreference.newInstance(home);
        // Loading the lists also saves the three category ids in preferences: 1 NCERT, 2 civil
        // service, 3 subjects.
        assertEquals("1", preference.getNcertTestId());
        assertEquals("2", preference.getCSExamsId());
        assertEquals("3", preference.getSubjectiveTestId());
        // Two banners give two pager pages and two dots.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.banner_dots_rv)).getAdapter().getItemCount());
        // Glide fetches images asynchronously, so each download is confirmed by waiting for its
        // request line.
        waitForRequest("GET /downloadFile/banner1");
        waitForRequest("GET /downloadFile/banner2");
        waitForRequest("GET /downloadFile/ncert");
        waitForRequest("GET /downloadFile/subjects");

        tapRow(home.findViewById(R.id.popular_test_rv), "Civil Service Exams");
        Intent next = nextStarted(home);
        assertEquals(SubCategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra(home.getString(R.string.intent_cat_id)));
        assertEquals("Civil Service Exams", next.getStringExtra(home.getString(R.string.intent_sub_cat_title)));

        tapRow(home.findViewById(R.id.subjective_test_rv), "Science");
        next = nextStarted(home);
        assertEquals(LessonsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra(home.getString(R.string.intent_cat_id)));
        // Science is subject 6 of category 3, so the row opens LessonsActivity rather than a
        // sub-category.
        assertEquals("6", next.getStringExtra(home.getString(R.string.intent_sub_cat_id)));
    }

    @Test
    public void showsOnlyActiveTestSeriesAndAtMostEightShortSubjectNames() throws IOException {
        // active=0 makes an inactive category that must not appear in the list.
        post("category/addCategory", "name=Bank+Exams&description=Test+Series&active=0");
        // Environmental Studies is left out as too long; of the six short names only five fit,
        // since 3 existing plus 5 makes the cap of 8, so Sanskrit is cut.
        post("category/addProduct", "catId=3&name=Environmental+Studies");
        for (String name : List.of("Art", "Music", "Civics", "Hindi", "English", "Sanskrit")) {
            post("category/addProduct", "catId=3&name=" + name);
        }
        HomeActivity home = openHome();
        assertEquals(List.of("NCERT Test", "Civil Service Exams"), labels(home.findViewById(R.id.popular_test_rv)));
        assertEquals(List.of("Maths", "Science", "History", "Art", "Music", "Civics", "Hindi", "English"),
                labels(home.findViewById(R.id.subjective_test_rv)));
    }

    @Test
    public void tilesAndDrawerItemsOpenTheirCategories() {
        HomeActivity home = openHome();
        // Index i pairs tiles[i], items[i] and opened[i]: each tile and its drawer item must open
        // the same category id and title.
        int[] tiles = {R.id.ncert_test_ll, R.id.steps_50_ll, R.id.sub_test_ll};
        String[] items = {"Ncert Test", "CS Exams", "Sub Test"};
        String[][] opened = {{"1", "NCERT Test"}, {"2", "Civil Service Exams"}, {"3", "Subjective test section"}};
        for (int i = 0; i < tiles.length; i++) {
            tap(home, tiles[i]);
            // Each nextStarted is taken straight after its tap, so fromTile and fromDrawer are the
            // two intents in order.
            Intent fromTile = nextStarted(home);
            tapRow(home.findViewById(R.id.menu_rv), items[i]);
            Intent fromDrawer = nextStarted(home);
            for (Intent next : List.of(fromTile, fromDrawer)) {
                assertEquals(SubCategoryActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(opened[i][0], next.getStringExtra(home.getString(R.string.intent_cat_id)));
                assertEquals(opened[i][1], next.getStringExtra(home.getString(R.string.intent_sub_cat_title)));
            }
        }
        // The Tests tile and Tests menu item both open PopularTestActivity instead of a category.
        tap(home, R.id.tests_ll);
        assertEquals(PopularTestActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        tapRow(home.findViewById(R.id.menu_rv), "Tests");
        assertEquals(PopularTestActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void drawerHeaderOpensSignInForGuestsAndTheProfileWhenSignedIn() {
        HomeActivity home = openHome();
        // With nobody signed in the header shows GUEST and leads to sign-in.
        assertEquals("GUEST", ((TextView) home.findViewById(R.id.header_contact_num_tv)).getText().toString());
        tap(home, R.id.menu_header_ll);
        assertEquals(SignInActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        // A fresh home screen is opened because the first one was built for a guest.
        signIn("9000000002");
        home = openHome();
        assertEquals("Test Student", ((TextView) home.findViewById(R.id.header_user_name_tv)).getText().toString());
        tap(home, R.id.menu_header_ll);
        assertEquals(MyProfileActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void shareAndRateSendTheirIntents() {
        HomeActivity home = openHome();
        tapRow(home.findViewById(R.id.menu_rv), "Share App");
        Intent chooser = nextStarted(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(home.getString(R.string.shareLink)));

        tapRow(home.findViewById(R.id.menu_rv), "Rate App");
        Intent rate = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.velvitor.prepins", rate.getDataString());
    }

    @Test
    public void logoutSignsOutAndOpensPhoneSignIn() {
        signIn("9000000002");
        HomeActivity home = openHome();
        tapRow(home.findViewById(R.id.menu_rv), "Logout");
        assertEquals(LoginWithPhoneActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
        // Logout clears the Firebase session as well as the stored user and login status.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(AppSharedPreference.newInstance(home).getUserDetails());
        assertNull(AppSharedPreference.newInstance(home).getLoginStatus());
    }

    @Test
    public void adminPanelOpensForTheSuperAdmin() {
        // 9000000001 is the super admin, for whom the panel opens directly.
        signIn("9000000001");
        HomeActivity home = openHome();
        tapRow(home.findViewById(R.id.menu_rv), "Admin Panel");
        assertEquals(AdminPanelActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void adminPanelNeedsAnActiveAdminWithCategories() throws IOException {
        signIn("9000000002");
        assertFalse(labels(openHome().findViewById(R.id.menu_rv)).contains("Admin Panel"));

        // Three admins: active with a category, inactive with one, and active with none; only the
        // first gets in.
        registerAdmin("9000000003", true, "NCERT Test");
        registerAdmin("9000000004", false, "NCERT Test");
        registerAdmin("9000000005", true, "");
        signIn("9000000003");
        HomeActivity home = openHome();
        tapRow(home.findViewById(R.id.menu_rv), "Admin Panel");
        assertEquals(AdminPanelActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        signIn("9000000004");
        tapRow(openHome().findViewById(R.id.menu_rv), "Admin Panel");
        assertEquals("Your admin account is not active", nextToast());

        signIn("9000000005");
        home = openHome();
        tapRow(home.findViewById(R.id.menu_rv), "Admin Panel");
        assertEquals("No category is assigned to your account", nextToast());
        // The refused taps show their toasts and open nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void bannersMoveOnEveryEightSecondsUntilTheScreenCloses() {
        signIn("9000000002");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // Banners come from the server, so the test waits for the banner area before reading the
        // pager.
        waitUntil(() -> home.findViewById(R.id.banner_rl).getVisibility() == View.VISIBLE);
        ViewPager pager = home.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        // Advancing the main looper by 8 seconds runs the banner step once, moving page 0 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(1, pager.getCurrentItem());

        controller.pause().stop().destroy();
        // The selected page is kept in TestTakApplication, outside the activity, so it can be read
        // after destroy.
        int position = TestTakApplication.getInstance().getSelectedPagePosition();
        // Three more 8-second periods must leave the page position unchanged, showing the timer
        // stopped with the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(24));
        assertEquals(position, TestTakApplication.getInstance().getSelectedPagePosition());
    }

    /** Opens the home screen and waits for its last request, the banners. */
    private HomeActivity openHome() {
        HomeActivity home = launch(HomeActivity.class);
        waitUntil(() -> home.findViewById(R.id.banner_rl).getVisibility() == View.VISIBLE);
        return home;
    }

    /**
     * userType, userActiveStatus and accessibleCategoriesToAdmin decide admin-panel access. Values
     * are spliced into the JSON unescaped, so they must not contain quotes or backslashes.
     */
    private static void registerAdmin(String mobile, boolean active, String categories) throws IOException {
        post("user/registration", "{\"mobile\":\"" + mobile + "\",\"name\":\"Admin\",\"email\":\"a@example.com\","
                + "\"password\":\"123456\",\"userType\":\"2\",\"userActiveStatus\":" + active
                + ",\"accessibleCategoriesToAdmin\":\"" + categories + "\"}");
    }

    /** Binds every row of the list, as scrolling through it would. */
    private static List<View> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder for each position, never attached to the list, so rows can be read even
            // when the RecyclerView has laid none out; the item view type keeps mixed layouts
            // right.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /** The labels of a list's rows: category, subject or menu item names. */
    static List<String> labels(RecyclerView list) {
        List<String> labels = new ArrayList<>();
        for (View row : rows(list)) {
            labels.add(label(row));
        }
        return labels;
    }

    private static String label(View row) {
        // Menu rows keep their label in menu_item_tv, category and subject rows in item_tv;
        // whether menu_item_tv exists picks which.
        TextView label = row.findViewById(row.findViewById(R.id.menu_item_tv) != null ? R.id.menu_item_tv : R.id.item_tv);
        return label.getText().toString();
    }

    /** Taps the row showing the label. */
    static void tapRow(RecyclerView list, String label) {
        for (View row : rows(list)) {
            if (label(row).equals(label)) {
                // Clicks the row's container matching its layout, then idle() runs the pending
                // work so the caller can check what the click started.
                row.findViewById(row.findViewById(R.id.menu_item_ll) != null ? R.id.menu_item_ll : R.id.item_ll).performClick();
                idle();
                return;
            }
        }
        // No row had the label, so the test fails naming it.
        throw new AssertionError("no row " + label);
    }

    /** Starts collecting what the server prints, with Glide's caches of earlier tests dropped. */
    static void watchRequests() {
        Glide.tearDown();
        // Synchronized because the tee may be written from any thread printing to System.out while
        // a test reads the buffer.
        synchronized (printed) {
            printed.reset();
            if (!watching) {
                // The original stream is kept so output still reaches the console.
                PrintStream console = System.out;
                // Autoflush passes each printed line through at once.
                System.setOut(new PrintStream(new OutputStream() {
                    @Override
                    public void write(int b) {
                        console.write(b);
                        synchronized (printed) {
                            printed.write(b);
                        }
                    }
                }, true));
                watching = true;
            }
        }
    }

    /** Waits until the server has logged the request, e.g. "GET /downloadFile/banner1". */
    static void waitForRequest(String request) {
        waitUntil(() -> {
            synchronized (printed) {
                // The buffer is decoded on every poll and matched with the "server: " prefix the
                // server puts on its lines.
                return printed.toString(StandardCharsets.UTF_8).contains("server: " + request);
            }
        });
    }
}
