/*
 * Token that appends the low bits of a fixed value.
 */
package aztec;

import bits.BitBuffer;

final class ValueToken extends Token {

    private final short value;
    private final short bits;

    ValueToken(Token previous, int value, int bits) {
        super(previous);
        this.value = (short) value;
        this.bits = (short) bits;
    }

    @Override
    void apply(BitBuffer bitArray, byte[] text) {
        bitArray.appendBits(value, bits);
    }

    @Override
    public String toString() {
        // Masks to the low bits and sets the bit above them so that toBinaryString keeps leading
        // zeros, then drops that bit. Value 5 with 5 bits prints "<00101>".
        int value = this.value & ((1 << bits) - 1);
        value |= 1 << bits;
        return '<' + Integer.toBinaryString(value | (1 << bits)).substring(1) + '>';
    }
}
