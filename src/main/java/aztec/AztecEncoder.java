/*
 * Finds a short bit encoding of a byte string, using the five text modes UPPER, LOWER, DIGIT,
 * MIXED and PUNCT plus binary shift. encode walks the input once and keeps a set of candidate
 * EncodeState objects. For each byte, stepChar expands every candidate into each way of writing
 * that byte. For the pairs CR LF, ". ", ", " and ": ", stepPair covers both bytes at once. After
 * each step, prune drops dominated candidates, and at the end the candidate with the fewest bits
 * becomes the BitBuffer.
 */
package aztec;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import bits.BitBuffer;

public final class AztecEncoder {

    // Mode change codes, packed as (bit count << 16) | code
    static final int[][] transitionCosts = {
            { 0, 327708, 327710, 327709, 656318 },
            { 590318, 0, 327710, 327709, 656318 },
            { 262158, 590300, 0, 590301, 932798 },
            { 327709, 327708, 656318, 0, 327710 },
            { 327711, 656380, 656382, 656381, 0 }
            };

    static final String[] modeNames = {"UPPER", "LOWER", "DIGIT", "MIXED", "PUNCT"};

    /**
     * Code of each byte value in each mode, indexed [mode][byte]. A 0 means the byte has no code
     * in that mode. For example, 'C' gets 4 in mode 0 and '9' gets 11 in mode 2.
     */
    private static final int[][] charModeTable = new int[5][256];
    static {
        // Mode 1
        charModeTable[0][' '] = 1;
        for (int c = 'A'; c <= 'Z'; c++) {
            charModeTable[0][c] = c - 'A' + 2;
        }

        // Mode 2
        charModeTable[1][' '] = 1;
        for (int c = 'a'; c <= 'z'; c++) {
            charModeTable[1][c] = c - 'a' + 2;
        }

        // Mode 3
        charModeTable[2][' '] = 1;
        for (int c = '0'; c <= '9'; c++) {
            charModeTable[2][c] = c - '0' + 2;
        }
        charModeTable[2][','] = 12;  // 0xc
        charModeTable[2]['.'] = 13;  // 0xd

        // Mode 4: mixed
        final int[] mixedTable = {
                0,
                ' ',
                1,
                2,
                3,
                4,
                5,
                6,
                7,
                8,
                9,
                10,
                11,
                12,
                13,
                27,
                28,
                29,
                30,
                31,
                '@',
                '\\',
                '^',
                '_',
                '`',
                '|',
                '~',
                127,
        };
        // Each character's code is its index in the table: '@' at index 20 gets code 20, and
        // control byte 1 at index 2 gets code 2.
        for (int i = 0; i < mixedTable.length; i++) {
            charModeTable[3][mixedTable[i]] = i;
        }

        // Mode 5: punct
        final int[] punctTable = {
                0,
                13, // CR
                0,  // codes 2 to 5 are the pairs CR LF, ". ", ", " and ": "
                0,
                0,
                0,
                '!',
                '\'',
                '#',
                '$',
                '%',
                '&',
                '\'',
                '(',
                ')',
                '*',
                '+',
                ',',
                '-',
                '.',
                '/',
                ':',
                ';',
                '<',
                '=',
                '>',
                '?',
                '[',
                ']',
                '{',
                '}',
        };
        for (int i = 0; i < punctTable.length; i++) {
            // Zero entries are skipped, so the pair slots do not write over byte 0. CR at index 1
            // gets code 1, and '!' at index 6 gets code 6.
            if (punctTable[i] > 0) {
                charModeTable[4][punctTable[i]] = i;
            }
        }
    }
    // -1 marks mode pairs without a code
    static final int[][] latchTable;
    static {
        // Only six mode pairs get a code and all others stay -1. addCharStates offers a shift only
        // where this entry is not negative: from mode 1 to mode 0, but not from mode 0 to mode 1.
        latchTable = new int[6][6];
        int length = latchTable.length;
        for (int i = 0; i < length; i++) {
            Arrays.fill(latchTable[i], -1);
        }

        latchTable[0][4] = 0;
        latchTable[1][4] = 0;
        latchTable[1][0] = 28;
        latchTable[3][4] = 0;
        latchTable[2][4] = 0;
        latchTable[2][0] = 15;
    }

    private final byte[] input;

    public AztecEncoder(byte[] s) {
        input = s;
    }

    /**
     * Expands one candidate for a two-byte PUNCT pair starting at index, where charIndex is the
     * pair's code from 2 to 5.
     */
    private static void addPunctStates(EncodeState state,  int index, int charIndex, Collection<EncodeState> result) {
        EncodeState next = state.endBinaryShift(index);

        result.add(next.latchAndAppend(4, charIndex));
        if (state.getMode() != 4) {
            result.add(next.shiftAndAppend(4, charIndex));
        }

        if (charIndex == 3 || charIndex == 4) { // ". " and ", " can also be written in digit mode
            // Digit mode has '.' as 13 and ',' as 12, so 16 - charIndex picks 13 for ". " (code 3)
            // and 12 for ", " (code 4). The second latch then appends the space as code 1.
            result.add(next.latchAndAppend(2, 16 - charIndex).latchAndAppend(2, 1));
        }

        // Only a candidate that is already inside a binary shift may extend it with both raw
        // bytes.
        if (state.getBinaryShiftByteCount() > 0) {
            // Add both characters to the binary shift.
            result.add(state.addBinaryShiftChar(index).addBinaryShiftChar(1+index));
        }
    }

    /**
     * Quadratic pass. A new state is dropped as soon as a kept state reports isBetterThanOrEqualTo
     * it, and kept states that it beats or equals are removed as the scan passes them.
     */
    private static Collection<EncodeState> prune(Iterable<EncodeState> states) {
        List<EncodeState> result = new LinkedList<>();
        for (EncodeState newState : states) {
            boolean toAdd = true;
            for (Iterator<EncodeState> iterator = result.iterator(); iterator.hasNext(); ) {
                EncodeState oldState = iterator.next();
                if (oldState.isBetterThanOrEqualTo(newState)) {
                    toAdd = false;
                    break;
                }

                if (newState.isBetterThanOrEqualTo(oldState)) {
                    iterator.remove();
                }
            }

            if (toAdd) {
                result.add(newState);
            }
        }

        return result;
    }

    private void addCharStates(EncodeState state, int index, Collection<EncodeState> result) {
        // Masking makes the byte unsigned, 0 to 255, so it can index the 256-wide table.
        final char ch = (char) (input[index] & 0xFF);
        boolean charCanBeInCurrentMode = charModeTable[state.getMode()][ch] > 0;
        EncodeState lastCurrentMode = null;
        for (int mode = 0; mode <= 4; mode++) {
            int charInMode = charModeTable[mode][ch];
            if (charInMode > 0) {
                if (lastCurrentMode == null) {
                    // The state with its binary shift closed is built once per call, and only if
                    // some mode can encode the byte.
                    lastCurrentMode = state.endBinaryShift(index);
                }

                // Latch to this mode
                if (!charCanBeInCurrentMode || mode == state.getMode() || mode == 2) {
                    result.add(lastCurrentMode.latchAndAppend(mode, charInMode));
                }

                // Shift to this mode where a code exists
                if (!charCanBeInCurrentMode && latchTable[state.getMode()][mode] >= 0) {
                    result.add(lastCurrentMode.shiftAndAppend(mode, charInMode));
                }
            }
        }

        // A binary shift is offered when one is already open or when the current mode cannot
        // encode the byte.
        if (state.getBinaryShiftByteCount() > 0 || charModeTable[state.getMode()][ch] == 0) {
            // Add the character to the binary shift.
            result.add(state.addBinaryShiftChar(index));
        }
    }

    private Collection<EncodeState> stepChar(Iterable<EncodeState> states, int index) {
        LinkedList<EncodeState> newStates = new LinkedList<EncodeState>();
        for (EncodeState state : states) {
            addCharStates(state, index, newStates);
        }

        return prune(newStates);
    }

    private static Collection<EncodeState> stepPair(Iterable<EncodeState> states, int index, int charIndex) {
        LinkedList<EncodeState> newStates = new LinkedList<EncodeState>();
        for (EncodeState state : states) {
            addPunctStates(state, index, charIndex, newStates);
        }

        return prune(newStates);
    }

    public BitBuffer encode() {
        Collection<EncodeState> states = Collections.singletonList(EncodeState.INITIAL_STATE);
        for (int index = 0; index < input.length; index++) {
            int ch1;
            if (index + 1 < input.length) {
                // Read as a signed byte, which still matches '\n' and ' ' because both are below
                // 128. At the end of the input, 0 is used as the next byte.
                ch1 = input[index + 1];
            }
            else {
                ch1 = 0;
            }

            int pairCode;
            switch (input[index]) {
                case '\r':
                    pairCode = (ch1 == '\n') ? 2 : 0;
                    break;
                case '.':
                    pairCode = (ch1 == ' ') ? 3 : 0;
                    break;
                case ',':
                    pairCode = (ch1 == ' ') ? 4 : 0;
                    break;
                case ':':
                    pairCode = (ch1 == ' ') ? 5 : 0;
                    break;
                default:
                    pairCode = 0;
            }
            if (pairCode > 0) {
                // We have one of the four special PUNCT pairs.  Treat them specially.
                states = stepPair(states, index, pairCode);
                // Skips the pair's second byte, which stepPair has already covered; for ". " the
                // space is not stepped again.
                index++;
                continue;
            }

            // Otherwise we treat the input as normal.
            states = stepChar(states, index);
        }

        // We are left with a set of states.  Find the shortest one.
        EncodeState minState = Collections.min(states, new Comparator<EncodeState>() {
            @Override
            public int compare(EncodeState a, EncodeState b) {
                return a.getBitCount() - b.getBitCount();
            }
        });
        // Convert it to a bit buffer.
        return minState.toBitBuffer(input);
    }
}
