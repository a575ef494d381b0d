/*
 * Value record that pairs a product id and name with an integer price.
 */
package unnamed

data class SponsorPlan(
    val productId: String,
    val productName: String,
    val price: Int,
)
