/*
 * Robolectric tests of registration. Each test fills MainActivity's form, taps Register and waits
 * for the server round trip, then inspects the intent that opens actyotp. It then drives actyotp
 * with a wrong and a right code and checks the Registration table through SqliteController.
 */
package com.quavito.nicdd.pers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.RadioButton;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    @Before
    public void setUp() throws Exception {
        Portal.start();
    }

    /** Fills the form (gender 0: none), taps Register and returns the screen that it starts, if any. */
    private static Intent register(String name, String mobile, int gender) throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((EditText) main.findViewById(R.id.TxtName)).setText(name);
        ((EditText) main.findViewById(R.id.TxtMobileNo)).setText(mobile);
        // A gender of 0 leaves every radio button unchecked; any other value is a radio button's
        // view id.
        if (gender != 0) ((RadioButton) main.findViewById(gender)).setChecked(true);
        main.findViewById(R.id.button).performClick();
        Portal.waitForTasks();
        // Null when the screen started nothing, as happens for a rejected form.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void registeringSendsThePortalsAnswerToTheOtpScreen() throws Exception {
        Intent otp = register("Asha Rani", "9876543210", R.id.radioButton2);
        // A name containing a percent sign must still reach the code screen.
        assertNotNull(register("Asha 5% Rani", "9876543210", R.id.radioButton2));
        assertEquals(actyotp.class.getName(), otp.getComponent().getClassName());
        assertEquals("9876543210", otp.getStringExtra("MobileNo"));
        // Only the code's length is checked, because its value is picked at random.
        assertEquals(4, otp.getStringExtra("OtpCode").length());
        HashMap<?, ?> map = (HashMap<?, ?>) otp.getSerializableExtra("map");
        assertEquals("Asha Rani", map.get("Name"));
        // radioButton2 is expected to map to Gender "2".
        assertEquals("2", map.get("Gender"));
    }

    @Test
    public void anIncompleteFormGetsItsToastAndCallsNothing() throws Exception {
        assertNull(register("", "9876543210", R.id.radioButton));
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast());
        // A nine-digit number is rejected. The three toasts show the order of checks: name, then
        // mobile number, then gender.
        assertNull(register("Asha", "987654321", R.id.radioButton));
        assertEquals("Please Enter Mobile No", ShadowToast.getTextOfLatestToast());
        assertNull(register("Asha", "9876543210", 0));
        assertEquals("Please Select Gender", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyTheReturnedCodeSavesTheRegistrationAndOpensTheDocuments() throws Exception {
        Intent intent = register("Asha Rani", "9876543210", R.id.radioButton2);
        actyotp screen = Robolectric.buildActivity(actyotp.class, intent).setup().get();
        EditText code = (EditText) screen.findViewById(R.id.TxtOtp);
        // Prefixing 9 gives a five-character code that can never equal the four-digit one.
        code.setText("9" + intent.getStringExtra("OtpCode"));
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The cursor is opened before the right code is entered and requeried after it, so the
        // same query shows zero rows and then one.
        Cursor rows = new SqliteController(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT Rid, Name FROM Registration", null);
        assertEquals(0, rows.getCount());

        code.setText(intent.getStringExtra("OtpCode"));
        screen.findViewById(R.id.btnSubmit).performClick();
        assertEquals(Main2Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        rows.requery();
        rows.moveToFirst();
        assertEquals(1, rows.getCount());
        // The row carries the Rid extra that actyotp received and the name from the form map.
        assertEquals(intent.getStringExtra("Rid"), rows.getString(0));
        assertEquals("Asha Rani", rows.getString(1));
        rows.close();
    }
}
