/*
 * Wraps Android's AsyncTask so that each lifecycle hook forwards to one AsyncTaskCallback:
 * doInBackground runs the callback's work on a background thread and returns its String, while
 * preExecute, progressUpdate, postExecute and cancel run on the main thread.
 */
package jp.norvemex.mb.mimamorimap.network;

import android.os.AsyncTask;

public class AsyncTaskClient extends AsyncTask<String, Integer, String> {

    private AsyncTaskCallback callback = null;

    /**
     * The callback is dereferenced without a check in every hook, so it must not be null.
     */
    public AsyncTaskClient(AsyncTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        callback.preExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        callback.cancel();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        callback.postExecute(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Only the first published value is forwarded, and publishing no values would throw
        // ArrayIndexOutOfBoundsException here.
        callback.progressUpdate(values[0]);
    }

    @Override
    protected String doInBackground(String... params) {
        return callback.doInBackground(params);
    }

    public interface AsyncTaskCallback {
        String doInBackground(String[] params);
        void preExecute();
        void progressUpdate(int progress);
        void postExecute(String result);
        void cancel();
    }
}
