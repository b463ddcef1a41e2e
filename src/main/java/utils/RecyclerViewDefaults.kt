package utils

import androidx.recyclerview.widget.RecyclerView

/**
 * The list settings the SMS finance screens share: the list scrolls inside its page, not on its own.
 */
fun RecyclerView.applyDefaults() {
    isNestedScrollingEnabled = false
}
