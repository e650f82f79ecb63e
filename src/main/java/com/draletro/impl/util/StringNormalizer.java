/*
 * Locale.ROOT keeps the lower-casing the same in any device language, so " AB12 " becomes "ab12".
 */
package com.draletro.impl.util;

import java.util.Locale;

public class StringNormalizer {
    /**
     * Trims and lower-cases, so checksums compare as lower-case hex. Null stays null.
     */
    public static String normalize(String s) {
        return s == null ? null : s.trim().toLowerCase(Locale.ROOT);
    }
}
