package com.sylavel.weiwei;

/**
 * Holds the version stamped after each log timestamp.
 */
public class LogConfig {

    // Version number written into each log entry
    public static byte version = 5;
}
