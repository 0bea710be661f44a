/*
 * Robolectric tests of the document screens against the server that Portal starts. They cover the
 * Main2Activity list, a drawer category opened in Nav_camera, the contact screen, a failed
 * download and the no-network dialog. Lists are read only after Portal.waitForTasks, because rows
 * arrive from an AsyncTask.
 */
package com.quavito.nicdd.pers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {
    @Before
    public void setUp() throws Exception {
        Portal.start();
    }

    /**
     * Waiting first lets the download and its onPostExecute set the adapter; before that,
     * getAdapter is null.
     */
    private static ListView list(Activity screen) throws Exception {
        Portal.waitForTasks();
        return (ListView) screen.findViewById(R.id.listView1);
    }

    /** Taps a row and checks its subject; returns the screen that the tap starts. */
    private static Intent tapRow(Activity screen, int row, String subject) throws Exception {
        ListView list = list(screen);
        // A fresh row is inflated with a null convertView. The click passes this same view, so a
        // listener that reads the row's views, as Nav_camera's does, sees the row just checked.
        View view = list.getAdapter().getView(row, null, list);
        assertEquals(subject, ((TextView) view.findViewById(R.id.artist)).getText().toString());
        list.performItemClick(view, row, row);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static Intent drawerItem(int id) {
        // The drawer action is expected to start the next screen. Its intent, extras included, is
        // returned so the test can launch it.
        Main2Activity screen = Robolectric.setupActivity(Main2Activity.class);
        ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void theLatestDocumentsAreListedNewestFirstAndOpenInTheBrowser() throws Exception {
        Main2Activity screen = Robolectric.setupActivity(Main2Activity.class);
        assertEquals(11, list(screen).getAdapter().getCount());
        Intent browser = tapRow(screen, 0, "Order on the grant of annual increments");
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://docs.portal.example/Documents/11.pdf", browser.getDataString());
    }

    @Test
    public void aCategoryListsOnlyItsOwnDocuments() throws Exception {
        // Building Nav_camera with the drawer's intent gives it the title and map extras that
        // choose the category.
        Nav_camera screen = Robolectric.buildActivity(Nav_camera.class, drawerItem(R.id.nav_Orders)).setup().get();
        assertEquals("Orders", screen.getTitle().toString());
        assertEquals(2, list(screen).getAdapter().getCount());
        assertEquals("http://docs.portal.example/Documents/3.pdf",
                tapRow(screen, 1, "Order on the transfer and posting of Assistants").getDataString());
    }

    @Test
    public void contactUsShowsTheDepartmentsText() throws Exception {
        Contactuspers screen = Robolectric.buildActivity(Contactuspers.class, drawerItem(R.id.nav_Contact)).setup().get();
        assertEquals(screen.getString(R.string.contact_text),
                ((TextView) screen.findViewById(R.id.TxtContact)).getText().toString());
    }

    @Test
    public void aFailedCallLeavesTheListEmpty() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // Port 1 makes the download fail so ServiceHandler returns null. The finally block
        // restores the real port, because Portal.start returns early while http.proxyPort is set
        // and later tests would otherwise go to port 1.
        System.setProperty("http.proxyPort", "1");
        try {
            assertEquals(0, list(Robolectric.setupActivity(Main2Activity.class)).getAdapter().getCount());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void withoutANetworkBothScreensSayNoInternet() {
        // With no active network, ConnectionDetector reports offline, and each screen is expected
        // to show the No Internet Connection dialog.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.setupActivity(MainActivity.class);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Connection", shadowOf(first).getTitle().toString());
        Robolectric.setupActivity(Main2Activity.class);
        // This proves the second screen raised its own dialog rather than leaving the first as the
        // latest.
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
