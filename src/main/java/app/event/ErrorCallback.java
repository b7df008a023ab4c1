/*
 * Callback interface that receives an Exception through its single onError method.
 */
package app.event;

public interface ErrorCallback {

    void onError(Exception exc);
}
