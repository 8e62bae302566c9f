/*
 * Adds to AppInfo a timestamp that reads -1 until setTimestamp is called.
 */
package ch.soltelin.sense;

public class TimestampHolder extends AppInfo {

    private long timestamp = -1;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
