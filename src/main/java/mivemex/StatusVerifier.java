/*
 * Singleton l3_2 check: e(i) accepts i only when DecodeMode.fromNumber(i) is nonzero;
 * BarcodeConfig passes it to h3_2.y.
 */
package mivemex;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l3_2;

final class StatusVerifier implements l3_2 {

    static final l3_2 INSTANCE = new StatusVerifier();

    private StatusVerifier() {
    }

    @Override
    public final boolean e(int i) {
        return DecodeMode.fromNumber(i) != 0;
    }
}
