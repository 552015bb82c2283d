/*
 * Empty package-private k3_2 implementation with only a no-argument constructor.
 */
package mivemex;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k3_2;

final class SettingsVerifierA implements k3_2 {
    SettingsVerifierA() {
    }
}
