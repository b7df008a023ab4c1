/*
 * Stateless singleton Effect: the private constructor leaves INSTANCE as its only instance.
 */
package app.effect;

public final class BiometricCancelled extends Effect {
    public static final BiometricCancelled INSTANCE = new BiometricCancelled();

    private BiometricCancelled() {
        super();
    }
}
