/*
 * Turns characters into values from 0 to 39 and packs each triplet of values into two chars. a
 * encodes each char from context.c() into a shared buffer through c and passes a running count to
 * context.q. Once context.i() is false, it may step back over trailing characters through b. f
 * then flushes whole triplets through g and d and handles the one or two values left over.
 */
package j8;

class c_2 implements g_2 {
    @Override
    public void a(h_2 context) {
        StringBuilder buffer = new StringBuilder();
        while (context.i()) {
            char c = context.c();
            context.f++;

            int newMode = c(c, buffer);

            // Each whole triplet becomes two chars, so a buffer of 7 values holds 2 triplets and
            // gives 4.
            int pos = (buffer.length() / 3) << 1;
            int count = context.a() + pos;
            context.q(count);

            int available = context.g().a() - count;
            if (!context.i()) {
                StringBuilder backup = new StringBuilder();
                // With two leftover values and available not equal to 2, the last character is
                // dropped once.
                if (buffer.length() % 3 == 2 && (available < 2 || available > 2)) {
                    newMode = b(context, buffer, backup, newMode);
                }

                while (buffer.length() % 3 == 1 && ((newMode <= 3 && available != 1) || newMode > 3)) {
                    newMode = b(context, buffer, backup, newMode);
                }
                break;
            }
            if (buffer.length() % 3 == 0 && j_2.n(context.d(), context.f, e()) != e()) {
                context.o(0);
                break;
            }
        }
        f(context, buffer);
    }

    /**
     * Returns how many values it appended: space gives 3, digits 4 to 13, and A to Z 14 to 39, so
     * 'A' is 14. Other ASCII gets a shift of 0, 1 or 2 plus a second value and returns 2; for
     * example, '!' gives 1, 0.
     */
    int c(char c, StringBuilder buffer) {
        if (c == ' ') {
            buffer.append((char) 3);
            return 1;
        }

        if (c >= '0' && c <= '9') {
            buffer.append((char) (c - 48 + 4));
            return 1;
        }
        if (c >= 'A' && c <= 'Z') {
            buffer.append((char) (c - 65 + 14));
            return 1;
        }
        if (c < ' ') {
            buffer.append((char) 0);
            buffer.append(c);
            return 2;
        }
        if (c >= '!' && c <= '/') {
            buffer.append((char) 1);
            buffer.append((char) (c - 33));
            return 2;
        }
        if (c >= ':' && c <= '@') {
            buffer.append((char) 1);
            buffer.append((char) (c - 58 + 15));
            return 2;
        }
        if (c >= '[' && c <= '_') {
            buffer.append((char) 1);
            buffer.append((char) (c - 91 + 22));
            return 2;
        }
        if (c >= '`' && c <= '\u007F') {
            buffer.append((char) 2);
            buffer.append((char) (c - 96));
            return 2;
        }
        // Above DEL, it appends 1 and 30, then the encoding of the char minus 128; for example,
        // 200 gives 1, 30, 21 and returns 3.
        buffer.append((char) 1);
        buffer.append((char) 30);
        return 2 + c((char) (c - 128), buffer);
    }

    public int e() {
        return 1;
    }

    /**
     * Deletes the newMode values encoded last, undoes one context.f increment, and re-encodes the
     * char from context.c() into backup just to return its size.
     */
    private int b(h_2 context, StringBuilder buffer, StringBuilder backup, int newMode) {
        int lastCharSize = newMode;

        int curBase = buffer.length();
        buffer.delete(curBase - lastCharSize, curBase);

        context.f--;
        char last = context.c();
        newMode = c(last, backup);
        context.k();
        return newMode;
    }

    void f(h_2 context, StringBuilder buffer) {
        int pos = (buffer.length() / 3) << 1;
        int available = buffer.length() % 3;

        int count = context.a() + pos;
        context.q(count);
        int codeWords = context.g().a() - count;

        // With two values left, a padding 0 completes the triplet; for example, 5 values become 6
        // and flush as two triplets.
        if (available == 2) {
            buffer.append((char) 0);
            while (buffer.length() >= 3) {
                g(context, buffer);
            }
            if (context.i()) {
                context.r('\u00fe');
            }
        } else if (codeWords == 1 && available == 1) {
            while (buffer.length() >= 3) {
                g(context, buffer);
            }

            if (context.i()) {
                context.r('\u00fe');
            }

            context.f--;
        } else if (available == 0) {
            while (buffer.length() >= 3) {
                g(context, buffer);
            }

            if (codeWords > 0 || context.i()) {
                context.r('\u00fe');
            }
        } else {
            throw new IllegalStateException("Unexpected case. Please report!");
        }
        context.o(0);
    }

    static void g(h_2 context, StringBuilder buffer) {
        context.s(d(buffer, 0));
        buffer.delete(0, 3);
    }

    // Packs three base-40 values into two bytes.
    private static String d(CharSequence buffer, int sourcePosition) {
        int tmp = buffer.charAt(sourcePosition) * 1600;
        tmp += buffer.charAt(sourcePosition + 1) * 40;
        tmp += buffer.charAt(sourcePosition + 2);
        // With the +1 offset the sum runs from 1 to 64000, so c1 is at most 250; values 3, 4, 14
        // give 4975, which splits into 19 and 111.
        tmp += 1;
        char c1 = (char) (tmp / 256);
        char c2 = (char) (tmp % 256);
        return new String(new char[]{c1, c2});
    }
}
