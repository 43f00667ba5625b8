package com.obrinex.utils.dora.sqlite.core.bean;

/** The columns of the robot cache table: name, Java type and SQL type of each. */
public enum Column {
    ID("id", Integer.class, "integer"),
    ROBOT("robot", String.class, "text"),
    NAME("name", String.class, "text"),
    DETAIL("detail", String.class, "text"),
    CREATE("create_time", Long.class, "integer");

    private final String name;
    private final Class<?> type;
    private final String sqlType;

    Column(String name, Class<?> type, String sqlType) {
        this.name = name;
        this.type = type;
        this.sqlType = sqlType;
    }

    public String getName() {
        return name;
    }

    public Class<?> getType() {
        return type;
    }

    public String getSQLType() {
        return sqlType;
    }
}
