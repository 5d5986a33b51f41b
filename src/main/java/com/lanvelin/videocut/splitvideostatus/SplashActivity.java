/*
 * Launch screen that animates a layout, then decides where to go. With a connection it runs
 * UpdateCheckTask, which fetches a JSON document in the background, copies two of its fields into
 * static AppConstants fields, and then opens MainActivity or IntroActivity depending on
 * firstRunChecker before finishing itself. Without a connection it shows a warning dialog whose OK
 * button closes the splash without opening anything else.
 */
package com.lanvelin.videocut.splitvideostatus;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    /**
     * Created in onCreate before the task starts, because onPostExecute reads it to pick the next
     * screen.
     */
    private IntroPreferences firstRunChecker;
    LinearLayout workoutLayout;

    public class UpdateCheckTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        // Reads the current app version and update link from the server.
        @Override
        protected Void doInBackground(Void... params) {
            try {
                HttpURLConnection urlConnection = null;
                StringBuilder builder = new StringBuilder();
                try {
                    // The endpoint is the base URL joined with the R.string.temp resource; any
                    // network or parse failure is caught below, so navigation still happens in
                    // onPostExecute.
                    urlConnection = (HttpURLConnection) new URL(AppConstants.apiBaseUrl + SplashActivity.this.getString(R.string.temp)).openConnection();
                    BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    while (true) {
                        String line = reader.readLine();
                        if (line != null) {
                            builder.append(line);
                        } else {
                            if (builder.toString() != null) {
                                // An empty body or invalid JSON throws JSONException here, and
                                // neither field is set.
                                JSONObject jsonObject = new JSONObject(builder.toString());
                                AppConstants.appVersion = jsonObject.getString("appversion");
                                // If "appversion" exists but "updateapp" does not, appVersion is
                                // already overwritten when getString throws, leaving the two
                                // fields out of step.
                                AppConstants.playStoreUrlPrefix = jsonObject.getString("updateapp");
                            }
                            return null;
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Disconnect runs on success, after caught errors and on the early return.
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            } catch (Exception e) {
                // Catches anything the inner handlers do not, such as runtime exceptions, so the
                // task always completes and onPostExecute runs.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                Intent intent;
                // Runs on the main thread after the background work, whether or not it succeeded;
                // either branch starts one activity, plays the slide transition and finishes this
                // one so back does not return to the splash.
                if (SplashActivity.this.firstRunChecker.isIntroScreenSeen()) {
                    intent = new Intent(SplashActivity.this, MainActivity.class);
                    SplashActivity.this.startActivity(intent);
                    AppConstants.slideLeftTransition(SplashActivity.this);
                    SplashActivity.this.finish();
                    return;
                }
                intent = new Intent(SplashActivity.this, IntroActivity.class);
                SplashActivity.this.startActivity(intent);
                AppConstants.slideLeftTransition(SplashActivity.this);
                SplashActivity.this.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static NetworkInfo getNetworkInfo(Context context) {
        // getActiveNetworkInfo returns null when no network is active, and isNetworkAvailable
        // treats that as offline.
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    public boolean isNetworkAvailable() {
        NetworkInfo info = getNetworkInfo(this);
        return info != null && info.isConnected();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        this.workoutLayout = findViewById(R.id.ll_workout);
        this.workoutLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.left_to_right));
        this.firstRunChecker = new IntroPreferences(this);
        try {
            if (isNetworkAvailable()) {
                // Returning here skips the dialog; navigation then waits for the task to finish.
                new UpdateCheckTask().execute();
                return;
            }
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            // Outside taps do not close the dialog; its OK handler cancels it and finishes the
            // activity.
            sweetAlertDialog.setCanceledOnTouchOutside(false);
            sweetAlertDialog.setTitleText("OOps!");
            sweetAlertDialog.setContentText("Network Not Available! Please Check your Internet Connection!!");
            sweetAlertDialog.setConfirmText("OK");
            sweetAlertDialog.showCancelButton(false);
            sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.cancel();
                    SplashActivity.this.finish();
                }
            });
            sweetAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
