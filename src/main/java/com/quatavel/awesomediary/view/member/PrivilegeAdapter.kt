/*
 * Shows a fixed list of Privilege entries in a RecyclerView, with one inflated item layout per
 * row. onCreateViewHolder inflates the binding and keeps its three views in a ViewHolder.
 * onBindViewHolder then fills those views from the list entry at the given position.
 */
package com.quatavel.awesomediary.view.member

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quatavel.awesomediary.databinding.WidgetActivityMemberPrivilegeItemBinding

class PrivilegeAdapter(val privileges: List<Privilege>) : RecyclerView.Adapter<PrivilegeAdapter.ViewHolder>() {
    /**
     * Keeps the view references once, so rebinding a recycled row needs no new lookups.
     */
    inner class ViewHolder(binding: WidgetActivityMemberPrivilegeItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val nameTextView: TextView = binding.nameTextView
        val introTextView: TextView = binding.introTextView
        val iconImageView: ImageView = binding.iconImageView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        val binding = WidgetActivityMemberPrivilegeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val p = privileges[position]
        holder.nameTextView.text = p.name
        holder.introTextView.text = p.intro
        holder.iconImageView.setImageResource(p.resourceId)
    }

    /**
     * Reads the size on each call, so the count follows the list passed to the constructor.
     */
    override fun getItemCount(): Int = privileges.size
}
