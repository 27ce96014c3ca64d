/*
 * Reads semicolon-separated records after parse turns semicolons into newlines; the name is found
 * after :N:, so A:N:Ann matches as :N:Ann and, with 3 characters dropped, gives Ann.
 */
package com.miui.barcodescanner.activity;

import java.util.regex.Pattern;

class SemicolonResultParser extends ResultParser {

    private final static Pattern namePattern = Pattern.compile(":N:.*(\n)");
    private final static Pattern titlePattern = Pattern.compile("(\n)TIL.*(\n)");

    protected SemicolonResultParser(String text) {
        super(namePattern, titlePattern, text);
    }

    @Override
    protected int getOffset(Pattern pattern) {
        return pattern == namePattern ? 3 : 1;
    }

}
