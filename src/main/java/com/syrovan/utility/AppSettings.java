package com.syrovan.utility;

/**
 * App-wide settings kept for the process.
 */
public class AppSettings {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final AppSettings instance = new AppSettings();

    /** Sort devices by name. */
    public boolean sortEnabled = false;

    public static AppSettings getInstance() {
        return instance;
    }
}
