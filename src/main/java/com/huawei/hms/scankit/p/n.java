/*
 * Encoder for mode 5. It copies characters from the context until the m3_2 lookahead prefers
 * another mode, puts a length field in front of them, and writes each character to the context
 * after scrambling it by position.
 */
package com.huawei.hms.scankit.p;

final class n implements l2_2 {

    @Override
    public void a(o2_2 context) {
        StringBuilder buffer = new StringBuilder();
        buffer.append('\0');
        while (context.i()) {
            buffer.append(context.c());
            context.f++;
            // When the lookahead chooses a different mode, it calls context.b(0) and stops
            // copying.
            if (m3_2.a(context.d(), context.f, a()) != a()) {
                context.b(0);
                break;
            }
        }
        int dataCount = buffer.length() - 1;
        int lengthFieldSize = 1;
        int currentSize = context.a() + dataCount + lengthFieldSize;
        context.c(currentSize);
        boolean hasSpaceLeft = false;
        if (context.g().a() - currentSize > 0) {
            hasSpaceLeft = true;
        }
        // The length field takes one codeword up to 249, otherwise two
        if (context.i() || hasSpaceLeft) {
            if (dataCount <= 249) {
                buffer.setCharAt(0, (char) dataCount);
            } else if (dataCount > 1555) {
                try {
                    throw new IllegalStateException("Message length not in valid ranges: " + dataCount);
                } catch (Exception e) {
                    throw e;
                }
            } else {
                buffer.setCharAt(0, (char) (249 + (dataCount / 250)));
                buffer.insert(1, (char) (dataCount % 250));
            }
        }
        int length = buffer.length();
        for (int i = 0; i < length; i++) {
            context.a(a(buffer.charAt(i), context.a() + 1));
        }
    }

    public int a() {
        return 5;
    }

    private static char a(char codeword, int codewordPosition) {
        // Example: position 1 and char 10 give 149 % 255 + 1 = 150, so the result is 160. Sums
        // above 255 wrap around by subtracting 256.
        int temp = codeword + ((codewordPosition * 149) % 255) + 1;
        if (temp <= 255) {
            return (char) temp;
        }
        return (char) (temp - 256);
    }
}
