/*
 * Finds the launcher activity through the package manager's launch intent and starts it with
 * Robolectric. It prints the title and the text of every text view, then asserts that the activity
 * is MainActivity titled Registration.
 */
package com.quavito.nicdd.pers;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: launches the manifest's MAIN/LAUNCHER activity and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensTheRegistrationScreen() throws Exception {
        Portal.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is loaded by name from the intent's component, so the test follows whatever
        // the manifest marks as the launcher.
        Activity screen = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("== " + screen.getTitle() + " ==");
        print(screen.getWindow().getDecorView().findViewById(android.R.id.content));
        assertEquals(MainActivity.class, screen.getClass());
        assertEquals("Registration", screen.getTitle().toString());
    }

    private static void print(View view) {
        // EditText and Button extend TextView, so fields and buttons print here too, and an empty
        // one shows its hint in brackets. Other views are walked only when they are ViewGroups.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(text.getClass().getSimpleName() + ": "
                    + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
