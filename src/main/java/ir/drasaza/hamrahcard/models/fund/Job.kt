/*
 * Pairs an integer job id with its title.
 */
package ir.drasaza.hamrahcard.models.fund

/**
 * As a data class, two jobs with equal fields compare equal.
 */
data class Job(
    val id: Int,
    val title: String
)
