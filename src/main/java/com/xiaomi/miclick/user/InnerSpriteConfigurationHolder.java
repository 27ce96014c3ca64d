/*
 * The instance is built during class initialization, which the JVM runs once per class loader.
 */
package com.xiaomi.miclick.user;

/**
 * Holds the single instance of InnerSpriteConfiguration.
 */
class InnerSpriteConfigurationHolder {
    public static InnerSpriteConfiguration configuration
            = new InnerSpriteConfiguration();
}
