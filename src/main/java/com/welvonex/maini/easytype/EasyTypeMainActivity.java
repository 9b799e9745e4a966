package com.welvonex.maini.easytype;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * EasyTypeMainActivity main entry point for the mobile application.<br>
 * If this is the first run of the application, this activity will guide user
 * through process of installing desktop application and registering using this
 * device.<br>
 * From subsequent runs of the app, this will display a check box to check
 * and un check the 'Listen for notifications' checkbox.<br>
 */


public class EasyTypeMainActivity extends Activity
	implements View.OnClickListener, android.widget.CompoundButton.OnCheckedChangeListener{

	// GCM related variables
	// Project number from Google Developer Console
    String PROJECT_NUMBER = "YOUR_PROJECT_NUMBER";

    // GCM object
    GoogleCloudMessaging gcm;
    // Registration ID variable
    String regid;
    String deviceID;

    // Display GCM registration ID on mobile device
    TextView etRegId;
    // Button to send E-Mail with the registration ID
    Button btnEmail;
    // Button to copy the registration ID to clipboard
    Button btnCopy;
    // Button to continue setup steps
    Button btnNext;
    // Button for starting the regular notification agent
    Button btnStart;
    // Checkbox for setting listening button
    CheckBox chkNotification;
    // Textfield for heading the app UI
    TextView etHeading;

    /**
     * True while setup step 1 is shown. Next clears it on leaving step 1, and onPause persists it
     * under "FirstUse".
     */
    boolean firstUse = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_type_main);

        firstUse = true;

        // Find the form elements in UI.
        etRegId = findViewById(R.id.textView2);
        // onClick dispatches on these IDs: button6 is E-mail, button7 is Next, button5 is Copy and
        // button is Start.
        btnEmail = findViewById(R.id.button6);
        btnNext = findViewById(R.id.button7);
        btnCopy = findViewById(R.id.button5);
        btnStart = findViewById(R.id.button);
        etHeading = findViewById(R.id.textView);
        chkNotification = findViewById(R.id.checkBox);

        // Attach the listeners
        btnEmail.setOnClickListener(this);
        btnCopy.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnStart.setOnClickListener(this);
        chkNotification.setOnCheckedChangeListener(this);

        CheckState.setData(true);

        SharedPreferences settings = getSharedPreferences
                ("com.welvonex.maini.easytype" ,MODE_PRIVATE);

        // The stored value replaces the one set just above. A missing key gives true, so a fresh
        // install starts with the checkbox checked.
        CheckState.setData
                (settings.getBoolean("CheckState", true));

        // A missing key gives true, so setup shows until onPause has saved false, which happens
        // once Next has left step 1.
        firstUse =
                (settings.getBoolean("FirstUse", true));

        if(firstUse)
        {
            // Using the app for first time. Hide other UI elements, show
            // Instructions to download and install desktop application.
            etHeading.setText(R.string.first_use_step_1);
            etRegId.setText(R.string.true_type_link);
            btnEmail.setText("E-mail Link");
            btnCopy.setText("Copy Link");

            // Hide check box for notification setting and start listener
            // button.
            chkNotification.setVisibility(View.INVISIBLE);
            btnStart.setVisibility(View.INVISIBLE);

            // Show buttons for next etc. controls
            etRegId.setVisibility(View.VISIBLE);
            btnCopy.setVisibility(View.VISIBLE);
            btnEmail.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.VISIBLE);
            btnEmail.setText("E-mail Link");
            btnCopy.setText("Copy Link");

            CheckState.setData(true);
        }
        else {
            // Already using the app. Hide other UI elements, show
            // listening controls.
            btnEmail.setVisibility(View.INVISIBLE);
            btnCopy.setVisibility(View.INVISIBLE);
            btnNext.setVisibility(View.INVISIBLE);
            btnStart.setVisibility(View.VISIBLE);
            etRegId.setText("");
            etRegId.setVisibility(View.INVISIBLE);
            etHeading.setText(R.string.regular_use);

            // Show and bind the notification listening check box
            chkNotification.setVisibility(View.VISIBLE);
            // The listener is already attached, so this may call onCheckedChanged, which writes
            // the same value back.
            chkNotification.setChecked(CheckState.getData());
        }
    }

    @Override
    protected void onPause(){
        super.onPause();

        SharedPreferences settings = getSharedPreferences
                ("com.welvonex.maini.easytype" ,MODE_PRIVATE);

        // Saved on every pause because CheckState lives only in memory. apply() writes
        // asynchronously.
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean("CheckState",CheckState.getData());

        // Saving false here is what makes later launches open in regular mode instead of setup.
        editor.putBoolean("FirstUse",firstUse);

        editor.apply();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.easy_type_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

	/**
	 * Registers with GCM on a background thread because register() blocks on network I/O. On
	 * IOException, etRegId shows the error text and regid is left unchanged.
	 */
	public void getRegId(){
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    // The client is created once and reused by later calls.
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
                    }
                    regid = gcm.register(PROJECT_NUMBER);
                    msg = regid;

                    Log.i("GCM", msg);

                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }

            @Override            
            protected void onPostExecute(String msg) {
                // onPostExecute runs on the UI thread, so the view can be updated here.
                etRegId.setText(msg + "\n");
            }
        }.execute(null, null, null);

        }


	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Only the notification checkbox writes the shared state.
		if (R.id.checkBox == buttonView.getId()){
			CheckState.setData(isChecked);
		}

	}
	
	@Override
	public void onClick(View v){
		
		int btnID = v.getId();
		
		// Start returns to setup step 1, using the same layout as a first run in onCreate.
		if (R.id.button == btnID) {
            // Step 1. Install the desktop application.
            etHeading.setText(R.string.first_use_step_1);
            etRegId.setText(R.string.true_type_link);
            btnEmail.setText("E-mail Link");
            btnCopy.setText("Copy Link");

            // Hide check box for notification setting and start
            // listener button.
            chkNotification.setVisibility(View.INVISIBLE);
            btnStart.setVisibility(View.INVISIBLE);

            // Show buttons for next etc. controls
            etRegId.setVisibility(View.VISIBLE);
            btnCopy.setVisibility(View.VISIBLE);
            btnEmail.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.VISIBLE);
            btnEmail.setText("E-mail Link");
            btnCopy.setText("Copy Link");

            CheckState.setData(true);

            // Reset so that E-mail, Copy and Next act as in step 1 again. Persisted on the next
            // pause.
            firstUse = true;
		}
		
		if (R.id.button6 == btnID) {
			// firstUse selects the payload: the desktop app link in step 1, the registration ID in
			// step 2.
			if (firstUse) {
                // Step1. The e-mail button was clicked
                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                        "Type Using PC App Link");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        getString(R.string.true_type_link));
                emailIntent.setType("text/plain");
                startActivity(Intent.createChooser(emailIntent, "Send app link"));
                }
			else {
                // Step2. The e-mail button was clicked
                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                        "Type Using PC Device ID");
                // regid is set only when background registration succeeds, so the sent text
                // depends on that call having returned.
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                        regid);
                emailIntent.setType("text/plain");
                startActivity(Intent.createChooser(emailIntent, "Send device ID"));
            }
		}
		
		else if (R.id.button5 == btnID) {
            if (firstUse) {
                // Step1. The copy button was clicked
                ClipboardManager clipboard = (ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("",
                        getString(R.string.true_type_link));
                clipboard.setPrimaryClip(clip);
            }
			else {
                    // Step2. The copy button was clicked
                    ClipboardManager clipboard = (ClipboardManager)
                            getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("",
                            regid);
                    clipboard.setPrimaryClip(clip);
                }
            }

		else if (R.id.button7 == btnID) {
            // Next in step 1 starts registration and shows step 2; Next in step 2 finishes setup
            // and shows regular mode.
            if (firstUse) {
                // Step 1 of setup was displayed and next button was clicked.
                // Show Step 2 and change the button functions.
                btnEmail.setVisibility(View.VISIBLE);
                btnCopy.setVisibility(View.VISIBLE);

                etHeading.setText(R.string.first_use_step_2);
                etRegId.setText("");

                btnEmail.setText("E-mail ID");
                btnCopy.setText("Copy ID");

                // Asynchronous. etRegId was cleared above and is filled when registration returns.
                getRegId();

                // From here E-mail and Copy send the ID, and a pause will save this so later
                // launches skip setup.
                firstUse = false;
            } else {
                // Step 2 of setup was displayed and next button was clicked.
                // Show normal usage state.

                // Hide Few buttons
                btnEmail.setVisibility(View.INVISIBLE);
                btnCopy.setVisibility(View.INVISIBLE);
                btnNext.setVisibility(View.INVISIBLE);
                btnStart.setVisibility(View.VISIBLE);
                etRegId.setText("");
                etRegId.setVisibility(View.INVISIBLE);

                // Show and bind the notification listening check box
                chkNotification.setVisibility(View.VISIBLE);
                // Shows the remembered checkbox value when switching to regular mode.
                chkNotification.setChecked(CheckState.getData());
                etHeading.setText(R.string.regular_use);

            }
		}

	}


}
