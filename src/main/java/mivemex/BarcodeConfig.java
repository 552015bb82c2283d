/*
 * Barcode configuration built on h3_2, holding scalar fields, ConfigItem lists, nested option
 * objects and presence bits in bitField0_. At class load, one DEFAULT_INSTANCE is created and
 * passed to h3_2.B. H returns that instance, new instances or a builder, depending on its
 * selector. The getters put a default object in place of unset nested fields, and they map stored
 * numbers through DecodeMode and ErrorMode, with 1 as the fallback.
 */
package mivemex;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.u4_2;

import java.util.List;

public final class BarcodeConfig extends h3_2 implements u4_2 {
    static final BarcodeConfig DEFAULT_INSTANCE;
    private int scaleFactor_;
    private double scaleFactor_2;
    private int bitField0_;
    private ReaderOptions definitionRules;
    private int bitField1_;
    private DetectorOptions scaleRules;
    /**
     * Starts at 2; H's default branch overwrites it with 0 or 1, and H(1, ...) returns it as a
     * Byte.
     */
    private byte memoizedIsInitialized = 2;
    private String decoderHints_ = "";
    p3_2 items_ = h3_2.v();
    private n3_2 valueList_ = h3_2.u();
    private p3_2 extraItems_ = h3_2.v();
    private boolean enabled_ = true;
    private RegionConfig title;
    private ScanLimits range;
    private CornerConfig regions;
    private BoundsConfig size;
    private String typeDefinition_;
    private f2_2 type_;
    private f2_2 type_2;
    private DecoderOptions layout;
    private SelectionConfig selection;
    private ResultOptions textFormat;
    private l1_2 appearance;

    static {
        BarcodeConfig defaultInstance = new BarcodeConfig();
        DEFAULT_INSTANCE = defaultInstance;
        h3_2.B(BarcodeConfig.class, defaultInstance);
    }

    /**
     * Private, so instances come only from the static block or from H(4, ...); type_ and type_2
     * both start as f2_2.m.
     */
    private BarcodeConfig() {
        f2_2 empty = f2_2.m;
        typeDefinition_ = "";
        type_ = empty;
        type_2 = empty;
    }

    static void setItem(BarcodeConfig config, int index, ConfigItem item) {
        // throws on a null item
        item.getClass();
        p3_2 items = config.items_;
        // If a() on the current list returns false, items_ is replaced by h3_2.w(items) before the
        // write. A List obtained earlier from getItems may then no longer be the one that gets
        // changed.
        if (!items.a()) {
            config.items_ = h3_2.w(items);
        }
        config.items_.set(index, item);
    }

    @Override
    protected final Object H(int i, Object obj, Object obj2) {
        // Dispatches on i - 1. i = 1 returns the memo byte, 3 calls h3_2.y with DEFAULT_INSTANCE,
        // both verifiers and ConfigItem.class, 4 makes a new instance, 5 a ConfigBuilder, and 6
        // the default instance; i = 2 and unlisted values fall to default.
        switch (i - 1) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 2:
                return h3_2.y(DEFAULT_INSTANCE, "", new Object[]{"", "", ModeVerifier.INSTANCE, "", "", "", StatusVerifier.INSTANCE, "", "", "", "", "", "", "", ConfigItem.class, "", "", ConfigItem.class, "", "", "", "", "", "", "", ""});
            case 3:
                return new BarcodeConfig();
            case 4:
                return new ConfigBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Stores 0 when obj is null and 1 otherwise, then returns null.
                this.memoizedIsInitialized = obj == null ? (byte) 0 : 1;
                return null;
        }
    }

    /**
     * Reads scaleFactor_ through DecodeMode.fromNumber; a result of 0 is reported as 1, and any
     * other result passes through unchanged.
     */
    public final int getDecodeMode() {
        int mode = DecodeMode.fromNumber(this.scaleFactor_);
        if (mode == 0) {
            return 1;
        }
        return mode;
    }

    public final int getItemCount() {
        return this.items_.size();
    }

    /**
     * Returns l1_2.J() in place of a null field; the getters below do the same with each type's
     * getDefaultInstance().
     */
    public final l1_2 getFormatRules() {
        l1_2 value = this.appearance;
        return value == null ? l1_2.J() : value;
    }

    public final ResultOptions getResultOptions() {
        ResultOptions value = this.textFormat;
        return value == null ? ResultOptions.getDefaultInstance() : value;
    }

    public final DetectorOptions getDetectorOptions() {
        DetectorOptions value = this.scaleRules;
        return value == null ? DetectorOptions.getDefaultInstance() : value;
    }

    public final CornerConfig getCornerConfig() {
        CornerConfig value = this.regions;
        return value == null ? CornerConfig.getDefaultInstance() : value;
    }

    public final ReaderOptions getReaderOptions() {
        ReaderOptions value = this.definitionRules;
        return value == null ? ReaderOptions.getDefaultInstance() : value;
    }

    public final DecoderOptions getDecoderOptions() {
        DecoderOptions value = this.layout;
        return value == null ? DecoderOptions.getDefaultInstance() : value;
    }

    public final BoundsConfig getBoundsConfig() {
        BoundsConfig value = this.size;
        return value == null ? BoundsConfig.getDefaultInstance() : value;
    }

    public final ScanLimits getScanLimits() {
        ScanLimits value = this.range;
        return value == null ? ScanLimits.getDefaultInstance() : value;
    }

    public final RegionConfig getRegionConfig() {
        RegionConfig value = this.title;
        return value == null ? RegionConfig.getDefaultInstance() : value;
    }

    public final f2_2 getDefaultFormat() {
        return this.type_2;
    }

    public final String getTitle() {
        return this.typeDefinition_;
    }

    /**
     * Returns the live items_, so it matches getItemCount until setItem swaps the list.
     */
    public final List getItems() {
        return this.items_;
    }

    /**
     * Each has* method tests one bit of bitField0_: 2048 here, then 16, 4096, 32, 1024, 64, 128,
     * 512 and 256. For example, bitField0_ = 2064 makes both this and hasDecoderFlag true.
     */
    public final boolean hasScaleFactor() {
        return (this.bitField0_ & 2048) != 0;
    }

    public final boolean hasDecoderFlag() {
        return (this.bitField0_ & 16) != 0;
    }

    public final boolean hasResultFlag() {
        return (this.bitField0_ & 4096) != 0;
    }

    public final boolean hasLogicalFlag() {
        return (this.bitField0_ & 32) != 0;
    }

    public final boolean hasCornerFlag() {
        return (this.bitField0_ & 1024) != 0;
    }

    public final boolean hasRegionFlag() {
        return (this.bitField0_ & 64) != 0;
    }

    public final boolean hasLimitFlag() {
        return (this.bitField0_ & 128) != 0;
    }

    public final boolean hasBoundsFlag() {
        return (this.bitField0_ & 512) != 0;
    }

    public final boolean hasFormatFlag() {
        return (this.bitField0_ & 256) != 0;
    }

    /**
     * Same 0-to-1 fallback as getDecodeMode, but reads bitField1_ through ErrorMode.fromNumber.
     */
    public final int getErrorMode() {
        int mode = ErrorMode.fromNumber(this.bitField1_);
        if (mode == 0) {
            return 1;
        }
        return mode;
    }
}
