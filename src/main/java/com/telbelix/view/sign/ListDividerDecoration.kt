/*
 * Draws coloured dividers between RecyclerView rows or columns, with a thickness chosen per item
 * by a DividerSizeProvider callback. getItemOffsets reserves that many pixels after each child, on
 * the bottom when vertical and on the right otherwise. onDraw then paints the drawable into the
 * same gap, asking the provider again for each attached child. Both steps must get the same size
 * for a position, or the painted strip and the reserved space will not line up.
 */
package com.telbelix.view.sign

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

class ListDividerDecoration(context: Context,
                            orientation: Int,
                            drawable: ColorDrawable,
                            private var dividerSize: Int,
                            callback: DividerSizeProvider) : RecyclerView.ItemDecoration() {

    private val sizeProvider: DividerSizeProvider = callback
    /**
     * One shared drawable is re-bounded for every child, so each setBounds must be followed
     * straight away by its draw.
     */
    private var divider: Drawable? = drawable

    private var orientation: Int = 0

    init {
        setOrientation(orientation)
    }

    fun setOrientation(orientation: Int) {
        this.orientation = orientation
    }

    private fun drawVertical(c: Canvas, parent: RecyclerView) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount
        // Every attached child gets a painted divider, sized by its adapter position.
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin
            val bottom = top + sizeProvider.getSize(parent.getChildAdapterPosition(child))
            divider!!.setBounds(left, top, right, bottom)
            divider!!.draw(c)
        }
    }

    private fun drawHorizontal(c: Canvas, parent: RecyclerView) {
        val top = parent.paddingTop
        val bottom = parent.height - parent.paddingBottom
        // Mirrors drawVertical on the x axis, spanning the padded height after each child's right
        // edge and right margin.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val left = child.right + params.rightMargin
            val right = left + sizeProvider.getSize(parent.getChildAdapterPosition(child))
            divider!!.setBounds(left, top, right, bottom)
            divider!!.draw(c)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
        super.getItemOffsets(outRect, view, parent, state)
        // The constructor's dividerSize is overwritten here for each view, so the provider decides
        // every offset. It may be given RecyclerView.NO_POSITION for a view with no adapter
        // position.
        dividerSize = sizeProvider!!.getSize(parent.getChildAdapterPosition(view))
        // Any orientation value other than VERTICAL is laid out horizontally.
        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, dividerSize)
        } else {
            outRect.set(0, 0, dividerSize, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State?) {
        super.onDraw(c, parent, state)


        if (orientation == VERTICAL) {
            drawVertical(c, parent)
        } else {
            drawHorizontal(c, parent)
        }
    }

    /**
     * Implementations return a size in pixels for an adapter position; 0 leaves no gap and paints
     * nothing visible.
     */
    interface DividerSizeProvider {
        fun getSize(position: Int): Int
    }

    companion object {
        private val HORIZONTAL = LinearLayout.HORIZONTAL
        private val VERTICAL = LinearLayout.VERTICAL
        private val ATTRS = intArrayOf(android.R.attr.listDivider)
        private val ATTR_COUNT = 2
    }
}
