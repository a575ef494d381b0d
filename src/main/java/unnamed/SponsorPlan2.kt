/*
 * Holds a plan's product id, name and price, with equals, hashCode and toString written out field
 * by field as a data class would generate them, but without copy or componentN.
 */
package unnamed

public class SponsorPlan2(
    public val productId: String,
    public val productName: String,
    public val price: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SponsorPlan2) return false
        if (productId != other.productId) return false
        if (productName != other.productName) return false
        return price == other.price
    }

    /**
     * Folds the same fields that equals compares with factor 31, so equal plans hash alike.
     */
    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = 31 * result + productName.hashCode()
        result = 31 * result + price.hashCode()
        return result
    }

    override fun toString(): String =
        "SponsorPlan2(productId=$productId, productName=$productName, price=$price)"
}
