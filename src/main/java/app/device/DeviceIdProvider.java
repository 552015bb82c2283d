/*
 * Creates a random UUID string for use as a device id.
 */
package app.device;

import android.content.Context;

import java.util.UUID;

/**
 * A new random id for the device; DeviceParameters keeps the first one as the device id.
 */
public class DeviceIdProvider {

    /**
     * The context is not read; each call builds a new random UUID.
     */
    public static String getDeviceUuid(Context context) {
        return UUID.randomUUID().toString();
    }
}
