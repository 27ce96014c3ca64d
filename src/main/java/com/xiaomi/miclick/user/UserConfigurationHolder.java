/*
 * The instance is built during class initialization, which the JVM runs once.
 */
package com.xiaomi.miclick.user;

/**
 * Holds the single instance of UserConfiguration.
 */
class UserConfigurationHolder {
    public static UserConfiguration configuration = new UserConfiguration();
}
