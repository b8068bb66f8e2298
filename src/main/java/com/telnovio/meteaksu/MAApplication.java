/*
 * Starts the Parse SDK with an application id and a client key when the process starts, then saves
 * the current installation in the background.
 */
package com.telnovio.meteaksu;

import android.app.Application;

import com.parse.Parse;
import com.parse.ParseInstallation;

public class MAApplication extends Application {

    @Override
    public void onCreate() {
        Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID",
                "YOUR_PARSE_CLIENT_KEY");

        ParseInstallation.getCurrentInstallation().saveInBackground();
        super.onCreate();
    }
}
