/*
 * Reads line-based records from trimmed text; the name comes from a line starting N:, and every
 * field drops only its leading colon, so N:Ann gives Ann.
 */
package com.miui.barcodescanner.activity;

import java.util.regex.Pattern;

class VCardResultParser extends ResultParser {

    private final static Pattern namePattern = Pattern.compile("[\n]N:.*(\n)");
    private final static Pattern titlePattern = Pattern.compile("(\n)TITLE.*(\n)");

    @Override
    protected int getOffset(Pattern pattern) {
        return 1;
    }

    protected VCardResultParser(String text) {
        super(namePattern, titlePattern, text.trim());
    }
}
