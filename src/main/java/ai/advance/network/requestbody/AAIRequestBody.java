/*
 * Abstract base for request bodies, each built by a Builder subclass and reporting its own content
 * length.
 */
package ai.advance.network.requestbody;

public abstract class AAIRequestBody {

    public AAIRequestBody(Builder builder) {
    }

    public abstract int getContentLength();

    public static abstract class Builder {
        public abstract AAIRequestBody build();
    }
}
