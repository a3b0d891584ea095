package sales.driver.interest

internal data class SalesDriverInterestEntity(
    val id: Int?,
    val name: String,
    val count: Int,
    val updatedAt: String,
)
