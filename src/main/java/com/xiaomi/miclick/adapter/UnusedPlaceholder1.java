/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.xiaomi.miclick.adapter;

class UnusedPlaceholder1 {}
