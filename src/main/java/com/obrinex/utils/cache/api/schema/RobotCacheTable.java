/*
 * Describes the robot_cache table: its five columns, a newest-first sort on create time, and the
 * create statement built from those columns.
 */
package com.obrinex.utils.cache.api.schema;

import logging.Logger;
import com.obrinex.utils.dora.sqlite.core.bean.Column;
import com.obrinex.utils.dora.sqlite.core.bean.TableSchema;

public class RobotCacheTable implements TableSchema {
    private static final String TAG = "a";

    @Override
    public String getOrderBy() {
        return Column.CREATE.getName() + " desc";
    }

    /**
     * ID is written first as an autoincrement primary key, so the loop starts at index 1, and the
     * last column gets no trailing comma. With five columns, i runs from 1 to 4, and only i = 4
     * uses the bare format before the closing parenthesis.
     */
    @Override
    public String getCreateSql() {
        StringBuffer buf = new StringBuffer();

        buf.append("create table if not exists ");
        buf.append(tableName());
        buf.append(" (");
        // id
        buf.append(
                String.format(
                        "%s %s primary key autoincrement, ",
                        Column.ID.getName(),
                        Column.ID.getSQLType()));
        // other columns
        for (int i = 1; i < getColumns().length; i++) {
            String temp = "%s %s, ";
            if (i == getColumns().length - 1) {
                temp = "%s %s";
            }

            buf.append(
                    String.format(
                            temp,
                            getColumns()[i].getName(),
                            getColumns()[i].getSQLType()));
        }
        buf.append(");");
        Logger.debug(TAG, buf.toString());

        return buf.toString();
    }

    @Override
    public Column[] getColumns() {
        return new Column[]{
                Column.ID, Column.ROBOT, Column.NAME,
                Column.DETAIL, Column.CREATE
        };
    }

    @Override
    public String tableName() {
        return "robot_cache";
    }
}
