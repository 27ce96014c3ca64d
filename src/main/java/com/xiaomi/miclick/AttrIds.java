/*
 * Declares an empty final class with no fields or methods.
 */
package com.xiaomi.miclick;

public final class AttrIds
{
}
