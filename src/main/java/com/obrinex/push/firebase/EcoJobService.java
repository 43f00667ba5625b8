/*
 * Job service that does no work. Returning false from onStartJob reports each job as finished at
 * once, and returning false from onStopJob means a stopped job is not retried.
 */
package com.obrinex.push.firebase;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class EcoJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters job) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false;
    }
}
