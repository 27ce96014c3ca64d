/*
 * Pairs a two-entry attribute ID array with indices into it: MiPreference_dividerTop, 0, picks
 * 0x7F010000, and MiPreference_dividerBottom, 1, picks 0x7F010001.
 */
package com.xiaomi.miclick;

/**
 * Styleable attribute IDs and indices for MiPreference.
 */
public final class PreferenceStyleables {
    public static final int[] MiPreference = {
        0x7F010000, 0x7F010001
    };
    public static final int MiPreference_dividerTop = 0;
    public static final int MiPreference_dividerBottom = 1;
}
