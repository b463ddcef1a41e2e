/*
 * Named Gson TypeToken that keeps the List<EWalletStatement> element type available at runtime.
 */
package ir.drasaza.hamrahcard.services;

import com.google.gson.reflect.TypeToken;

import ir.drasaza.hamrahcard.models.entity.EWalletStatement;

import java.util.List;

class EWalletStatementListTypeToken extends TypeToken<List<EWalletStatement>> {
}
