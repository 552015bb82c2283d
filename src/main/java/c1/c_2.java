/*
 * Wraps a sink so that the first IOException from write, flush or close goes to the callback
 * instead of being thrown. After that failure, later writes are discarded.
 */
package c1;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

public final class c_2 extends ForwardingSink {
    private boolean n;
    private final Function1<IOException, Unit> m;

    public c_2(Sink delegate, Function1<? super IOException, Unit> m) {
        super(delegate);
        this.m = (Function1<IOException, Unit>) m;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        // After a failure the bytes are still consumed from source through skip, so the caller's
        // buffer drains as if it had been written.
        if (n) {
            source.skip(byteCount);
            return;
        }
        try {
            // lets the IOException be caught although the call declares none
            if (false) {
                throw (IOException) null;
            }
            super.write(source, byteCount);
        } catch (IOException e) {
            // The flag is set before the callback runs, so any write made from inside the callback
            // is already discarded.
            n = true;
            m.invoke(e);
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
            m.invoke(e);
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
            m.invoke(e);
        }
    }
}
