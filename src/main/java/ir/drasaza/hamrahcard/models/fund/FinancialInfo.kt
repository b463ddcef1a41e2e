/*
 * Groups financial profile fields for a fund account in one value object.
 */
package ir.drasaza.hamrahcard.models.fund

/**
 * Most properties are typed Any, so callers must check or cast them; only the two level fields are
 * plain strings.
 */
data class FinancialInfo(
    val assetsValue: Any,
    val cExchangeTransaction: Any,
    val companyPurpose: Any,
    val financialBrokers: List<Any>,
    val inComingAverage: Any,
    val outExchangeTransaction: Any,
    val rate: Any,
    val rateDate: Any,
    val referenceRateCompany: Any,
    val sExchangeTransaction: Any,
    val tradingKnowledgeLevel: String,
    val transactionLevel: String
)
