/*
 * Signs the parameters of a server request: the pairs sorted by name with NameValueComparator,
 * joined as name=value&name=value, and hashed with FormatUtil.md5Hex. The result is sent as s.
 */
package com.xiaomi.miclick.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SignatureUtil {

    public static String sign(HashMap<String, String> params) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        Collections.sort(pairs, new NameValueComparator());
        StringBuilder builder = new StringBuilder();
        for (NameValuePair pair : pairs) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(pair.getName()).append('=').append(pair.getValue());
        }
        return FormatUtil.md5Hex(builder.toString());
    }
}
