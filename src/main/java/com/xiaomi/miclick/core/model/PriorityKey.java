/*
 * Map key pairing an integer priority with a string: ordering uses the priority alone, while
 * hashing uses the string.
 */
package com.xiaomi.miclick.core.model;

public class PriorityKey implements Comparable{
    public int priority;
    public String key;

    public PriorityKey(int i, String k) {
        priority = i;
        key = k;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof PriorityKey){
            return key.equals(((PriorityKey)o).key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public int compareTo(Object o) {
        // A TreeMap keyed on this class matches entries by priority only, whatever their keys; any
        // other type compares as -1.
        if (o instanceof PriorityKey){
            return priority - ((PriorityKey)o).priority;
        }
        return -1;
    }
}
