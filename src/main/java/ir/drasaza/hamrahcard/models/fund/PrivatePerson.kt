/*
 * Immutable value holder for personal identity details; every field is a non-null String except
 * signatureFile, which is typed Any.
 */
package ir.drasaza.hamrahcard.models.fund

data class PrivatePerson(
    val birthDate: String,
    val fatherName: String,
    val firstName: String,
    val gender: String,
    val lastName: String,
    val persianBirthDate: String,
    val placeOfBirth: String,
    val placeOfIssue: String,
    val seriSh: String,
    val seriShChar: String,
    val serial: String,
    val shNumber: String,
    val signatureFile: Any
)
