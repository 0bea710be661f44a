/*
 * Shows one category of documents, taking its title and category key from the starting intent's
 * title and map extras. A GetDocuments task downloads the JSON list through ServiceHandler in the
 * background, and its onPostExecute passes the parsed DocumentClass list to
 * CustomListAdptDocument. Without a network it shows the no-connection dialog and starts no task,
 * so the list never gets an adapter. Tapping a row opens the URL shown in that row's
 * vehicle_source view with an ACTION_VIEW intent.
 */
package com.quavito.nicdd.pers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Nav_camera extends AppCompatActivity {
    private ProgressDialog pDialog;
    private ListView listView;
    /**
     * doInBackground fills this list and onPostExecute hands it to the adapter. Nothing here
     * clears it, so each parsed row is added once per task run.
     */
    private List<DocumentClass> DocumentClasslist = new ArrayList<DocumentClass>();
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_camera);
        setTitle(getIntent().getStringExtra("title"));
        // A null map extra puts the literal text null into the query.
        url = "http://docs.portal.example/Default.aspx?count1=20&map=" + getIntent().getStringExtra("map");

        listView = (ListView) findViewById(R.id.listView1);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The URL comes from the tapped row's view, not from the list, so position and id
                // are not used.
                String itemSelected = ((TextView) view.findViewById(R.id.vehicle_source)).getText().toString();
                startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(itemSelected)), 0);
            }});
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        if (cd.isConnectingToInternet()) {
            new GetDocuments().execute();
        } else {
            cd.showAlertDialog(Nav_camera.this, "No Internet Connection",
                    "You don't have internet connection.", false);
        }
    }

    private class GetDocuments extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
            pDialog = ProgressDialog.show(Nav_camera.this, null, "Please wait...", true, false);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            String jsonStr = new ServiceHandler().makeServiceCall(url, 1);
            // A failed call leaves the list empty, but onPostExecute still sets the adapter, so an
            // empty list is shown.
            if (jsonStr == null) {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
                return null;
            }
            try {
                // A JSONException part-way through keeps the rows already added, and a missing
                // Document array adds none.
                JSONArray docs = new JSONObject(jsonStr).getJSONArray("Document");
                for (int i = 0; i < docs.length(); i++) {
                    JSONObject c = docs.getJSONObject(i);
                    DocumentClasslist.add(new DocumentClass(c.getInt("DocId"), c.getString("DocTypeName"),
                            c.getString("DocomentNo"), c.getString("DocomentDate1"), c.getString("DocomentSubject"),
                            c.getString("DocUrlFlag"), c.getInt("DocTypeId")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();
            listView.setAdapter(new CustomListAdptDocument(Nav_camera.this, DocumentClasslist));
        }
    }
}
