/*
 * Collects a name, mobile number and gender, validates them and registers the user with a web
 * service. Adddata attaches the button handler, which checks the fields, fills insertvalue and
 * builds an escaped query URL in the static url field before starting Register. Register sends
 * that request off the main thread and keeps the returned Rid, mobile number and OTP code in
 * static fields. On success it finishes this screen and hands those values plus insertvalue to
 * actyotp.
 */
package com.quavito.nicdd.pers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import java.net.URI;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    Button btnAdd;
    EditText TxtName;
    EditText TxtMobileNo;
    EditText TxtEmail;
    EditText TxtAdddress;
    RadioButton rbmale;
    RadioButton rbfemale;
    RadioButton rbother;
    /**
     * Holds 1, 2 or 3 for male, female or other, and is set only after a radio button is confirmed
     * checked.
     */
    private int gender;
    /**
     * These static fields connect the click handler with the Register task: the handler writes url
     * and clears RegId, and the task writes RegId, MobileNo and OtpNo for onPostExecute to read.
     */
    private static String url = "";
    private static String RegId="";
    private static String MobileNo="";
    private static String OtpNo="";
    private ProgressDialog pDialog;

    JSONArray registration = null;
    SqliteController controller = new SqliteController(this);
    /**
     * Kept across clicks and overwritten key by key; it is passed whole to the OTP screen.
     */
    HashMap<String, String> insertvalue = new HashMap<String, String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle("Registration");
        btnAdd=(Button) findViewById(R.id.button);
        // The click handler is attached before the connection check, so the form still accepts
        // input when offline.
        Adddata();
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        Boolean isInternetPresent  = cd.isConnectingToInternet();
        Log.d("Robin",isInternetPresent.toString());
        if (isInternetPresent) {
            Log.d("Robin","2");
        } else {
            Log.d("Robin","2");
            cd.showAlertDialog(MainActivity.this, "No Internet Connection",
                    "You don't have internet connection.", false);
        }
    }

    public void Adddata()
    {
        btnAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                TxtName=(EditText) findViewById(R.id.TxtName);
                TxtMobileNo=(EditText) findViewById(R.id.TxtMobileNo);
                rbmale=(RadioButton) findViewById(R.id.radioButton);
                rbfemale=(RadioButton) findViewById(R.id.radioButton2);
                rbother=(RadioButton) findViewById(R.id.radioButton3);


                // Checks run in order and the first failure shows its own toast: the name must be
                // non-empty, the mobile number exactly 10 characters, and one gender chosen. For
                // example, a 9-digit number stops at the mobile-number toast.
                if(TxtName.getText().length() > 0)
                {
                    if(TxtMobileNo.getText().length() == 10)
                    {

                    if (rbmale.isChecked() || rbfemale.isChecked() || rbother.isChecked()) {
                        // Later checks override earlier ones, so if several buttons were checked
                        // the highest code wins.
                        if (rbmale.isChecked()) {
                            gender = 1;
                        }
                        if (rbfemale.isChecked()) {
                            gender = 2;
                        }
                        if (rbother.isChecked()) {
                            gender = 3;
                        }

                        insertvalue.put("Name", TxtName.getText().toString().trim());
                        insertvalue.put("MobileNo", TxtMobileNo.getText().toString().trim());
                        // The email and address entries always get the same fixed text, while the
                        // query below sends both empty.
                        insertvalue.put("EmailId", "ss");
                        insertvalue.put("RegAddress", "ss");
                        insertvalue.put("Gender",String.valueOf(gender).trim());
                        Log.d("robin",insertvalue.toString().trim());

                        url="";
                        RegId="";
                        // The name and number go in raw here and are escaped in the next step.
                        String query = "http://docs.portal.example/Register.aspx?Name=" + TxtName.getText().toString().trim() + "&MobileNo=" + TxtMobileNo.getText().toString().trim() + "&Address=&EmailId=&Gender="+String.valueOf(gender).trim();
                        url = convertToURLEscapingIllegalCharacters(query).toString();

                        Log.d("Url",url);
                        new Register().execute();

                    } else {
                        Toast.makeText(MainActivity.this, "Please Select Gender", Toast.LENGTH_LONG).show();
                    }
                    }
                    else
                    {
                        Toast.makeText(MainActivity.this, "Please Enter Mobile No", Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    Toast.makeText(MainActivity.this, "Please Enter Name", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Splits the string with URL, then rebuilds it through the multi-argument URI constructor,
     * which percent-encodes characters that are illegal in each part; for example, a space in the
     * name becomes %20 in the query. Any parse failure is printed and null is returned.
     */
    public URL convertToURLEscapingIllegalCharacters(String string){
        URL url = null;
        try {

            URL url2 = new URL(string);
            URI uri = new URI(url2.getProtocol(), url2.getUserInfo(), url2.getHost(), url2.getPort(), url2.getPath(), url2.getQuery(), url2.getRef());
            url = uri.toURL();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return url;
    }

    private class Register extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("Response: ", "> 1");
            // Showing progress dialog
            pDialog = new ProgressDialog(MainActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            ServiceHandler sh = new ServiceHandler();
            Log.d("Response: ", "> new");
            // Without a reply RegId stays as the click handler cleared it, so onPostExecute takes
            // the failure branch.
            String jsonStr = sh.makeServiceCall(url, 1);
            // The response carries the OTP code, so its body is not logged
            Log.d("Response: ", "> " + (jsonStr != null ? "received" : null));

            if (jsonStr != null )
            {
                try
                {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    registration = jsonObj.getJSONArray("Register");
                    // Each entry overwrites the three static fields, so when there are several
                    // entries the last one's values are used.
                    for (int i = 0; i < registration.length(); i++) {

                        JSONObject c = registration.getJSONObject(i);
                        Log.d("print", "" + c.getInt("Rid"));
                        // Rid and OTPCode are read as ints and stored as strings for the intent
                        // extras.
                        RegId=String.valueOf(c.getInt("Rid"));
                        MobileNo=c.getString("MobileNo");
                        OtpNo=String.valueOf(c.getInt("OTPCode"));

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


            if (pDialog.isShowing())
                pDialog.dismiss();

            // A non-empty RegId is the success signal; it is set only when the reply held at least
            // one Register entry.
            if (RegId != "")
            {
                Log.d("Response: ", "> post "+"" );

                Intent intent = new Intent(MainActivity.this, actyotp.class);
                // insertvalue is a HashMap, so it travels as a Serializable extra.
                intent.putExtra("map",insertvalue);
                intent.putExtra("MobileNo",MobileNo);
                intent.putExtra("OtpCode",OtpNo);
                intent.putExtra("Rid",RegId);
                // Finishing this form before launching actyotp removes it from the back stack, so
                // pressing back on the OTP screen does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
                startActivity(intent);

                Log.d("Response: ", "> post "+MobileNo+RegId );

            }
            else
            {
                Toast.makeText(MainActivity.this, "Registration failed, please try again", Toast.LENGTH_LONG).show();
            }

        }
    }
}
