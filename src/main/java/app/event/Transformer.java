/*
 * Single-method interface that maps one Object to another through apply.
 */
package app.event;

public interface Transformer {
    Object apply(Object obj);
}
