/*
 * Reserves a gap above each RecyclerView item, sized per adapter position by a HeightProvider, and
 * paints a thin inset line into it. getItemOffsets asks the provider during layout and shifts each
 * item down by that height. onDraw then, in vertical mode only, draws the shared ColorDrawable at
 * the bottom of each gap whose height is positive. init validates the constructor's orientation
 * through setOrientation.
 */
package com.talvoria.qtx.activity.main.divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.talvoria.qtx.custom.tools.AppUtils

class DividerDecoration(context: Context, orientation: Int, private var divider: ColorDrawable, private var dividerHeight: Int, private val heightProvider: HeightProvider) : RecyclerView.ItemDecoration() {

    interface HeightProvider {
        fun getDividerHeight(position: Int): Int
    }

    companion object {

        private var HORIZONTAL = LinearLayoutManager.HORIZONTAL
        private var VERTICAL = LinearLayoutManager.VERTICAL

        @JvmStatic
        fun getDefaultOrientation(): Int = VERTICAL
    }

    private var orientation = 0

    /**
     * Here orientation is the constructor parameter, not the property, so an invalid value makes
     * construction throw.
     */
    init {
        setOrientation(orientation)
    }

    override fun getItemOffsets(rect: Rect?, itemPosition: Int, view: RecyclerView?) {
        super.getItemOffsets(rect, itemPosition, view)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
        super.getItemOffsets(outRect, view, parent, state)
        // The height is also kept in dividerHeight; for example, a provider result of 30 places
        // this item 30 px below the previous one.
        dividerHeight = heightProvider.getDividerHeight((view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition)
        outRect.set(0, dividerHeight, 0, 0)
    }


    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State?) {
        super.onDraw(c, parent, state)

        if (orientation == VERTICAL) {
            this.drawVertical(c, parent)
        } else {
            this.drawHorizontal(c, parent)
        }
    }

    fun setOrientation(orientation: Int) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw IllegalArgumentException("invalid orientation")
        }
        this.orientation = orientation
    }

    private fun drawVertical(c: Canvas, parent: RecyclerView) {
        val left = parent.paddingLeft + AppUtils.dpToPx(25f)
        val right = parent.width - parent.paddingRight - AppUtils.dpToPx(25f)
        val childCount = parent.childCount - 1

        for (i in 0..childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val mLayoutManager = parent.layoutManager as LinearLayoutManager
            // Child i is mapped to position first visible + i, which assumes children sit in
            // adapter order: first visible 4 and i = 2 give position 6.
            val position = mLayoutManager.findFirstVisibleItemPosition() + i

            if (heightProvider.getDividerHeight(position) > 0) {
                // A 1 dp strip at the bottom of the gap: child top 200, margin 0 and 1 dp = 3 px
                // give bounds 197 to 200.
                val top = child.top - params.topMargin - AppUtils.dpToPx(1f)
                val bottom = child.top - params.topMargin
                divider.setBounds(left, top, right, bottom)
            } else {
                val top = child.top - params.topMargin - heightProvider.getDividerHeight(position)
                // Top equals bottom, so the following draw covers no pixels.
                val bottom = top
                divider.setBounds(left, top, right, bottom)
            }
            divider.draw(c)

        }

    }

    /**
     * In horizontal mode no line is drawn.
     */
    private fun drawHorizontal(c: Canvas, parent: RecyclerView) {

    }
}
