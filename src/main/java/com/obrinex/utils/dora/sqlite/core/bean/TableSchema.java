package com.obrinex.utils.dora.sqlite.core.bean;

/** A table of the cache: its name, columns, creating SQL and row order. */
public interface TableSchema {

    String tableName();

    Column[] getColumns();

    String getCreateSql();

    String getOrderBy();

    default Column[] columns() {
        return getColumns();
    }

    default String createSql() {
        return getCreateSql();
    }

    default String createTableSql() {
        return getCreateSql();
    }

    default String orderBy() {
        return getOrderBy();
    }
}
