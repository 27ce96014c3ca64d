package com.xiaomi.miclick.model;

/**
 * An empty class with no fields or methods.
 */
public class PlaceholderMarker {
}
