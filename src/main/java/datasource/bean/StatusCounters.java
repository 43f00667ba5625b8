/*
 * Holds seven count fields (total, sleep, light, sensor, offline, error and online) together with
 * mode, brightness, temperature and version values. Every field is a boxed Integer read and
 * written directly, and no total is derived here.
 */
package datasource.bean;

public class StatusCounters {

    /**
     * totalCount is stored as given and is not tied to the other counters, so any sum check falls
     * to the caller. For example, totalCount 5 is kept even if onlineCount 3 and offlineCount 4
     * add to 7.
     */
    private Integer totalCount;
    private Integer sleepCount;
    private Integer lightCount;
    private Integer sensorCount;
    private Integer offlineCount;
    private Integer errorCount;

    /**
     * Like the counters, these values are Integers, so an absent value is null rather than 0, and
     * unboxing one without a check throws NullPointerException.
     */
    private Integer mode;
    private Integer brightness;
    private Integer temperature;
    private Integer onlineCount;
    private Integer version;

    public Integer getTotalCount() {
        return totalCount;
    }

    public Integer getSleepCount() {
        return sleepCount;
    }

    public Integer getLightCount() {
        return lightCount;
    }

    public Integer getSensorCount() {
        return sensorCount;
    }

    public Integer getOfflineCount() {
        return offlineCount;
    }

    public Integer getErrorCount() {
        return errorCount;
    }

    public Integer getMode() {
        return mode;
    }

    public Integer getBrightness() {
        return brightness;
    }

    public Integer getTemperature() {
        return temperature;
    }

    public Integer getOnlineCount() {
        return onlineCount;
    }

    public Integer getVersion() {
        return version;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public void setSleepCount(Integer sleepCount) {
        this.sleepCount = sleepCount;
    }

    public void setLightCount(Integer lightCount) {
        this.lightCount = lightCount;
    }

    public void setSensorCount(Integer sensorCount) {
        this.sensorCount = sensorCount;
    }

    public void setOfflineCount(Integer offlineCount) {
        this.offlineCount = offlineCount;
    }

    public void setErrorCount(Integer errorCount) {
        this.errorCount = errorCount;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public void setBrightness(Integer brightness) {
        this.brightness = brightness;
    }

    public void setTemperature(Integer temperature) {
        this.temperature = temperature;
    }

    public void setOnlineCount(Integer onlineCount) {
        this.onlineCount = onlineCount;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
