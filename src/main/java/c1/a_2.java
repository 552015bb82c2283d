/*
 * Declares a keyed disk cache with separate read and write handles, plus a builder that computes a
 * size limit and creates the d_2 implementation. A read handle can be turned into a write handle,
 * and a committed write into a read handle. Each handle exposes two file paths.
 */
package c1;

import android.os.StatFs;

import java.io.Closeable;
import java.io.File;

import kotlin.ranges.RangesKt;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import okio.FileSystem;
import okio.Path;

public interface a_2 {
    c_2 a(String key);

    b_2 b(String key);

    FileSystem getFileSystem();

    interface c_2 extends Closeable {
        Path getData();

        Path i();

        b_2 k();
    }

    interface b_2 {
        void a();

        Path getData();

        Path i();

        c_2 j();
    }

    final class a_3 {
        private Path a;
        private long f;
        private FileSystem b = FileSystem.SYSTEM;
        private double c = 0.02;
        private long d = 10485760L;
        private long e = 262144000L;
        private CoroutineDispatcher g = Dispatchers.getIO();

        /**
         * The directory must first be set through b or c, or building throws.
         */
        public final a_2 a() {
            Path directory = a;
            if (directory == null) {
                throw new IllegalStateException("directory == null");
            }
            long maxSize;
            // With c positive, the limit is a share of the directory's volume. With c at 0.02, a
            // 1,000,000,000-byte volume gives 20,000,000, which lies between d and e and is kept.
            // If StatFs throws, the lower bound d is used instead. With c zero or below, the fixed
            // size f applies.
            if (c > 0.0) {
                try {
                    StatFs stats = new StatFs(directory.toFile().getAbsolutePath());
                    // share of the volume size, clamped between the two limits
                    maxSize = RangesKt.coerceIn((long) (c * stats.getBlockCountLong() * stats.getBlockSizeLong()), d, this.e);
                } catch (Exception e) {
                    maxSize = d;
                }
            } else {
                maxSize = f;
            }
            return new d_2(maxSize, directory, b, g);
        }

        public final a_3 b(File file) {
            return c(Path.get(file));
        }

        public final a_3 c(Path directory) {
            a = directory;
            return this;
        }
    }
}
