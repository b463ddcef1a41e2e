package ir.drasaza.hamrahcard.activity.braravel.remain

import kotlinx.coroutines.flow.FlowCollector

class TextChangeCollector(
    private val page: RemainAccountActivityFromPage
) : FlowCollector<String> {


    override suspend fun emit(value: String) {
        try {
            // move focus to the year field once the month is complete
            if (value.length == 2) {
                // Emissions may arrive off the main thread, and focus must change on the UI
                // thread.
                page.runOnUiThread {
                    page.binding?.expireYearInput?.requestFocus()
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

}
