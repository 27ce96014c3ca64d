/*
 * Holds one contact field: its display label, the pattern that finds it, a contacts mime type, and
 * the value ResultDisplayActivity extracts.
 */
package com.miui.barcodescanner.activity;

import java.util.regex.Pattern;

class ParsedField {
    final ResultDisplayActivity owner;
    public String label;
    public String value;
    public String mimeType;
    public Pattern pattern;

    ParsedField(ResultDisplayActivity owner, String label, String mimeType, Pattern pattern) {
        this.owner = owner;
        this.label = label;
        this.mimeType = mimeType;
        this.pattern = pattern;
    }
}
