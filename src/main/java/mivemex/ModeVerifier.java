/*
 * Singleton l3_2 check: e(i) accepts i only when ErrorMode.fromNumber(i) is nonzero; BarcodeConfig
 * passes it to h3_2.y.
 */
package mivemex;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l3_2;

final class ModeVerifier implements l3_2 {

    static final l3_2 INSTANCE = new ModeVerifier();

    private ModeVerifier() {
    }

    @Override
    public final boolean e(int i) {
        return ErrorMode.fromNumber(i) != 0;
    }
}
