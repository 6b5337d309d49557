/*
 * Walks the app's opening sequence in Robolectric. It launches SplashActivity, then up to five
 * times waits for the current screen to start another and launches that intent in its place. When
 * no further screen starts, or after five hops, it prints the last screen's class name and the
 * text of its visible TextViews.
 */
package com.velvitor.prepins;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvitor.prepins.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The program's start (README: mvn -B -q test -Dtest=StartApp): launches SplashActivity as the
 * launcher would, against the stand-in server, follows each screen it opens, and prints the screen
 * it reaches with its texts. Left out of the normal test run.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws InterruptedException {
        Activity screen = launch(SplashActivity.class);
        for (int step = 0; step < 5; step++) {
            Intent next = null;
            // Each wait sleeps 20 ms so server replies can arrive, then idles the main looper to
            // run their callbacks; 100 rounds give each screen roughly two seconds.
            for (int wait = 0; wait < 100 && next == null; wait++) {
                Thread.sleep(20);
                idle();
                next = shadowOf(screen).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            screen = launchStarted(next);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private Activity launchStarted(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void print(View view) {
        // A hidden view and all its children are skipped, so only what is on screen prints;
        // INVISIBLE and GONE are treated alike.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are skipped; Buttons and EditTexts are TextViews too, so their labels
        // and entered text also print.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
