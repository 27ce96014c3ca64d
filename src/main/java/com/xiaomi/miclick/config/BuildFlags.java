/*
 * Build-stage flags computed from the fixed literal "DEBUG", so every value is constant. isDebug,
 * and therefore isLoggable, are true, and the others are false.
 */
package com.xiaomi.miclick.config;

public class BuildFlags {
    public static final boolean isDebugHashed = "DEBUG".contains("2A2FE0D7");
    public static final boolean isDebug = "DEBUG".equalsIgnoreCase("DEBUG");
    public static final boolean isTest = "DEBUG".equalsIgnoreCase("TEST");
    public static final boolean isStaging = "DEBUG".equalsIgnoreCase("STAGING");
    /**
     * This comparison is case-sensitive, unlike its neighbours.
     */
    public static final boolean isMaintenance = "DEBUG".equals("MAINTENANCE");
    public static final boolean isPreview = "DEBUG".equalsIgnoreCase("PREVIEW");
    public static final boolean isLoggable;

    static {
        isLoggable = "LOGABLE".equalsIgnoreCase("DEBUG") || isTest || isDebug || isStaging;
    }
}
