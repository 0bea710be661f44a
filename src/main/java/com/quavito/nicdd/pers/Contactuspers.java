/*
 * Shows the static contact layout under the title Contact Us, with no further behavior.
 */
package com.quavito.nicdd.pers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Contactuspers extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactuspers);
        setTitle("Contact Us");
    }

}
