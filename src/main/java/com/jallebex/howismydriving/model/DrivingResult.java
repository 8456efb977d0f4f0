package com.jallebex.howismydriving.model;

/**
 * The running counts of a drive, as the texts the driving bindings show.
 */
public class DrivingResult {
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;
    public final String fourthValue;

    public DrivingResult(int hardBrakes, int brakes, int hardAccelerations, int accelerations) {
        this.firstValue = String.valueOf(hardBrakes);
        this.secondValue = String.valueOf(brakes);
        this.thirdValue = String.valueOf(hardAccelerations);
        this.fourthValue = String.valueOf(accelerations);
    }
}
