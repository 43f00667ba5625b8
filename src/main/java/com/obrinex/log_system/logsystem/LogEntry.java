/*
 * Plain data holder for one log record with eleven fields. The two short constructors stamp the
 * record at creation: time formatted through LogDaoManager with its DATE_FORMAT, platform
 * "Android", scope "Global", a version value read from UserSession, and the name of the
 * constructing thread. The long constructor copies every field as given, and the no-argument one
 * leaves them all null.
 */
package com.obrinex.log_system.logsystem;

import app.config3.UserSession;

public class LogEntry {
    private String scope;
    private String extra;
    private String content;
    private Long logId;
    private String message;
    private String level;
    private String platform;
    private String threadName;
    private String time;
    private String category;
    private String version;
    public String getScope() {
        return scope;
    }

    public String getExtra() {
        return extra;
    }

    public String getMessage() {
        return message;
    }

    public Long getLogId() {
        return logId;
    }

    public String getLevel() {
        return level;
    }

    public String getPlatform() {
        return platform;
    }

    public String getThreadName() {
        return threadName;
    }

    public String getTime() {
        return time;
    }

    public String getCategory() {
        return category;
    }


    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setLogId(Long logId) {
        this.logId = logId;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public LogEntry(){}

    /**
     * Sets every field except logId, which stays null; content starts empty.
     */
    public LogEntry(String category, String extra, String level, String message){
        this.time = LogDaoManager.formatTime(System.currentTimeMillis(),LogDaoManager.DATE_FORMAT);
        this.category = category;
        this.platform = defaultPlatform();
        this.version = defaultVersion();
        this.threadName = defaultThreadName();
        this.level = level;
        this.message = message;
        this.extra = extra;
        this.content = "";
        this.scope = defaultScope();
    }
    /**
     * Leaves logId, extra and content null and sets level to the empty string.
     */
    public LogEntry(String category, String message){
        this.message = message;
        this.category = category;
        this.time = LogDaoManager.formatTime(System.currentTimeMillis(),LogDaoManager.DATE_FORMAT);
        this.platform = defaultPlatform();
        this.scope = defaultScope();
        this.version = defaultVersion();
        this.threadName = defaultThreadName();
        this.level = "";
    }

    /**
     * Copies each argument unchanged and applies no defaults, so nulls stay null; the parameter
     * order differs from the field order.
     */
    public LogEntry(
            Long logId, String time, String category,String extra, String platform, String scope, String content,
            String version, String threadName, String level, String message
    ) {
        this.logId = logId;
        this.time = time;
        this.category = category;
        this.platform = platform;
        this.version = version;
        this.threadName = threadName;
        this.level = level;
        this.message = message;
        this.extra = extra;
        this.content = content;
        this.scope = scope;
    }

    private String defaultVersion(){
        return UserSession.phone;
    }

    /**
     * Captured at construction, so it names the thread that created the entry, not the one that
     * later stores or sends it.
     */
    private String defaultThreadName(){
        return Thread.currentThread().getName();
    }

    private String defaultPlatform(){
        return "Android";
    }

    private String defaultScope(){
        return "Global";
    }
}
