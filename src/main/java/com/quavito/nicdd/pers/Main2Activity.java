/*
 * Lists the latest documents fetched from a web service and offers a navigation drawer that opens
 * filtered lists or the contact screen. onCreate wires the toolbar, drawer and row clicks and sets
 * the static url, then starts GetDocuments only when the connection check passes. GetDocuments
 * shows a blocking progress dialog and parses the JSON reply off the main thread into
 * DocumentClasslist. Its onPostExecute then binds that list to the ListView through
 * CustomListAdptDocument. Tapping a row opens the URL shown in that row in whatever app handles
 * it.
 */
package com.quavito.nicdd.pers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the drawer listener so onNavigationItemSelected receives menu taps once onCreate
 * registers this activity on the NavigationView.
 */
public class Main2Activity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private ProgressDialog pDialog;
    private ListView listView;
    /**
     * Key of the top-level JSON array; the TAG_ constants below are the per-object keys read in
     * doInBackground, and renaming any of them breaks parsing of the service reply.
     */
    private static final String TAG_Document = "Document";
    JSONArray documents = null;
    private CustomListAdptDocument adapter;
    /**
     * Filled on the background thread and only ever appended to, so it would grow if GetDocuments
     * ran twice on the same instance; the main thread reads it only after doInBackground has
     * returned.
     */
    private List<DocumentClass> DocumentClasslist = new ArrayList<DocumentClass>();
    private static final String TAG_DocId = "DocId";
    private static final String TAG_DocTypeName = "DocTypeName";
    private static final String TAG_DocomentNo = "DocomentNo";
    private static final String TAG_DocomentDate1 = "DocomentDate1";
    private static final String TAG_DocomentSubject = "DocomentSubject";
    private static final String TAG_DocUrlFlag = "DocUrlFlag";
    private static final String TAG_DocTypeId = "DocTypeId";
    private static final String TAG_PHONE_HOME ="home";
    private static final String TAG_PHONE_OFFICE ="office";

    /**
     * Static, so the address set in onCreate is shared with GetDocuments and with any other
     * instance of this activity.
     */
    private static String url = "";
    private static String SelectedUrl = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Personal Department");
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle must be registered as the drawer listener and synced so the menu icon matches
        // the drawer's open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // This second title replaces the one set a few lines above, so the bar shows Latest.
        setTitle("Latest");
        url="";
        url = "http://docs.portal.example/Default.aspx?count1=20&map=0";

        listView = (ListView) findViewById(R.id.listView1);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Reads the tapped row's vehicle_source text and parses it as a URI, so the
                // adapter must put a full URL in that view.
                String itemSelected = ((TextView) view.findViewById(R.id.vehicle_source)).getText().toString();
                SelectedUrl=itemSelected;
                // ACTION_VIEW lets the system pick a browser or viewer; request code 0 is passed,
                // but this class defines no result handler.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(itemSelected));
                startActivityForResult(browserIntent, 0);
            }});
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        // The network check gates the fetch: without a connection only an alert is shown and the
        // list stays empty.
        Boolean isInternetPresent  = cd.isConnectingToInternet();
        Log.d("Robin",isInternetPresent.toString());
        if (isInternetPresent) {
            Log.d("Robin","2");
            new GetDocuments().execute();
        } else {
            Log.d("Robin","2");
            cd.showAlertDialog(Main2Activity.this, "No Internet Connection",
                    "You don't have internet connection.", false);
        }
    }

    @Override
    public void onBackPressed() {
        Log.d("Press","Backbutton");
        // Back ends the whole process instead of returning to an earlier screen.
        System.exit(0);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each drawer entry opens Nav_camera with a display title and a map code string; Latest
        // passes 0, the same map value used in this screen's own query, while Officers List passes
        // 15.
        if (id == R.id.nav_latest) {
            Intent i1  = new Intent(Main2Activity.this, Nav_camera.class);
            i1.putExtra("title","Latest");
            i1.putExtra("map","0");
            startActivityForResult(i1, 0);
        } else if (id == R.id.nav_Officers)
        {
            Intent i1  = new Intent(Main2Activity.this, Nav_camera.class);
            i1.putExtra("title","Officers List");
            i1.putExtra("map","15");
            startActivityForResult(i1, 0);

        } else if (id == R.id.nav_Recruitment) {
            Intent i1  = new Intent(Main2Activity.this, Nav_camera.class);
            i1.putExtra("title","Recruitment Rules");
            i1.putExtra("map","1");
            startActivityForResult(i1, 0);

        } else if (id == R.id.nav_Orders) {
            Intent i1  = new Intent(Main2Activity.this, Nav_camera.class);
            i1.putExtra("title","Orders");
            i1.putExtra("map","2");
            startActivityForResult(i1, 0);
        } else if (id == R.id.nav_Notifications) {
            Intent i1  = new Intent(Main2Activity.this, Nav_camera.class);
            i1.putExtra("title","Notifications");
            i1.putExtra("map","3");
            startActivityForResult(i1, 0);

        } else if (id == R.id.nav_Circulars) {
            Intent i1  = new Intent(Main2Activity.this, Nav_camera.class);
            i1.putExtra("title","Circulars");
            i1.putExtra("map","4");
            startActivityForResult(i1, 0);

        } else if (id == R.id.nav_Corrigendum) {
            Intent i1  = new Intent(Main2Activity.this, Nav_camera.class);
            i1.putExtra("title","Corrigendum");
            i1.putExtra("map","5");
            startActivityForResult(i1, 0);
        } else if (id == R.id.nav_Notes) {
            Intent i1  = new Intent(Main2Activity.this, Nav_camera.class);
            i1.putExtra("title","Notes");
            i1.putExtra("map","6");
            startActivityForResult(i1, 0);
        } else if (id == R.id.OfficeMemorandum)
        {
            Intent i1  = new Intent(Main2Activity.this, Nav_camera.class);
            i1.putExtra("title","Office Memorandum");
            i1.putExtra("map","7");
            startActivityForResult(i1, 0);

        } else if (id == R.id.Minutes) {
            Intent i1  = new Intent(Main2Activity.this, Nav_camera.class);
            i1.putExtra("title","Minutes");
            i1.putExtra("map","8");
            startActivityForResult(i1, 0);

        } else if (id == R.id.SeniorityList) {
            Intent i1  = new Intent(Main2Activity.this, Nav_camera.class);
            i1.putExtra("title","Seniority List");
            i1.putExtra("map","9");
            startActivityForResult(i1, 0);

        }

        else if (id == R.id.nav_Contact) {

            // Contact opens the static contact screen with no extras.
            Intent i1  = new Intent(Main2Activity.this, Contactuspers.class);
            startActivityForResult(i1, 0);

        }


        // The drawer closes after any choice, including unmatched ids, and returning true marks
        // the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * Fetches and parses the document list; the three callbacks run in order, with onPreExecute
     * and onPostExecute on the main thread and doInBackground on a worker thread.
     */
    private class GetDocuments extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(Main2Activity.this);
            pDialog.setMessage("Please wait...");
            // Non-cancelable, so the user cannot use the screen until onPostExecute dismisses the
            // dialog.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ServiceHandler sh = new ServiceHandler();
            Log.d("Response: ", "> new");
            // A null reply skips parsing and leaves the list as it was, and that list is still
            // bound in onPostExecute.
            String jsonStr = sh.makeServiceCall(url, 1);

            Log.d("Response: ", "> " + jsonStr);

            if (jsonStr != null )
            {
                try
                {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    Log.d("Tag", jsonStr);
                    // getJSONArray throws if the Document key is absent; the exception lands in
                    // the catch and leaves the list empty.
                    documents = jsonObj.getJSONArray(TAG_Document);
                    for (int i = 0; i < documents.length(); i++) {

                        JSONObject c = documents.getJSONObject(i);
                        DocumentClass Doc=new DocumentClass();
                        // getInt and getString throw on a missing key, so a bad object stops the
                        // loop there: documents before it stay in the list and later ones are
                        // dropped. For example, if the third object lacks DocTypeId, only two
                        // documents are shown.
                        Doc.SetDocId(c.getInt(TAG_DocId));
                        Doc.SetDocTypeName(c.getString(TAG_DocTypeName));
                        Doc.SetDocomentNo(c.getString(TAG_DocomentNo));
                        Doc.SetDocomentDate1(c.getString(TAG_DocomentDate1));
                        Doc.SetDocomentSubject(c.getString(TAG_DocomentSubject));
                        Doc.SetDocUrlFlag(c.getString(TAG_DocUrlFlag));
                        Doc.SetDocTypeId(c.getInt(TAG_DocTypeId));
                        Log.d("print", "" + Doc.GetDocomentNo());
                        DocumentClasslist.add(Doc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else
            {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();
            Log.d("Post", ""+DocumentClasslist.size());

            // The adapter is built only after the task finishes, so the list shows nothing until
            // the fetch completes, and a failed call leaves an empty view.
            listView = (ListView) findViewById(R.id.listView1);
            adapter = new CustomListAdptDocument(Main2Activity.this, DocumentClasslist);
            listView.setAdapter(adapter);

        }
    }
}
