package c1;

import ab.g_2;

import android.os.StatFs;

import eb.b0_2;
import eb.t0_2;

import java.io.Closeable;
import java.io.File;

import wb.i_2;
import wb.o0_2;

public interface a_2 {
    c_2 a(String key);

    b_2 b(String key);

    i_2 getFileSystem();

    interface c_2 extends Closeable {
        o0_2 getData();

        o0_2 i();

        b_2 k();
    }

    interface b_2 {
        void a();

        o0_2 getData();

        o0_2 i();

        c_2 j();
    }

    final class a_3 {
        private o0_2 a;
        private long f;
        private i_2 b = i_2.b;
        private double c = 0.02;
        /**
         * d is 10485760 bytes (10 × 1024 × 1024 = 10 MiB); it also serves as the fallback size.
         */
        private long d = 10485760L;
        /**
         * e is 262144000 bytes (250 × 1024 × 1024 = 250 MiB).
         */
        private long e = 262144000L;
        private b0_2 g = t0_2.b();

        public final a_2 a() {
            o0_2 directory = a;
            // A directory must be set through b or c before building.
            if (directory == null) {
                throw new IllegalStateException("directory == null");
            }
            long maxSize;
            if (c > 0.0) {
                try {
                    StatFs stats = new StatFs(directory.toFile().getAbsolutePath());
                    // share of the volume size, clamped between the two limits
                    maxSize = g_2.i((long) (c * stats.getBlockCountLong() * stats.getBlockSizeLong()), d, this.e);
                } catch (Exception e) {
                    // If the volume cannot be queried, the cache size drops to d.
                    maxSize = d;
                }
            } else {
                // When the share c is 0 or less, the fixed size f is used instead; f defaults to
                // 0.
                maxSize = f;
            }
            return new d_2(maxSize, directory, b, g);
        }

        public final a_3 b(File file) {
            return c(o0_2.a_2.d(o0_2.m, file, false, 1, null));
        }

        public final a_3 c(o0_2 directory) {
            a = directory;
            return this;
        }
    }
}
