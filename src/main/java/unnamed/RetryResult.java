package unnamed;

/**
 * Stateless result. Every instance equals every other, and hashCode comes from the class name, so
 * it agrees with equals.
 */
public final class RetryResult extends SealedResult {
    @Override
    public final int hashCode() {
        int result = RetryResult.class.getName().hashCode();
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        else if (other == null || this.getClass() != other.getClass()) {
            return false;
        }
        else {
            return true;
        }
    }

    @Override
    public final String toString() {
        return "Retry";
    }
}
