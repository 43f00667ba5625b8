/*
 * Callbacks through which presenters report schedule results to a screen. The four TAG strings
 * identify the request an onError refers to. The presenters' sendSchedule also switches on them to
 * choose onAdded, onModified or onDeleted.
 */
package com.obrinex.robot.robot.more.appointment;

import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sched;

import java.util.ArrayList;

public interface AppointmentViewCallback extends ReadyListener {
    public static final String TAG_GET_SCHED = "tag_get_sched";
    public static final String TAG_ADD_SCHED = "tag_add_sched";
    public static final String TAG_MOD_SCHED = "tag_mod_sched";
    public static final String TAG_DEL_SCHED = "tag_del_sched";

    public void onAdded();

    public void onModified();

    public void onDeleted();

    public void onError(String how);

    public void onSchedulesLoaded(ArrayList<Sched> schedules);

    public void onSaved();
}
