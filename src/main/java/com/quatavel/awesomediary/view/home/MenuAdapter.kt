/*
 * RecyclerView adapter for a fixed list of menu items that tracks the checked option and draws
 * that row with its active icon. A click on a different row updates the checked option, rebinds
 * every row and then reports the item to the listener. A click on the already checked row does
 * nothing.
 */
package com.quatavel.awesomediary.view.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quatavel.awesomediary.databinding.WidgetMenuItemBinding

class MenuAdapter(
    private val menuItemArray: List<MenuItem>,
    private var checkedOption: MenuOption,
    private val listener: Listener,
) : RecyclerView.Adapter<MenuAdapter.ViewHolder>() {

    /**
     * Set in onCreateViewHolder, which RecyclerView runs before any onBindViewHolder, so binding
     * can read strings through it.
     */
    private lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = WidgetMenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = ViewHolder(binding)
        binding.rootContainer.setOnClickListener {
            // The position is read at click time rather than captured at creation, because a
            // holder is reused for different positions.
            val menuItem = menuItemArray[holder.layoutPosition]
            if (menuItem.option == checkedOption) {
                return@setOnClickListener
            }
            checkedOption = menuItem.option
            // Every row is rebound because both the previously checked row and the newly checked
            // row change icon.
            notifyDataSetChanged()
            listener.onOptionChecked(menuItem)
        }
        context = parent.context
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val menuItem = menuItemArray[position]

        val iconId = if (menuItem.option == checkedOption) {
            menuItem.activeResourceId
        } else {
            menuItem.resourceId
        }
        holder.iconImageView.setImageResource(iconId)
        holder.textView.text = context.getString(menuItem.name)
    }

    override fun getItemCount(): Int {
        return menuItemArray.size
    }

    fun interface Listener {
        fun onOptionChecked(option: MenuItem)
    }

    inner class ViewHolder(binding: WidgetMenuItemBinding) : RecyclerView.ViewHolder(binding.root) {

        val iconImageView: ImageView = binding.iconImageView
        val textView: TextView = binding.textView
    }
}
