/*
 * Runs WeatherDataLoader.download on the first address given to execute, off the main thread. On
 * the main thread it then passes the body with the stored request code to onResult, or the caught
 * exception to onFailure. The listener and request code must be set before execute.
 */
package com.weather.widget;

import android.os.AsyncTask;

/**
 * Fetches one weather address in the background and hands the answer, or the failure, to its
 * listener with the request code.
 */
public class WeatherTask extends AsyncTask<String, Void, String> {
    private Listener listener;
    private int requestCode;
    private Exception failure;

    public interface Listener {
        void onResult(int requestCode, String result);

        void onFailure(Exception e);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            return WeatherDataLoader.download(urls[0]);
        } catch (Exception e) {
            failure = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (listener == null) {
            return;
        }
        // download either returns a string or throws, so a null result means failure was set in
        // doInBackground.
        if (result != null) {
            listener.onResult(requestCode, result);
        } else {
            listener.onFailure(failure);
        }
    }
}
