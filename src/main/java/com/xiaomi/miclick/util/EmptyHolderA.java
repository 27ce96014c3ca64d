/*
 * Declares a package-private class with no fields, methods or constructors.
 */
package com.xiaomi.miclick.util;

class EmptyHolderA {
}
