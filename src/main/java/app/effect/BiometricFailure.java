/*
 * Effect value object carrying one integer error code; equality, hashing and the text form all
 * depend on that code alone.
 */
package app.effect;


public final class BiometricFailure extends Effect {
    public final int errorCode;

    public BiometricFailure(int i) {
        super();
        this.errorCode = i;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BiometricFailure)) {
            return false;
        }
        return this.errorCode == ((BiometricFailure) obj).errorCode;
    }

    @Override
    public final int hashCode() {
        // The code serves directly as the hash, which agrees with equals comparing only that
        // field.
        return this.errorCode;
    }

    @Override
    public final String toString() {
        return "BiometricFailure(errorCode=" + this.errorCode + ")";
    }
}
