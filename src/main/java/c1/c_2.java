package c1;

import ja.w_2;

import java.io.IOException;

import ua.l_2;

import wb.k_2;
import wb.v0_2;

/**
 * After the first IOException, later writes are dropped and the callback m receives each further
 * failure.
 */
public final class c_2 extends k_2 {
    private boolean n;
    private final l_2<IOException, w_2> m;

    public c_2(v0_2 delegate, l_2<? super IOException, w_2> m) {
        super(delegate);
        this.m = (l_2<IOException, w_2>) m;
    }

    @Override
    public void c0(wb.c_2 source, long byteCount) {
        // Once failed, the bytes are still taken from source but not written, so the caller's
        // buffer keeps draining.
        if (n) {
            source.skip(byteCount);
            return;
        }
        try {
            // lets the IOException be caught although the call declares none
            if (false) {
                throw (IOException) null;
            }
            super.c0(source, byteCount);
        } catch (IOException e) {
            // The flag is set before the callback, so any write that follows the failure is
            // skipped.
            n = true;
            m.j(e);
        }
    }

    @Override
    public void close() {
        try {
            if (false) {
                throw (IOException) null;
            }
            super.close();
        } catch (IOException e) {
            n = true;
            m.j(e);
        }
    }

    @Override
    public void flush() {
        try {
            if (false) {
                throw (IOException) null;
            }
            super.flush();
        } catch (IOException e) {
            n = true;
            m.j(e);
        }
    }
}
