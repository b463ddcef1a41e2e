/*
 * Carries one flag, IsRegistered, reporting whether a fund registration exists.
 */
package ir.drasaza.hamrahcard.models.fund

data class ResFundRegister (
    val IsRegistered:Boolean
        )
