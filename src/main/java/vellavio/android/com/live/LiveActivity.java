/*
 * Hosts the live module's screen: on creation it calls the superclass first and then inflates
 * activity_live, with no other setup.
 */
package vellavio.android.com.live;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class LiveActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
    }
}
