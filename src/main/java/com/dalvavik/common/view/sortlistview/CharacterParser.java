package com.dalvavik.common.view.sortlistview;

import java.nio.charset.Charset;

/**
 * Gives the pinyin initial of each Chinese character. The first level of GB2312 is in pinyin
 * order, so the initial follows from the character's GB2312 position; other characters give "#".
 */
public class CharacterParser {
    /**
     * 24 bounds for 23 letters: entry i starts LETTERS[i] and entry i+1 ends it, so both arrays
     * must change together.
     */
    private static final int[] BOUNDS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * No i, u or v; its length must stay one less than BOUNDS.
     */
    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
    private static final Charset GB2312 = Charset.forName("GB2312");
    private static CharacterParser instance;

    public static CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * One output character per input character: ASCII is lower-cased, others become an initial or
     * '#'. Null input throws.
     */
    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            sb.append(initial(chs.charAt(i)));
        }
        return sb.toString();
    }

    private char initial(char c) {
        if (c < 128) {
            return Character.toLowerCase(c);
        }
        // A character GB2312 cannot hold encodes as a single replacement byte and so ends up as
        // '#'.
        byte[] b = String.valueOf(c).getBytes(GB2312);
        if (b.length == 2) {
            // Row*100+column from two bytes, each minus 160: bytes 0xB0 0xA1 give 16*100+1 = 1601.
            int code = ((b[0] & 0xff) - 160) * 100 + (b[1] & 0xff) - 160;
            for (int i = 0; i < LETTERS.length(); i++) {
                // Codes outside 1601..5589 match no range and give '#'.
                if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) {
                    return LETTERS.charAt(i);
                }
            }
        }
        return '#';
    }
}
