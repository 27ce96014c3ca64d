/*
 * Declares an empty package-private class with no fields, methods or constructors.
 */
package com.xiaomi.miclick.user;

class UserPlaceholder {
}
