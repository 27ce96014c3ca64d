/*
 * Declares an empty package-private class with no members at all.
 */
package com.xiaomi.miclick.adapter;

class UnusedPlaceholder2 {}
