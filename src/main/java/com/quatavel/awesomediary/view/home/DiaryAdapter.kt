/*
 * Shows paged diaries as cards in the home list. Each row decodes the diary's JSON description
 * into elements and hands them to a nested DiaryElementListAdapter, then fills in the title, date,
 * weather icon and, when the VIP flag is set, a sync-state tag. Tapping a card opens the reader
 * through WorkspaceActivity with the tapped Diary. The context captured when a holder is created
 * is reused while binding, for the nested layout manager and for Glide. setIsVip does not refresh
 * rows itself, so only rows bound after the call show the change.
 */
package com.quatavel.awesomediary.view.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quatavel.awesomediary.component.diaryinfodialog.WEATHER_MAP
import com.quatavel.awesomediary.databinding.WidgetHomeDiaryListItemBinding
import com.quatavel.awesomediary.entity.Diary
import com.quatavel.awesomediary.bean.DiaryElement
import com.quatavel.awesomediary.util.DateUtil
import com.quatavel.awesomediary.view.workspace.WorkspaceActivity
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class DiaryAdapter : PagingDataAdapter<Diary, DiaryAdapter.ViewHolder>(COMPARATOR) {

    /**
     * Only fields marked with Expose are read from the JSON, and the instance is built on the
     * first bind.
     */
    private val gson by lazy { GsonBuilder().excludeFieldsWithoutExposeAnnotation().create() }

    /**
     * Set in onCreateViewHolder, so it is ready before any onBindViewHolder that reads it.
     */
    private lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = WidgetHomeDiaryListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        val viewHolder = ViewHolder(binding)
        binding.wrapper.setOnClickListener {
            // layoutPosition is read when the click happens, not when the holder is created,
            // because the holder is reused for other rows. A row being animated out may have no
            // position (-1), and a null item is a placeholder; then nothing launches.
            viewHolder.layoutPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { getItem(it) }?.let {
                // The cast means the adapter works only in a list hosted by HomeActivity; any
                // other host throws ClassCastException on tap.
                WorkspaceActivity.launchReaderActivity(parent.context as HomeActivity, it)
            }
        }
        // Forward touches on the nested list to the item wrapper so the whole card stays clickable
        binding.elementRecyclerView.setOnTouchListener { _, event ->
            binding.wrapper.onTouchEvent(event)
        }

        context = parent.context
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null item is a paging placeholder, so the row keeps whatever views an earlier binding
        // left in it.
        val item = getItem(position) ?: return

        // The TypeToken carries the generic list type so Gson builds DiaryElement objects rather
        // than maps; malformed JSON throws out of the bind.
        val elements = gson.fromJson<ArrayList<DiaryElement>>(
            item.description,
            (object : TypeToken<List<DiaryElement>>() {}).type
        )

        holder.titleTextView.text = item.title
        // A fresh layout manager and adapter are attached on every bind, so a recycled row never
        // shows the previous diary's elements.
        val layoutManager = LinearLayoutManager(context)
        val adapter = DiaryElementListAdapter(elements)
        holder.recyclerView.layoutManager = layoutManager
        holder.recyclerView.adapter = adapter
        holder.timeTextView.text = DateUtil.format2MonthAndDay(item.representTime.time)

        // The weather value is a key into WEATHER_MAP, which supplies the image Glide loads.
        Glide.with(context)
            .load(WEATHER_MAP[item.weather])
            .into(holder.weatherImageView)

        if(isVip) {
            holder.syncTag.visibility = View.VISIBLE
            // A diary that was never uploaded shows NOT_UPLOAD_YET. An uploaded diary with either
            // dirty flag set shows SYNCING, for example uploaded with only isMetaDirty true.
            // Anything else shows SYNC_SUCCESS.
            val state = if(!item.uploaded) {
                SynchronizeTag.State.NOT_UPLOAD_YET
            } else if(item.isContentDirty || item.isMetaDirty) {
                SynchronizeTag.State.SYNCING
            } else if(item.isMetaDirty || item.isMetaDirty) {
                SynchronizeTag.State.NOT_UPLOAD_YET
            } else {
                SynchronizeTag.State.SYNC_SUCCESS
            }
            holder.syncTag.update(state)
        } else {
            holder.syncTag.visibility = View.GONE
        }

    }

    fun setIsVip(isVip: Boolean) {
        this.isVip = isVip
    }
    /**
     * Starts false, so sync tags stay hidden until setIsVip(true).
     */
    private var isVip: Boolean = false

    inner class ViewHolder(binding: WidgetHomeDiaryListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val titleTextView = binding.titleTextView
        val weatherImageView = binding.weatherImageView
        val recyclerView = binding.elementRecyclerView
        val timeTextView = binding.timeTextView
        val syncTag = binding.syncTag
    }

    companion object {
        /**
         * Rows count as the same diary when their ids match; equals then decides whether a row
         * must be rebound.
         */
        private val COMPARATOR = object : DiffUtil.ItemCallback<Diary>() {
            override fun areItemsTheSame(oldItem: Diary, newItem: Diary): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Diary, newItem: Diary): Boolean {
                return oldItem == newItem
            }
        }
    }
}
