/*
 * Pulls single-line contact fields out of decoded text with regular expressions. Subclasses supply
 * the name and title patterns and how many leading characters of the matched value to drop; parse
 * picks the subclass by type.
 */
package com.miui.barcodescanner.activity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ResultParser {
    private Pattern namePattern;
    private Pattern titlePattern;
    private String text;

    /**
     * Each pattern matches one whole line starting with the key, so a field on the first line, or
     * on a last line with no closing newline, is not found.
     */
    public final static Pattern nicknamePattern = Pattern.compile("(\n)NICKNAME.*(\n)");
    public final static Pattern telPattern = Pattern.compile("(\n)TEL.*(\n)");
    public final static Pattern orgPattern = Pattern.compile("(\n)ORG.*(\n)");
    public final static Pattern emailPattern = Pattern.compile("(\n)EMAIL.*(\n)");
    public final static Pattern urlPattern = Pattern.compile("(\n)URL.*(\n)");
    public final static Pattern adrPattern = Pattern.compile("(\n)ADR.*(\n)");
    public final static Pattern bdayPattern = Pattern.compile("(\n)BDAY.*(\n)");
    public final static Pattern notePattern = Pattern.compile("(\n)NOTE.*(\n)");

    protected ResultParser(Pattern namePattern, Pattern titlePattern, String text) {
        this.namePattern = namePattern;
        this.titlePattern = titlePattern;
        this.text = text;
    }

    public String extractField(Pattern pattern) {
        String value = "";
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            String str = matcher.group();
            matcher = Pattern.compile(":.*(\n)").matcher(str);
            if(matcher.find()){
                str = matcher.group().trim();
                str = str.substring(getOffset(pattern));
                value = str;
            }
        }
        return value;
    }

    // Number of leading characters to skip in the matched ":..." part
    protected abstract int getOffset(Pattern pattern);

    public Pattern getNamePattern() {
        return namePattern;
    }

    public Pattern getTitlePattern() {
        return titlePattern;
    }

    public static ResultParser parse(String text, int type) {
        ResultParser result = null;
        // Records end their lines with CRLF by standard; the patterns expect a bare newline.
        text = text.replace("\r\n", "\n");
        if (type == 1) {
            result = new VCardResultParser(text);
        } else if (type == 2) {
            // Semicolons become newlines so each field sits on its own line where the shared line
            // patterns can match it.
            text = text.replace(";", "\n");
            result = new SemicolonResultParser(text);
        }
        return result;
    }

}
