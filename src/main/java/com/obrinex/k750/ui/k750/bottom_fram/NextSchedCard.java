/*
 * Drives the next-schedule card: it finds the soonest upcoming enabled schedule and writes it into
 * a localized template at its "[time]" placeholder. bindData removes disabled schedules from the
 * list it is given, sorts the rest by time of day and calls updateNextSchedule. That method scans
 * each schedule's weekly repeat mask forward from today. Hits within two days go through
 * trackNearest, which uses three shared fields, and later weekdays are tracked in local variables.
 * A hit in the next two days wins over a later weekday, and the text is cleared when nothing
 * matches.
 */
package com.obrinex.k750.ui.k750.bottom_fram;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obrinex.k750.R;
import com.obrinex.module_sdk.bean.robotbean.Sched;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

public class NextSchedCard extends LoadingCard implements View.OnClickListener {
    private TextView titleView;
    private TextView nextSchedText;
    protected CommandSender controller;
    /**
     * nearestRelative is the day offset of the candidate being offered (0 today, 1 tomorrow, 2 the
     * day after). nearestOffset and nearestTime are the best candidate so far, with -1 and null
     * meaning none yet. updateNextSchedule resets all three at the start of each run.
     */
    int nearestOffset = -1;
    String nearestTime = null;
    int nearestRelative = -1;

    public NextSchedCard(ViewHost owner) {
        super(owner);
        initViews();
    }

    // -1 if the schedule time has already passed today, 1 otherwise
    private int compareToNow(Calendar current, Sched sched) {
        int hour = current.get(Calendar.HOUR_OF_DAY);
        int minute = current.get(Calendar.MINUTE);
        // A schedule at exactly the current hour and minute also counts as passed.
        if ((sched.getHour() < hour) || (sched.getHour() <= hour && sched.getMinute() <= minute)) {
            return -1;
        } else {
            return 1;
        }
    }

    /**
     * Ignores the candidate when nearestRelative is negative. Otherwise a smaller day offset
     * replaces the best candidate, and on an equal offset the earlier "HH:MM" replaces only the
     * time. Example: a best of offset 1 at "09:30" and a new candidate at offset 1 with "08:15"
     * gives 08 < 09, so nearestTime becomes "08:15".
     */
    private void trackNearest(String time) {
        if(nearestRelative >= 0) {
            if(nearestOffset < 0) {
                nearestOffset = nearestRelative;
                nearestTime = time;
            } else {
                if(nearestOffset > nearestRelative) {
                    nearestOffset = nearestRelative;
                    nearestTime = time;
                } else if (nearestOffset == nearestRelative){
                    if(!TextUtils.isEmpty(nearestTime)) {
                        String temp[] = time.split(":");
                        String temp2[] = nearestTime.split(":");
                        if(Integer.valueOf(temp2[0]) > Integer.valueOf(temp[0])) {
                            nearestTime = time;
                        } else if(Integer.valueOf(temp2[0]) == Integer.valueOf(temp[0])) {
                            if(Integer.valueOf(temp2[1]) > Integer.valueOf(temp[1])) {
                                nearestTime = time;
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * If the template string is empty the method returns and leaves the current text as it is. It
     * otherwise builds the label from the nearest match found in the list.
     */
    private void updateNextSchedule(ArrayList<Sched> schedList) {
        String dueInTime = MultiLangBuilder.getInstance().getString("lang_200325_143614_HtiM");
        if (TextUtils.isEmpty(dueInTime))
            return;

        String hour = "";
        String minute = "";
        String time = "";
        int nearestDay = -1;
        int nearestDayOffset = 0;
        String nearestMin = null;
        Calendar current = Calendar.getInstance();
        // DAY_OF_WEEK counts Sunday as 1, so day runs from 0 for Sunday to 6 for Saturday, which
        // is the character order used to read the repeat mask.
        int day = current.get(Calendar.DAY_OF_WEEK) - 1;
        nearestOffset = -1;
        nearestTime = null;
        nearestRelative = -1;
        for (int i = 0; i < schedList.size(); i++) {
            Sched mSched = schedList.get(i);
            // A leading zero below 10 gives the form "HH:MM", which the comparisons later split on
            // ':'.
            if (mSched.getHour() < 10 && mSched.getHour() >= 0) {
                hour = "0" + mSched.getHour();
            } else {
                hour = "" + mSched.getHour();
            }
            if (mSched.getMinute() < 10 && mSched.getMinute() >= 0) {
                minute = ":0" + mSched.getMinute();
            } else {
                minute = ":" + mSched.getMinute();
            }
            time = hour + minute;

            String temp = mSched.getRepeat();
            // The weekly repeat mask is doubled so the scan can wrap past the end of the week
            String tempDoubledWeek = temp + temp;
            if (!TextUtils.isEmpty(temp)) {
                // An all-zero mask is handled as a one-off time: today if it is still ahead,
                // otherwise tomorrow.
                if(temp.equalsIgnoreCase("0000000")) {
                    nearestRelative = 0;
                    int ncmp = compareToNow(current, mSched);
                    if(ncmp == -1) {
                        nearestRelative = 1;
                    }
                    trackNearest(time);
                } else {
                    // day is at most 6, so idx stops at 13, the last character of the 14-character
                    // doubled mask. idx == day + 7 is the same weekday one week later.
                    for (int idx = day; idx <= (day + 7); idx += 1) {
                        if (tempDoubledWeek.charAt(idx) == '1') {
                            int idxcmp = idx % 7;
                            // Today counts only on the first pass (idx == day) and only while its
                            // time is ahead. At idx == day + 7 the same weekday drops to the
                            // weekday branch with offset 7, so a time that has already passed
                            // today shows up next week.
                            if (day == idxcmp && day == idx) {
                                int ncmp = compareToNow(current, mSched);
                                if (ncmp == 1) {
                                    nearestRelative = 0;
                                    trackNearest(time);
                                }
                            } else if (((day + 1) % 7) == idxcmp) {
                                nearestRelative = 1;
                                trackNearest(time);
                            } else if (((day + 2) % 7) == idxcmp) {
                                nearestRelative = 2;
                                trackNearest(time);
                            } else {
                                // Sunday is stored as 7 in this branch. Example: on Wednesday (day
                                // 3) with mask "0100000", index 8 of the doubled mask is '1',
                                // idxcmp is 1 and the offset is 5, so nearestDay becomes 1 and
                                // nearestMin takes this time.
                                if (idxcmp == 0) {
                                    idxcmp = 7;
                                }
                                int offset = idx - day;
                                // A smaller offset takes over, and on the same weekday an earlier
                                // time replaces only nearestMin.
                                if (nearestDay < 0 || nearestDayOffset > offset) {
                                    nearestDayOffset = offset;
                                    nearestMin = time;
                                    nearestDay = idxcmp;
                                } else if (nearestDay == idxcmp) {
                                    if (!TextUtils.isEmpty(nearestMin)) {
                                        String temp2[] = nearestMin.split(":");
                                        if (Integer.valueOf(temp2[0]) > mSched.getHour() ||
                                                ((Integer.valueOf(temp2[0]) == mSched.getHour()) && (Integer.valueOf(temp2[1]) > mSched.getMinute()))) {
                                            nearestMin = time;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // nearestOffset is set only through trackNearest, so any hit within two days wins over a
        // later weekday.
        if (nearestOffset == 0) {
            dueInTime = dueInTime.replace("[time]", MultiLangBuilder.getInstance().getString("today") + " " + nearestTime);
        } else if (nearestOffset == 1) {
            dueInTime = dueInTime.replace("[time]", MultiLangBuilder.getInstance().getString("lang_200325_143629_28H6") + nearestTime);
        } else if (nearestOffset == 2) {
            dueInTime = dueInTime.replace("[time]", MultiLangBuilder.getInstance().getString("lang_200325_143629_ZnYh") + nearestTime);
        } else {
            // Sunday reaches this point as 7.
            if (nearestDay == 0 || nearestDay == 7) {
                nearestMin = MultiLangBuilder.getInstance().getString("common_Sunday") + nearestMin;
            } else if (nearestDay == 1) {
                nearestMin = MultiLangBuilder.getInstance().getString("common_Monday") + nearestMin;
            } else if (nearestDay == 2) {
                nearestMin = MultiLangBuilder.getInstance().getString("common_Tuesday") + nearestMin;
            } else if (nearestDay == 3) {
                nearestMin = MultiLangBuilder.getInstance().getString("common_Wednesday") + nearestMin;
            } else if (nearestDay == 4) {
                nearestMin = MultiLangBuilder.getInstance().getString("common_Thursday") + nearestMin;
            } else if (nearestDay == 5) {
                nearestMin = MultiLangBuilder.getInstance().getString("common_Friday") + nearestMin;
            } else if (nearestDay == 6) {
                nearestMin = MultiLangBuilder.getInstance().getString("common_Saturday") + nearestMin;
            }
            // When no weekday was found nearestMin is still null and the template keeps its
            // placeholder.
            if (!TextUtils.isEmpty(nearestMin)) {
                dueInTime = dueInTime.replace("[time]", nearestMin);
            }
        }

        // A placeholder that is still present means no schedule matched, so the text is cleared
        // instead of showing the raw template.
        if (dueInTime != null && dueInTime.contains("[time]")) {
            nextSchedText.setText("");
        } else {
            nextSchedText.setText(dueInTime);
        }
    }

    private void initViews() {
        titleView = owner.getView().findViewById(R.id.sched_title);
        nextSchedText = owner.getView().findViewById(R.id.next_sched);

        // A tap anywhere on the card opens the schedule list through onClick.
        owner.getView().findViewById(R.id.sched_main_lay).setOnClickListener(this);

        titleView.setText(MultiLangBuilder.getInstance().getString("lang_200325_143614_726n"));
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.sched_loadingView;
    }

    @Override
    protected void onReload() {
        controller.sendCommand(CmdType.CMD_REFRESH_SCHED);
    }

    @Override
    public void bindData(Object data) {
        // The cast is unchecked, and the list passed in is changed in place: disabled entries are
        // removed and the rest are sorted.
        ArrayList<Sched> schedList = (ArrayList<Sched>) data;
        if (schedList != null && schedList.size() != 0) {
            // Disabled schedules (enable 0) are collected during the loop and removed afterwards,
            // so the indexed loop never sees the list shrink.
            ArrayList<Sched> disabled = new ArrayList<>();
            for (int i = 0; i < schedList.size(); i++) {
                Sched mSched = schedList.get(i);
                if (mSched.getEnable() == 0) {
                    disabled.add(mSched);
                }
            }
            schedList.removeAll(disabled);
            // Orders the schedules by hour and then by minute, earliest first, and equal times
            // compare as 0.
            Collections.sort(schedList, new Comparator<Sched>() {
                @Override
                public int compare(final Sched object1, final Sched object2) {
                    int hour1 = object1.getHour();
                    int hour2 = object2.getHour();
                    int min1 = object1.getMinute();
                    int min2 = object2.getMinute();
                    if ((hour1 <= hour2 && hour1 < hour2) || (hour1 <= hour2 && min1 <= min2 && min1 < min2)) {
                        return -1;
                    } else if (hour1 == hour2 && min1 == min2) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
            if (schedList.size() > 0) {
                // Any exception while the label is built is printed, and the text keeps its
                // previous value.
                try {
                    updateNextSchedule(schedList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                nextSchedText.setText("");
            }
        } else {
            nextSchedText.setText("");
        }
    }

    @Override
    public void setLoadingState(int state) {
        super.setLoadingState(state);
        // State -1 shows the content; any other state hides it and keeps its layout space.
        if (state != -1) {
            owner.getView().findViewById(R.id.sched_lay).setVisibility(View.INVISIBLE);
        } else
            owner.getView().findViewById(R.id.sched_lay).setVisibility(View.VISIBLE);
    }

    public void setController(CommandSender controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // Opens the schedule list; controller must already be set.
        if (v.getId() == R.id.sched_main_lay) {
            controller.sendCommand(CmdType.CMD_SCHED_LIST);
        }
    }
}
