/*
 * Represents the outcome of a parse as a closed set of variants: Pending and Empty are shared
 * singletons, and Failure carries a message.
 */
package app.host;

public abstract class ParseResult {
    /**
     * Private, so only the nested classes can extend it.
     */
    private ParseResult() {
    }

    public static final class Pending extends ParseResult {
        public static final Pending INSTANCE = new Pending();

        private Pending() {
        }
    }

    public static final class Empty extends ParseResult {
        private Empty() {
        }

        public static final Empty INSTANCE = new Empty();
    }

    public static final class Failure extends ParseResult {
        private final String message;

        public Failure(String message) {
            this.message = message;
        }

        public final String getMessage() {
            return this.message;
        }
    }
}
