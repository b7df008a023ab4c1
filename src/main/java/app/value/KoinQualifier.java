/*
 * Declares one method, getValue, which returns a qualifier's String value.
 */
package app.value;

public interface KoinQualifier {
    String getValue();
}
