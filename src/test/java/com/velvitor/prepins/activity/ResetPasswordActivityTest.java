/*
 * Checks the reset screen opened with a mobile number extra. A five-character password is refused
 * on the password field, a mismatched confirmation is refused on the confirm field, and neither
 * starts another screen. Matching valid passwords are still refused with the server's message when
 * no OTP has been verified.
 */
package com.velvitor.prepins.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.velvitor.prepins.AppTest;
import com.velvitor.prepins.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ResetPasswordActivityTest extends AppTest {

    @Test
    public void invalidPasswordsShowTheirErrors() {
        ResetPasswordActivity reset = open();
        // Five characters are refused while six are accepted in the next step.
        type(reset, R.id.password_et, "65432");
        type(reset, R.id.confirm_password_et, "65432");
        tap(reset, R.id.reset_password_tv);
        assertEquals(reset.getString(R.string.invalid_password), error(reset, R.id.password_et));

        type(reset, R.id.password_et, "654321");
        type(reset, R.id.confirm_password_et, "654320");
        tap(reset, R.id.reset_password_tv);
        assertEquals(reset.getString(R.string.confirm_pass_not_correct), error(reset, R.id.confirm_password_et));
        assertNull(shadowOf(reset).getNextStartedActivity());
    }

    @Test
    public void resetWithoutAVerifiedOtpIsRefused() {
        ResetPasswordActivity reset = open();
        type(reset, R.id.password_et, "654321");
        type(reset, R.id.confirm_password_et, "654321");
        tap(reset, R.id.reset_password_tv);
        assertEquals("Verify your OTP first", nextToast());
        assertNull(shadowOf(reset).getNextStartedActivity());
    }

    private ResetPasswordActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class);
        intent.putExtra(RuntimeEnvironment.getApplication().getString(R.string.intent_mobile_number), "9000000002");
        return launch(ResetPasswordActivity.class, intent);
    }

    private static String error(ResetPasswordActivity reset, int id) {
        // getError returns a CharSequence, and String.valueOf turns it into a String so it can
        // equal the resource string.
        return String.valueOf(((EditText) reset.findViewById(id)).getError());
    }
}
