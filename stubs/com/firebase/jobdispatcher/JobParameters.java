// Stand-in for Firebase JobDispatcher (not served here): a scheduled job's parameters.
package com.firebase.jobdispatcher;

public interface JobParameters {
    String getTag();
}
