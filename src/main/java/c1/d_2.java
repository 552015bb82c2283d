/*
 * Implements the cache interface over a DiskLruCache, keyed by the SHA-256 hex of each key, with
 * two files per entry: i() gives index 0 and getData() gives index 1. Snapshots and editors from
 * the cache are wrapped in the nested read and write handles. A null from the cache becomes a null
 * handle.
 */
package c1;

import coil.disk.DiskLruCache;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.coroutines.CoroutineDispatcher;

import okio.ByteString;
import okio.FileSystem;
import okio.Path;

public final class d_2 implements c1.a_2 {
    public static final a_2 e = new a_2(null);
    private final long a;
    private final Path b;
    private final FileSystem c;
    private final DiskLruCache d;

    /**
     * The fields are assigned before the cache is created, because the constructor reads them back
     * through getFileSystem, c and d.
     */
    public d_2(long maxSize, Path directory, FileSystem c, CoroutineDispatcher dispatcher) {
        a = maxSize;
        b = directory;
        this.c = c;
        // The last two arguments are the app version, 1, and the value count, 2, which gives the
        // two files per entry.
        d = new DiskLruCache(getFileSystem(), c(), dispatcher, d(), 1, 2);
    }

    private final String e(String s) {
        // Every key goes through its SHA-256 hex; a and b both apply it, so the same key
        // reaches the same entry.
        return ByteString.Companion.encodeUtf8(s).sha256().hex();
    }

    @Override
    public c1.a_2.c_2 a(String s) {
        DiskLruCache.Snapshot snapshot = d.get(e(s));
        return snapshot != null ? new d_2.c_2(snapshot) : null;
    }

    @Override
    public c1.a_2.b_2 b(String s) {
        DiskLruCache.Editor editor = d.edit(e(s));
        return editor != null ? new d_2.b_2(editor) : null;
    }

    public Path c() {
        return b;
    }

    public long d() {
        return a;
    }

    @Override
    public FileSystem getFileSystem() {
        return c;
    }

    private static final class c_2 implements c1.a_2.c_2 {
        private final DiskLruCache.Snapshot l;

        public c_2(DiskLruCache.Snapshot l) {
            this.l = l;
        }

        @Override
        public d_2.b_2 k() {
            // closeAndEdit releases the snapshot and opens an editor on the same entry, so this
            // read handle must not be used afterward.
            DiskLruCache.Editor editor = l.closeAndEdit();
            return editor != null ? new d_2.b_2(editor) : null;
        }

        @Override
        public void close() {
            l.close();
        }

        @Override
        public Path getData() {
            return l.file(1);
        }

        @Override
        public Path i() {
            return l.file(0);
        }
    }

    private static final class b_2 implements c1.a_2.b_2 {
        private final DiskLruCache.Editor a;

        public b_2(DiskLruCache.Editor editor) {
            a = editor;
        }

        @Override
        public void a() {
            a.abort();
        }

        @Override
        public d_2.c_2 j() {
            // commitAndGet publishes the written files and returns a snapshot of them, or null
            // when the cache returns none.
            DiskLruCache.Snapshot snapshot = a.commitAndGet();
            return snapshot != null ? new d_2.c_2(snapshot) : null;
        }

        @Override
        public Path getData() {
            return a.file(1);
        }

        @Override
        public Path i() {
            return a.file(0);
        }
    }

    public static final class a_2 {
        private a_2() {}

        public a_2(DefaultConstructorMarker marker) {
            this();
        }
    }
}
