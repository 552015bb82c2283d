/*
 * Builder for BarcodeOptions that passes BarcodeOptions.DEFAULT_INSTANCE to its b3_2 base; the tag
 * argument is ignored.
 */
package mivemex;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.b3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u4_2;

public final class BarcodeConfigBuilder extends b3_2<BarcodeOptions, BarcodeConfigBuilder> implements u4_2 {
    BarcodeConfigBuilder(BuilderAccessTag tag) {
        super(BarcodeOptions.DEFAULT_INSTANCE);
    }
}
