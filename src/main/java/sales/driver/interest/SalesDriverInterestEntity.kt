/*
 * Row data for a named interest counter with its last update time.
 */
package sales.driver.interest

data class SalesDriverInterestEntity(
    val id: Int?,
    val name: String,
    val count: Int,
    val updatedAt: String,
)
