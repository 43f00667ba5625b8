/*
 * Model for restoring a robot's map from backups. It downloads the backup list, reads it, applies
 * a map info, marks a favorite backup, and reports outcomes to one registered ReplaceMapListener.
 */
package com.obrinex.robot.robot.module.mapmanage.model;

import android.content.Context;

import com.obrinex.robot.robotdata.ecoprotocol.data.BackupMapList;
import com.obrinex.robot.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.robot.robotmanager.RobotListener;

import java.util.List;

public interface ReplaceMapModel extends RobotListener {

    public void downloadBackupList(Context context, String sn);

    public List<BackupMapList> getBackupMapList();

    public void applyMapInfo(RobotMapInfo mapInfo);

    public void setCallback(ReplaceMapListener listener);

    public void updateFavor(Context context, BackupMapList map);
}
