package c1;

import eb.b0_2;

import va.g_2;

import wb.f_2;
import wb.i_2;
import wb.o0_2;

public final class d_2 implements c1.a_2 {
    public static final a_2 e = new a_2(null);
    private final long a;
    private final o0_2 b;
    private final i_2 c;
    private final c1.b_2 d;

    public d_2(long maxSize, o0_2 directory, i_2 c, b0_2 dispatcher) {
        a = maxSize;
        b = directory;
        this.c = c;
        // getFileSystem, c and d read fields assigned above, so those assignments must come first.
        d = new c1.b_2(getFileSystem(), c(), dispatcher, d(), 1, 2);
    }

    private final String e(String s) {
        // Every key goes through f_2.o.d(...).G().q(); a and b both apply it, so the same key
        // reaches the same entry.
        return f_2.o.d(s).G().q();
    }

    @Override
    public c1.a_2.c_2 a(String s) {
        c1.b_2.d_2 snapshot = d.U(e(s));
        // A missing snapshot gives null rather than an empty wrapper.
        return snapshot != null ? new d_2.c_2(snapshot) : null;
    }

    @Override
    public c1.a_2.b_2 b(String s) {
        c1.b_2.b_3 editor = d.T(e(s));
        return editor != null ? new d_2.b_2(editor) : null;
    }

    public o0_2 c() {
        return b;
    }

    public long d() {
        return a;
    }

    @Override
    public i_2 getFileSystem() {
        return c;
    }

    private static final class c_2 implements c1.a_2.c_2 {
        private final c1.b_2.d_2 l;

        public c_2(c1.b_2.d_2 l) {
            this.l = l;
        }

        @Override
        public d_2.b_2 k() {
            c1.b_2.b_3 editor = l.a();
            return editor != null ? new d_2.b_2(editor) : null;
        }

        @Override
        public void close() {
            l.close();
        }

        @Override
        public o0_2 getData() {
            // getData reads index 1 and i reads index 0. The editor wrapper below uses the same
            // mapping.
            return l.b(1);
        }

        @Override
        public o0_2 i() {
            return l.b(0);
        }
    }

    private static final class b_2 implements c1.a_2.b_2 {
        private final c1.b_2.b_3 a;

        public b_2(c1.b_2.b_3 editor) {
            a = editor;
        }

        @Override
        public void a() {
            a.a();
        }

        @Override
        public d_2.c_2 j() {
            c1.b_2.d_2 snapshot = a.c();
            return snapshot != null ? new d_2.c_2(snapshot) : null;
        }

        @Override
        public o0_2 getData() {
            // Same index mapping as the snapshot wrapper: 1 for getData, 0 for i.
            return a.f(1);
        }

        @Override
        public o0_2 i() {
            return a.f(0);
        }
    }

    public static final class a_2 {
        private a_2() {}

        /**
         * The marker argument is ignored; this only delegates to the private constructor.
         */
        public a_2(g_2 marker) {
            this();
        }
    }
}
