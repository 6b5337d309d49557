package com.velvitor.prepins.utility;

import android.app.Activity;
import android.content.Context;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.util.Random;
import java.util.regex.Pattern;

/**
 * Small helpers the screens share: full-screen mode, the soft keyboard, field validation and
 * random numbers.
 */
public class Utilities {

    private static final Pattern MOBILE_PATTERN = Pattern.compile("[0-9]{10}");
    private static final Pattern USER_NAME_PATTERN = Pattern.compile("[A-Za-z][A-Za-z .]*");

    /**
     * Sets or clears the window's full-screen flag.
     */
    public static void isFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * A mobile number is exactly 10 digits.
     */
    public static boolean mobileNumberValidation(String mobile) {
        return MOBILE_PATTERN.matcher(mobile).matches();
    }

    public static boolean emailValidation(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A name starts with a letter and holds only letters, spaces and dots.
     */
    public static boolean userNameValidation(String name) {
        return USER_NAME_PATTERN.matcher(name).matches();
    }

    /**
     * A random whole number from min to max, both included.
     */
    public static int randomNumberCreation(int min, int max) {
        return min + new Random().nextInt(max - min + 1);
    }
}
