/*
 * Shows each Product as a card with its image, upper-cased name and a check icon, and keeps one
 * selected product id for the whole list. Tapping a card that is not selected stores its id,
 * rebinds every row and passes the product and the tapped card to each registered listener in
 * turn. Each bind replays two animations. The selected row plays them in reverse, so its card
 * grows to 1.2x and its icon scales in. Other rows play them forward, so their cards return to
 * normal size and their icons shrink away. setCheckedProduct changes the selection without calling
 * listeners.
 */
package com.quatavel.awesomediary.view.payment

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quatavel.awesomediary.component.editor.util.AnimatorUtils
import com.quatavel.awesomediary.databinding.WidgetActivityPaymentProductItemBinding
import com.quatavel.awesomediary.util.DeviceDimensionUtil
import com.google.android.material.card.MaterialCardView

import java.util.LinkedList
import java.util.Locale

class ProductAdapter(private val products: List<Product>) : RecyclerView.Adapter<ProductAdapter.ViewHolder>() {

    fun interface Listener {
        fun onProductChecked(product: Product, target: View)
    }

    private val listeners = LinkedList<Listener>()

    /**
     * Stays -1 only when the list is empty, because init selects the first product otherwise.
     */
    private var checkedProductId: Long = -1

    init {
        if (products.isNotEmpty()) checkedProductId = products[0].id
    }

    inner class ViewHolder(binding: WidgetActivityPaymentProductItemBinding)
        : RecyclerView.ViewHolder(binding.root) {
        val card: MaterialCardView = binding.card
        val cardImageView: ImageView = binding.cardImageView
        val nameTextView: TextView = binding.productNameTextView
        val checkedIconImageView: ImageView = binding.checkedIconImageView
        /**
         * Played forward, the card shrinks from 1.2x to 1x. Reversed, it grows from 1x to 1.2x.
         */
        val cardAnimator: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
            card,
            AnimatorUtils.scaleX(1.2f, 1f), AnimatorUtils.scaleY(1.2f, 1f)
        ).apply {
            duration = ANIMATION_DURATION
            interpolator = LinearInterpolator()
        }
        /**
         * Played forward, the check icon scales from 1 down to 0 and disappears. Reversed, it
         * bounces back up to full size.
         */
        val iconAnimator: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
            checkedIconImageView,
            AnimatorUtils.scaleX(1f, 0f), AnimatorUtils.scaleY(1f, 0f)
        ).apply {
            duration = ANIMATION_DURATION
            interpolator = BounceInterpolator()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding =
            WidgetActivityPaymentProductItemBinding.inflate(inflater, parent, false)
        val viewHolder = ViewHolder(binding)
        binding.card.setOnClickListener {
            // The position is read when the tap happens, because the same holder is reused for
            // different rows.
            val product = products[viewHolder.layoutPosition]
            // Tapping the card that is already selected does nothing, and no listener is called.
            if (product.id != checkedProductId) {
                checkedProductId = product.id
                // Every row is rebound so that both the previously selected row and the new one
                // replay their animations.
                notifyDataSetChanged()
                if (listeners.isNotEmpty()) {
                    for (listener in listeners) {
                        listener.onProductChecked(product, binding.card)
                    }
                }
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val product = products[position]
        // The card is always marked checked, so the selection shows only through its scale and the
        // icon.
        holder.card.isChecked = true
        holder.cardImageView.setImageResource(product.cardResourceId)
        holder.nameTextView.text = product.name.uppercase(Locale.ROOT)

        // For example, with products whose ids are 5 and 7 and id 7 selected, row 7 grows and
        // shows its icon, while row 5 shrinks back and hides its icon.
        if (checkedProductId == product.id) {
            holder.iconAnimator.reverse()
            holder.cardAnimator.reverse()
        } else {
            holder.cardAnimator.start()
            holder.iconAnimator.start()
        }

        // Only the first row gets a 34 dp leading margin; a recycled row goes back to the
        // layout's 12 dp.
        if (position == 0) {
            val lp = holder.card.layoutParams as RecyclerView.LayoutParams
            lp.marginStart = DeviceDimensionUtil.convertDpToPixel(34f).toInt()
        } else {
            (holder.card.layoutParams as RecyclerView.LayoutParams).marginStart = DeviceDimensionUtil.convertDpToPixel(12f).toInt()
        }
    }

    override fun getItemCount(): Int {
        return products.size
    }

    /**
     * Listeners are only ever added, so a listener registered twice is called twice for each tap.
     */
    fun registerListener(listener: Listener) {
        listeners.add(listener)
    }

    /**
     * Unlike a tap, this rebinds all rows even when the id is unchanged, and it never notifies
     * listeners.
     */
    fun setCheckedProduct(product: Product) {
        checkedProductId = product.id
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Duration in milliseconds, used by both the card animator and the icon animator.
         */
        const val ANIMATION_DURATION = 128L
    }
}
