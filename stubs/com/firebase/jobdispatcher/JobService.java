// Stand-in for Firebase JobDispatcher (not served here): the job service base; no job is ever dispatched here.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A job starts; true while work goes on. */
    public abstract boolean onStartJob(JobParameters job);

    /** A job is stopped; true to retry it. */
    public abstract boolean onStopJob(JobParameters job);
}
