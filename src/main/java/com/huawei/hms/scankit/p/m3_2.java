/*
 * Converts a string into a run of codeword characters by passing a shared o2_2 context through six
 * mode encoders, chosen by index. It switches encoder whenever the context reports a new mode,
 * then appends a terminator and pad codewords up to the capacity read from the context. The
 * lookahead a(CharSequence,int,int) gives each mode a fractional cost for the upcoming characters
 * and picks the cheapest, using the character-class predicates in this class; the encoder n calls
 * it to decide when to leave mode 5. a(char) builds a hex message from a character and throws it
 * as an IllegalArgumentException.
 */
package com.huawei.hms.scankit.p;

import java.util.Arrays;

public final class m3_2 {

    /**
     * The mode number is an index into encoders, and index 5 is n, whose a() returns 5. Encoding
     * starts in mode 0.
     */
    public static String a(String src, h6_2 shapeHint, b2_2 minSize, b2_2 maxSize) {
        l2_2[] encoders = new l2_2[]{
                new b_2(),
                new b0_2(),
                new j6_2(),
                new h7_2(),
                new i2_2(),
                new n()
        };
        o2_2 context = new o2_2(src);
        context.a(shapeHint);
        context.a(minSize, maxSize);
        // Each prefix/suffix branch writes one header codeword, calls context.a(2) and moves the
        // position f forward by 7.
        if (src.startsWith("") && src.endsWith("")) {
            context.a((char) 236);
            context.a(2);
            context.f += 7;
        } else if (src.startsWith("") && src.endsWith("")) {
            context.a((char) 237);
            context.a(2);
            context.f += 7;
        }

        int encodingMode = 0;

        while (context.i()) {
            // The bounds check keeps an out-of-range mode from indexing past the six encoders.
            if (encodingMode >= 0 && encodingMode < 6) {
                encoders[encodingMode].a(context);
            }
            // A non-negative context.e() is a mode switch. The new mode is adopted before
            // context.j() is called, so the next pass uses the new encoder.
            if (context.e() >= 0) {
                encodingMode = context.e();
                context.j();
            }
        }

        int codewordCount = context.a();
        context.l();
        int dataCapacity = context.g().a();
        // The 0xFE terminator is written only when codewords are still below capacity and the last
        // mode is not 0, 4 or 5.
        if (codewordCount < dataCapacity && encodingMode != 0 && encodingMode != 5 && encodingMode != 4) {
            context.a('\u00fe');
        }
        // Fill the remaining capacity with pad codewords
        StringBuilder codewords = context.b();
        // The first pad is a plain 0x81. Each later pad is scrambled by a(char,int) using its
        // 1-based position.
        if (codewords.length() < dataCapacity) {
            codewords.append('\u0081');
        }
        while (codewords.length() < dataCapacity) {
            codewords.append(a('\u0081', codewords.length() + 1));
        }
        return context.b().toString();
    }

    private static char a(char codeword, int codewordPosition) {
        // Example: position 3 gives 3*149 = 447, 447 % 253 = 194, plus 1 is 195, and 129 + 195 =
        // 324. That exceeds 254, so the result is 324 - 254 = 70.
        int temp = codeword + (codewordPosition * 149 % 253 + 1);
        return (char) (temp > 254 ? temp - 254 : temp);
    }

    /**
     * Matches ASCII digits '0' through '9'.
     */
    static boolean b(char c) {
        return c >= 48 && c <= 57;
    }

    static boolean c(char c) {
        // Matches codes 128 to 255, which every mode except 5 costs more to encode.
        return c >= 128 && c <= 255;
    }

    private static boolean d(char c) {
        // The predicates d, e, f and g give the cheap character sets used in the cost sums for
        // modes 1, 4, 2 and 3 respectively.
        return c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z');
    }

    private static boolean e(char c) {
        return c >= ' ' && c <= '^';
    }

    private static boolean f(char c) {
        return c == ' ' || (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z');
    }

    private static boolean g(char c) {
        return i(c) || c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z');
    }

    private static boolean i(char c) {
        return c == 13 || c == '*' || c == '>';
    }

    private static boolean h(char c) {
        // Returns false for every char, so mode 5 always gains exactly 1.0 per character.
        return false;
    }

    /**
     * Counts consecutive digits from index i. For "12a" at 0 it returns 2; at an index at or past
     * the end it returns 0.
     */
    public static int a(CharSequence charSequence, int i) {
        int length = charSequence.length();
        int count = 0;
        if (i < length) {
            char c = charSequence.charAt(i);
            while (b(c) && i < length) {
                count++;
                i++;
                if (i < length) {
                    c = charSequence.charAt(i);
                }
            }
        }
        return count;
    }

    /**
     * Estimates the cheapest mode for the text from startPos. Past the end of the text it keeps
     * currentMode.
     */
    static int a(CharSequence charSequence, int startPos, int currentMode) {
        if (startPos >= charSequence.length()) {
            return currentMode;
        }
        float[] charCounts;
        if (currentMode == 0) {
            // The current mode starts at 0 and the others carry a switch overhead: 1 each from
            // mode 0, or 2 each from any other mode, with mode 5 a further quarter higher.
            charCounts = new float[]{0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.25f};
        } else {
            charCounts = new float[]{1.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.25f};
            charCounts[currentMode] = 0.0f;
        }
        int charsProcessed = 0;
        while (true) {
            int position = startPos + charsProcessed;
            // Once the input is exhausted, mode 0 wins if it ties for the minimum. Otherwise a
            // unique minimum is chosen in the order 5, 4, 2, 3, and the fallback is 1.
            if (position == charSequence.length()) {
                byte[] mins = new byte[6];
                int[] intCharCounts = new int[6];
                int min = a(charCounts, intCharCounts, Integer.MAX_VALUE, mins);
                int minCount = a(mins);
                try {
                    if (y6_2.a(intCharCounts, 0) && intCharCounts[0] == min) {
                        return 0;
                    }
                    if (minCount == 1 && y6_2.a(mins, 5) && mins[5] > 0) {
                        return 5;
                    }
                    if (minCount == 1 && y6_2.a(mins, 4) && mins[4] > 0) {
                        return 4;
                    }
                    if (minCount == 1 && y6_2.a(mins, 2) && mins[2] > 0) {
                        return 2;
                    }
                    if (minCount == 1 && y6_2.a(mins, 3) && mins[3] > 0) {
                        return 3;
                    }
                    return 1;
                } catch (ArrayIndexOutOfBoundsException e) {
                    throw e;
                }
            } else {
                char c = charSequence.charAt(position);
                charsProcessed++;
                // In mode 0 a digit adds 0.5, and any other character first rounds the count up.
                // For example, one digit gives 0.5, then a letter gives ceil(0.5) + 1 = 2.
                if (b(c)) {
                    charCounts[0] = charCounts[0] + 0.5f;
                } else if (c(c)) {
                    charCounts[0] = ((float) Math.ceil(charCounts[0])) + 2.0f;
                } else {
                    charCounts[0] = ((float) Math.ceil(charCounts[0])) + 1.0f;
                }
                if (1 < charCounts.length) {
                    if (d(c)) {
                        charCounts[1] = charCounts[1] + 0.6666667f;
                    } else if (c(c)) {
                        charCounts[1] = charCounts[1] + 2.6666667f;
                    } else {
                        charCounts[1] = charCounts[1] + 1.3333334f;
                    }
                }
                if (2 < charCounts.length) {
                    if (f(c)) {
                        charCounts[2] = charCounts[2] + 0.6666667f;
                    } else if (c(c)) {
                        charCounts[2] = charCounts[2] + 2.6666667f;
                    } else {
                        charCounts[2] = charCounts[2] + 1.3333334f;
                    }
                }
                if (3 < charCounts.length) {
                    if (g(c)) {
                        charCounts[3] = charCounts[3] + 0.6666667f;
                    } else if (c(c)) {
                        charCounts[3] = charCounts[3] + 4.3333335f;
                    } else {
                        charCounts[3] = charCounts[3] + 3.3333333f;
                    }
                }
                if (4 < charCounts.length) {
                    if (e(c)) {
                        charCounts[4] = charCounts[4] + 0.75f;
                    } else if (c(c)) {
                        charCounts[4] = charCounts[4] + 4.25f;
                    } else {
                        charCounts[4] = charCounts[4] + 3.25f;
                    }
                }
                if (5 < charCounts.length) {
                    if (h(c)) {
                        charCounts[5] = charCounts[5] + 4.0f;
                    } else {
                        charCounts[5] = charCounts[5] + 1.0f;
                    }
                }
                // No decision is made until at least four characters have been scanned.
                if (charsProcessed >= 4) {
                    int[] intCharCounts = new int[6];
                    byte[] mins = new byte[6];
                    a(charCounts, intCharCounts, Integer.MAX_VALUE, mins);
                    int minCount = a(mins);
                    try {
                        // Example: from mode 0, "1234" yields counts 2, 3.67, 3.67, 3.67, 4 and
                        // 5.25. These round to 2, 4, 4, 4, 4 and 6, and mode 0 is strictly lowest,
                        // so 0 is returned.
                        if (intCharCounts[0] < intCharCounts[5] && intCharCounts[0] < intCharCounts[1] && intCharCounts[0] < intCharCounts[2] && intCharCounts[0] < intCharCounts[3] && intCharCounts[0] < intCharCounts[4]) {
                            return 0;
                        }
                        // Mode 5 wins if it beats mode 0 outright, or if none of modes 1 to 4 ties
                        // for the minimum.
                        if (intCharCounts[5] < intCharCounts[0] || mins[1] + mins[2] + mins[3] + mins[4] == 0) {
                            return 5;
                        }
                        if (minCount == 1 && mins[4] > 0) {
                            return 4;
                        }
                        if (minCount == 1 && mins[2] > 0) {
                            return 2;
                        }
                        if (minCount == 1 && mins[3] > 0) {
                            return 3;
                        }
                        // Mode 1 must beat modes 0, 2, 4 and 5 by more than one whole count.
                        if (intCharCounts[1] + 1 < intCharCounts[0] && intCharCounts[1] + 1 < intCharCounts[5] && intCharCounts[1] + 1 < intCharCounts[4] && intCharCounts[1] + 1 < intCharCounts[2]) {
                            if (intCharCounts[1] < intCharCounts[3]) {
                                return 1;
                            }
                            if (intCharCounts[1] == intCharCounts[3]) {
                                // On a tie with mode 3, scan ahead from one past the current
                                // position. An i() character before any non-g() character picks
                                // mode 3; otherwise mode 1 is picked.
                                for (int next = (startPos + charsProcessed) + 1; next < charSequence.length(); next++) {
                                    char nextChar = charSequence.charAt(next);
                                    if (i(nextChar)) {
                                        return 3;
                                    }
                                    if (!g(nextChar)) {
                                        break;
                                    }
                                }
                                return 1;
                            }
                        }
                    } catch (ArrayIndexOutOfBoundsException e) {
                        throw e;
                    }
                }
            }
        }
    }

    /**
     * Rounds each cost up and flags every index equal to the minimum, clearing the flags whenever
     * a smaller value appears. Example: 2, 4, 4, 4, 4, 6 returns 2 with only index 0 flagged.
     */
    private static int a(float[] charCounts, int[] intCharCounts, int min, byte[] mins) {
        Arrays.fill(mins, (byte) 0);
        for (int index = 0; index < 6; index++) {
            int current = (int) Math.ceil(charCounts[index]);
            intCharCounts[index] = current;
            if (min > current) {
                Arrays.fill(mins, (byte) 0);
                min = current;
            }
            if (min == current) {
                mins[index]++;
            }
        }
        return min;
    }

    /**
     * Sums the flags, giving the number of modes tied at the minimum.
     */
    private static int a(byte[] mins) {
        int sum = 0;
        for (int index = 0; index < 6; index++) {
            sum += mins[index];
        }
        return sum;
    }

    /**
     * Always throws. The hex form is left-padded to four digits, so 0xE9 becomes "00e9".
     */
    static void a(char c) {
        String hex = Integer.toHexString(c);
        String padded = "0000".substring(0, 4 - hex.length()) + hex;
        try {
            throw new IllegalArgumentException("" + c + "" + padded + "");
        } catch (Exception e) {
            throw e;
        }
    }
}
