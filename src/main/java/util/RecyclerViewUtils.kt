package util

import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import ir.drasaza.hamrahcard.R

/**
 * Plays the fall-down layout animation over a list's rows.
 */
object RecyclerViewUtils {
    @JvmStatic
    fun runLayoutAnimation(recyclerView: RecyclerView) {
        recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(recyclerView.context, R.anim.layout_animation_fall_down)
        recyclerView.adapter?.notifyDataSetChanged()
        recyclerView.scheduleLayoutAnimation()
    }
}
