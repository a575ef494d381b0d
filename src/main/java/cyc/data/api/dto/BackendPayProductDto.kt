/*
 * Decodes a pay product and maps it to a SponsorPlan2.
 */
package cyc.data.api.dto

import kotlinx.serialization.Serializable
import unnamed.SponsorPlan2

@Serializable
internal data class BackendPayProductDto(
    val id: String,
    val title: String = "",
    val amount: String = "0",
    val month: Int = 0,
) {
    /**
     * Amount "12.9" truncates to 12; non-numeric text such as "" gives 0.
     */
    fun toDomain() = SponsorPlan2(id, title, amount.toDoubleOrNull()?.toInt() ?: 0)
}
