package app.levels;

/// An error correction level together with its bit value.
public enum ErrorLevel
    {
    L(1),

    M(0),

    Q(3),

    H(2);

    /**
     * Indexed by bit value, so VALUES[level.getBits()] returns that level: M=0, L=1, H=2, Q=3.
     */
    private static final ErrorLevel[] VALUES = new ErrorLevel[] {
    		M,
    		L,
    		H,
    		Q
    };

    private final int bits;

    private ErrorLevel(int bits)
        {
    	this.bits = bits;
        }
    
    public int getBits() {
        return bits;
    }
	}
