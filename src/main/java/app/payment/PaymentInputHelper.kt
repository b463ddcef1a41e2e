/*
 * Watches EditText text changes and turns them into listener callbacks and TextView updates.
 * observeAmount and observeCardNumber each launch a GlobalScope coroutine that collects a
 * debounced text-change flow. Amount text is cut to digits, parsed as a Long, divided by ten and
 * shown as coloured words in toman, with any remainder digit in rial, through the private setHtml
 * helpers. Card text goes to handleInput, which picks CardListener calls by length. TextView
 * writes go through activity.runOnUiThread, while listener calls run on the collecting coroutine's
 * thread.
 */
package app.payment

import android.app.Activity
import android.text.Html
import android.widget.EditText
import android.widget.TextView
import app.util.DigitConverter
import app.words.PersianNumberWords
import currency.words.Currency
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import extensions.textChanges
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.MathContext

class PaymentInputHelper private constructor() {

    companion object {
        /**
         * Created once when the companion is initialised; with the private constructor, instance
         * always returns this same object.
         */
        private val sharedInstance = PaymentInputHelper()

        @JvmStatic
        val instance: PaymentInputHelper
            get() = sharedInstance
    }

    fun observeAmount(activity: Activity, editText: EditText, textView: TextView, callBack: AmountListener) {
        val wordConverter = PersianNumberWords()
        // The returned Job is dropped, so nothing in this class cancels the collection, and it
        // keeps activity, editText and textView referenced.
        GlobalScope.launch {
            // flowOn moves only the upstream textChanges onto IO; debounce(10) passes a text only
            // after 10 ms with no newer one, so fast typing yields just the last text.
            editText.textChanges()
                .flowOn(Dispatchers.IO)
                .debounce(10)
                .collect {
                    try {
                        var amount: String? = it.toString()
                        amount = DigitConverter.INSTANCE.retainDigits(amount!!)
                        amount = DigitConverter.INSTANCE.toEnglishDigits(amount)


                        // Exactly one of onValueChanged or isEmpty fires for each collected text.
                        if (amount.length > 0) {
                            callBack.onValueChanged()
                        }
                        if (amount.isEmpty()) {
                            callBack.isEmpty()
                        }
                        if (amount.isNotEmpty()) {
                            var amountToBigDecimal: BigDecimal
                            var divBigDecimal: BigDecimal
                            var mustBePayBigDecimal: BigDecimal
                            val formatCurrency: String

                            // A digit string beyond the Long range makes toLong throw; the catch
                            // below only logs it and the view keeps its previous text.
                            amountToBigDecimal = BigDecimal.valueOf(amount.let {
                                if (it.contains(",")) {
                                    amount.replace(",", "")
                                } else amount
                            }.toLong())

                            divBigDecimal = BigDecimal.valueOf(10)

                            // Dividing by ten leaves at most one fractional digit; within the
                            // 16-digit DECIMAL64 precision, 1200 gives 120, 125 gives 12.5 and 5
                            // gives 0.5.
                            mustBePayBigDecimal = amountToBigDecimal.divide(divBigDecimal, MathContext.DECIMAL64)

                            // Only a result whose text ends in .0 takes this branch, and only the
                            // part before the point is spoken in toman.
                            if (mustBePayBigDecimal.toString().endsWith(".0")) {
                                formatCurrency =
                                    wordConverter!!.formatCurrency(
                                        (mustBePayBigDecimal.toString().split(".").toTypedArray())[0],
                                        Currency.TOMAN
                                    )
                                activity.runOnUiThread {
                                    setHtmlAmount(
                                        textView,
                                        "مبلغ قابل انتقال ",
                                        formatCurrency,
                                        " است"
                                    )
                                }
                            } else if (mustBePayBigDecimal.toString().contains(".")) {
                                // Reached for a fractional result such as 12.5: the integer part
                                // 12 becomes the toman words and the digit 5 after the point
                                // becomes the rial words.
                                val toman: String
                                val rial: String
                                amountToBigDecimal = mustBePayBigDecimal!!
                                val persianResult = amountToBigDecimal.toString().split(".").toTypedArray()
                                // An integer part of 0, as for input 5 giving 0.5, leaves toman
                                // empty so only the rial words are shown.
                                toman = if (persianResult[0] != "0") {
                                    wordConverter!!.formatCurrency(persianResult[0], Currency.TOMAN)
                                } else {
                                    ""
                                }
                                rial = wordConverter!!.formatCurrency(persianResult[1], Currency.RIAL)
                                activity.runOnUiThread {
                                    setHtmlAmountWithRemainder(
                                        toman,
                                        textView,
                                        "مبلغ قابل انتقال ",
                                        rial,
                                        " است"
                                    )
                                }
                            } else {
                                // A whole result such as 120 from input 1200 has no point in its
                                // text and is spoken entirely in toman.
                                formatCurrency =
                                    wordConverter!!.formatCurrency(mustBePayBigDecimal.toString(), Currency.TOMAN)
                                activity.runOnUiThread {
                                    setHtmlAmountPlain(
                                        textView,
                                        "مبلغ قابل انتقال ",
                                        formatCurrency,
                                        " است"
                                    )
                                }
                            }
                        } else {
                            // Text with no digits left after filtering blanks the TextView.
                            activity.runOnUiThread {
                                clearView(textView)
                            }
                        }
                    } catch (throwable: Throwable) {
                        throwable.printStackTrace()
                    }
                }
        }
    }

    /**
     * Uses the same pattern as observeAmount with a 40 ms debounce; each settled text goes to
     * handleInput.
     */
    fun observeCardNumber(editText: EditText, callBack: CardListener) {
        GlobalScope.launch {
            editText.textChanges().flowOn(Dispatchers.IO)
                .debounce(40)
                .collect {
                    handleInput(it.toString(), callBack)
                }
        }
    }

    /**
     * Reports a code when the text has exactly 6 non-space characters, and onIncomplete when its
     * trimmed length is under 6. Separately, a trimmed length of exactly 16 reports a card number.
     * Inner spaces count toward trimmed lengths, so 12 34 (trimmed length 5) is incomplete, a
     * 16-digit number typed as four spaced groups (length 19) is not reported, and lengths 7 to 15
     * only trigger onInputStarted.
     */
    private fun handleInput(s: String, callBack: CardListener) {
        if (s.isNotEmpty()) {
            callBack.onInputStarted()

            if (s.replace(" ", "").trim().length == 6) {
                callBack.onCodeFound(s.replace(" ", ""))
            } else if (s.trim().length < 6) {
                callBack.onIncomplete()
            }

            if (s.trim().length == 16) {
                callBack.onCardNumberFound(s.trim())
            }
        } else {
            // Empty text sends onIncomplete before onInputCleared.
            callBack.onIncomplete()
            callBack.onInputCleared()
        }
    }


    /**
     * Called from handleInput on the collecting coroutine's thread, not through runOnUiThread.
     */
    interface CardListener {
        fun onInputCleared()
        fun onIncomplete()
        fun onCardNumberFound(number: String)
        fun onCodeFound(code: String)
        fun onInputStarted()
    }

    /**
     * Called once per collected amount text, off the UI thread.
     */
    interface AmountListener {
        fun onValueChanged()
        fun isEmpty()
    }

    /**
     * Wraps content in a font tag so Html.fromHtml colours only the amount words between pre and
     * post.
     */
    private fun setHtmlAmount(
        view: TextView,
        pre: String,
        content: String,
        post: String
    ) {
        view.text = Html.fromHtml(
            pre +
                    "<font color=\"#39A1FF\">" +
                    content +
                    "</font>" + post
        )
    }

    /**
     * Joins the toman and rial words inside one coloured span; when toman is empty, only the rial
     * words are coloured.
     */
    private fun setHtmlAmountWithRemainder(
        toman: String,
        view: TextView,
        pre: String,
        rial: String,
        post: String
    ) {
        if (toman.isNotEmpty()) {
            view.text =
                Html.fromHtml(
                    pre +
                            "<font color=\"#39A1FF\">" +
                            toman +
                            " و " +
                            rial +
                            "</font>" +
                            post
                )
        } else {
            view.text =
                Html.fromHtml(
                    pre +
                            "<font color=\"#39A1FF\">" +
                            rial +
                            "</font>" +
                            post
                )
        }
    }


    /**
     * Produces the same markup as setHtmlAmount, here for a whole-toman amount.
     */
    private fun setHtmlAmountPlain(
        view: TextView,
        pre: String,
        content: String,
        post: String
    ) {
        view.text =
            Html.fromHtml(
                pre +
                        "<font color=\"#39A1FF\">" +
                        content +
                        "</font>" +
                        post
            )
    }

    /**
     * Writes to the TextView, so like the other setters it is only called inside runOnUiThread.
     */
    private fun clearView(view: TextView) {
        view.text = ""
    }
}
