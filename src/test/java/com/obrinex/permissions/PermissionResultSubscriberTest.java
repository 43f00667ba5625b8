/*
 * Checks how PermissionResultSubscriber folds a stream of rxpermissions answers into one
 * PermissionState. outcome() subscribes a subscriber that collects every reported state, asserts
 * exactly one was reported and returns it. The test feeds four sequences through it.
 */
package com.obrinex.permissions;

import static org.junit.Assert.assertEquals;

import com.obrinex.permissions.result.PermissionResultSubscriber;
import com.obrinex.permissions.state.PermissionState;
import com.tbruyelle.rxpermissions.Permission;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Each answer of a request sequence is kept, and the sequence ends in one state: granted, refused
 * but askable, refused for good, or failed.
 */
public class PermissionResultSubscriberTest {

    private static PermissionState outcome(Observable<Permission> answers) {
        List<PermissionState> states = new ArrayList<>();
        answers.subscribe(new PermissionResultSubscriber() {
            @Override
            protected void onPermissionResult(PermissionState result) {
                states.add(result);
            }
        });
        // Observable.just and Observable.error emit synchronously on subscribe, so every state is
        // already collected when this line runs.
        assertEquals(1, states.size());
        return states.get(0);
    }

    @Test
    public void aSequenceEndsInOneState() {
        // The rxpermissions Permission constructor takes the name, whether it was granted and
        // whether a rationale should be shown. So askAgain is a refusal that can still be asked,
        // and never is a refusal for good.
        Permission granted = new Permission("camera", true, false);
        Permission askAgain = new Permission("location", false, true);
        Permission never = new Permission("storage", false, false);

        assertEquals(PermissionState.PERMISSION_ALL_GRANT, outcome(Observable.just(granted, granted)));
        assertEquals(PermissionState.PERMISSION_ALL_DENY_NERVERASK, outcome(Observable.just(granted, never)));
        // One refusal for good among grants ends as refused for good. A refusal for good mixed
        // with an askable refusal ends as askable.
        assertEquals(PermissionState.PERMISSION_HAS_DENY_ASK, outcome(Observable.just(never, askAgain)));
        assertEquals(PermissionState.PERMISSION_ERROR,
                outcome(Observable.<Permission>error(new IllegalStateException())));
    }
}
