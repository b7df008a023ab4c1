/*
 * Abstract holder exposing an Integer product id, which ProductDataValue allows to be null.
 */
package app.event;

public abstract class ProductData {
    public abstract Integer getProductId();
}
