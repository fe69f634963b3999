// Stand-in for the tracking service's log levels.
package com.base.trackingdata.constants;

public enum LogLevel {
    normal(1), important(2);

    private final int level;

    LogLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
