/*
 * Checks the code the user types against the OtpCode extra sent by the registration screen. On a
 * match it saves the form map and Rid through SqliteController and opens Main2Activity. Otherwise
 * it shows a toast and stays. The map, OtpCode, Rid and MobileNo extras are read once in onCreate.
 */
package com.quavito.nicdd.pers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

public class actyotp extends AppCompatActivity {
    Button btnSubmit;
    EditText TxtOtp;
    private HashMap<String, String> insertvalue;
    private String OtpCode = "";
    private String RegId = "";
    /**
     * This is built before onCreate runs, which works because SQLiteOpenHelper opens the database
     * only when insertRegistration calls getWritableDatabase.
     */
    SqliteController controller = new SqliteController(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actyotp);
        setTitle("Verify OTP");
        Intent intent = getIntent();
        insertvalue = (HashMap<String, String>) intent.getSerializableExtra("map");
        OtpCode = intent.getStringExtra("OtpCode");
        RegId = intent.getStringExtra("Rid");
        ((TextView) findViewById(R.id.TxtMessage)).setText("OTP has been sent to " + intent.getStringExtra("MobileNo"));
        TxtOtp = (EditText) findViewById(R.id.TxtOtp);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Whitespace is trimmed, so " 1234 " matches 1234. A null OtpCode never matches
                // and gives Invalid OTP.
                String otp = TxtOtp.getText().toString().trim();
                if (otp.length() == 0) {
                    Toast.makeText(actyotp.this, "Please Enter OTP", Toast.LENGTH_LONG).show();
                } else if (otp.equals(OtpCode)) {
                    controller.insertRegistration(insertvalue, RegId);
                    startActivity(new Intent(actyotp.this, Main2Activity.class));
                    // finish removes this screen, so Back from Main2Activity does not return to
                    // code entry.
                    finish();
                } else {
                    Toast.makeText(actyotp.this, "Invalid OTP", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
