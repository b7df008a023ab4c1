/*
 * Immutable CrashEvent in which payload and priority are required and code, product data and event
 * context may be null. equals compares against any CrashEvent through its getters, so it can match
 * other subclasses too. hashCode mixes the same five fields, so events that compare equal also
 * hash alike.
 */
package app.event;

import com.google.android.datatransport.Priority;

public final class CrashEventValue extends CrashEvent {
    public final Integer code;
    public final EventContext eventContext;
    public final Object payload;
    public final Priority priority;
    public final ProductData productData;

    /**
     * The checks run in argument order, so when payload and priority are both null the exception
     * message names the payload.
     */
    public CrashEventValue(Integer num, Object obj, Priority priority, ProductData productData, EventContext eventContext) {
        this.code = num;
        if (obj == null) {
            throw new NullPointerException("Null payload");
        }
        this.payload = obj;
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.priority = priority;
        this.productData = productData;
        this.eventContext = eventContext;
    }

    @Override
    public Integer getCode() {
        return this.code;
    }

    @Override
    public EventContext getEventContext() {
        return this.eventContext;
    }

    @Override
    public Object getPayload() {
        return this.payload;
    }

    @Override
    public Priority getPriority() {
        return this.priority;
    }

    @Override
    public ProductData getProductData() {
        return this.productData;
    }

    /**
     * A null optional field prints as "null", and the payload appears through its own toString.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Event{code=");
        sb.append(this.code);
        sb.append(", payload=");
        sb.append(this.payload);
        sb.append(", priority=");
        sb.append(this.priority);
        sb.append(", productData=");
        sb.append(this.productData);
        sb.append(", eventContext=");
        sb.append(this.eventContext);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof CrashEvent) {
            CrashEvent crashEvent = (CrashEvent) obj;
            Integer num = this.code;
            // Null-aware match: a null code equals only a null code from the other event, and the
            // same rule is applied to product data and event context below.
            if (num != null ? num.equals(crashEvent.getCode()) : crashEvent.getCode() == null) {
                // The constructor rejects null for payload and priority, so both can be
                // dereferenced without a check.
                if (this.payload.equals(crashEvent.getPayload()) && this.priority.equals(crashEvent.getPriority())) {
                    ProductData productData = this.productData;
                    if (productData != null ? productData.equals(crashEvent.getProductData()) : crashEvent.getProductData() == null) {
                        EventContext eventContext = this.eventContext;
                        if (eventContext == null) {
                            if (crashEvent.getEventContext() == null) {
                                return true;
                            }
                        } else if (eventContext.equals(crashEvent.getEventContext())) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        Integer num = this.code;
        // Each step XORs one field's hash into the running value and multiplies by 1000003, with
        // int overflow wrapping around. A null field contributes 0, so with a null code the first
        // term is 0 ^ 1000003 = 1000003.
        int hashCode = ((((((num == null ? 0 : num.hashCode()) ^ 1000003) * 1000003) ^ this.payload.hashCode()) * 1000003) ^ this.priority.hashCode()) * 1000003;
        ProductData productData = this.productData;
        int hashCode2 = (hashCode ^ (productData == null ? 0 : productData.hashCode())) * 1000003;
        EventContext eventContext = this.eventContext;
        return hashCode2 ^ (eventContext != null ? eventContext.hashCode() : 0);
    }
}
