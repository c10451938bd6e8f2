/*
 * An AsyncTask whose background step does nothing and returns null.
 */
package curl;

import android.os.AsyncTask;

class AgentSmithAsyncTask extends AsyncTask<Void,Void,Void> {
    @Override
    protected Void doInBackground(Void... voids) {
        return null;
    }
}
