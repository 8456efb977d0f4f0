package com.jallebex.howismydriving.model;

import java.io.Serializable;

/**
 * One linear-acceleration reading in m/s^2, with its time in wall-clock milliseconds.
 */
public class SensorSample implements Serializable {
    private final float x;
    private final float y;
    private final float z;
    private final long timestamp;

    public SensorSample(float x, float y, float z, long timestamp) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.timestamp = timestamp;
    }
}
