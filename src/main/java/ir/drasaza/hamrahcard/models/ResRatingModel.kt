/*
 * Rating response whose single flag, IsAdded, is read from the JSON key of the same name.
 */
package ir.drasaza.hamrahcard.models

data class ResRatingModel(
    val IsAdded: Boolean,
)
