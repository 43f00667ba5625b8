/*
 * The contract that appointment screens call on a presenter: loading schedules and extras, adding,
 * modifying and deleting schedules, reading the option, time and schedule ranges and type names,
 * and checking whether a schedule falls in the block period. It also inherits
 * RobotSessionListener's methods.
 */
package com.obrinex.robot.robot.more.appointment;

import com.obrinex.robot.common.RobotSessionListener;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sched;

import java.util.ArrayList;

public interface AppointmentView extends RobotSessionListener {
    void loadSchedules();
    void addToList(Sched sched, AppointCleanType type);
    String getTypeName(Sched sched);
    void loadExtras();
    int[] getTimeRange();
    AppointCleanView getOption();
    void deleteSchedule(Sched schedData);
    int[] getScheduleRange(Sched sched);
    ArrayList<Sched> getSchedules();
    void setScheduleRange(Sched sched, int[] ints);
    boolean isInBlockRange(Sched sched);
    void addSchedule(Sched sched);
    boolean isEditing();
    void modifySchedule(Sched sched);
}
