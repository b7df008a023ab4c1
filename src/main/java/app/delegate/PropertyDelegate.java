/*
 * Declares a delegate that yields a value for an owner object and Kotlin property.
 */
package app.delegate;

import kotlin.reflect.KProperty;

public interface PropertyDelegate {
    Object getValue(Object thisRef, KProperty property);
}
