/*
 * ProductData value object holding a nullable Integer id. It is equal to any ProductData whose id
 * is equal, or whose id is also null.
 */
package app.event;

public final class ProductDataValue extends ProductData {
    public final Integer productId;

    public ProductDataValue(Integer num) {
        this.productId = num;
    }

    @Override
    public Integer getProductId() {
        return this.productId;
    }

    public String toString() {
        return "ProductData{productId=" + this.productId + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ProductData) {
            Integer num = this.productId;
            Integer productId = ((ProductData) obj).getProductId();
            if (num == null) {
                if (productId == null) {
                    return true;
                }
            } else if (num.equals(productId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        Integer num = this.productId;
        // Example: a null id gives 0 ^ 1000003 = 1000003, and id 5 gives 5 ^ 1000003 = 1000006.
        return (num == null ? 0 : num.hashCode()) ^ 1000003;
    }
}
