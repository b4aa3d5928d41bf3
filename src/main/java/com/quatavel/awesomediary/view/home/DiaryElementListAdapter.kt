package com.quatavel.awesomediary.view.home

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quatavel.awesomediary.AwesomeDiaryApplication
import com.quatavel.awesomediary.R
import com.quatavel.awesomediary.bean.DiaryElement
import com.quatavel.awesomediary.bean.DiaryElementTag
import com.quatavel.awesomediary.component.editor.util.DiaryHelper
import com.quatavel.awesomediary.databinding.WidgetHomeDiaryElementImageItemBinding
import com.quatavel.awesomediary.databinding.WidgetHomeDiaryElementParagraphItemBinding
import com.quatavel.awesomediary.databinding.WidgetHomeDiaryElementTodoItemBinding

class DiaryElementListAdapter(private val elements: ArrayList<DiaryElement>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            PARAGRAPH_VIEW -> {
                val binding = WidgetHomeDiaryElementParagraphItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ParagraphViewHolder(binding)
            }

            TODO_VIEW -> {
                val binding = WidgetHomeDiaryElementTodoItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
               // The checkbox only displays state; it cannot be toggled or focused from the home
               // list.
               TodoViewHolder(binding).apply {
                   checkBox.isClickable = false
                   checkBox.isFocusable = false
                   checkBox.isFocusableInTouchMode = false
                }
            }
            else -> {
                val binding = WidgetHomeDiaryElementImageItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ImageViewHolder(binding)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
       // Tags other than the three known ones yield IMAGE_VIEW + 1 (4), which falls into the else
       // branch of onCreateViewHolder and gets the image layout.
       return when(elements[position].tag) {
           DiaryElementTag.PARAGRAPH -> PARAGRAPH_VIEW
           DiaryElementTag.TODO -> TODO_VIEW
           DiaryElementTag.IMAGE -> IMAGE_VIEW
           else -> IMAGE_VIEW +1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val element = elements[position]
        val elementPureText: StringBuilder = DiaryHelper.getElementPureText(element)
        val isChecked: Boolean = element.value == "1"

        if(holder is ParagraphViewHolder) {
            holder.textView.text = elementPureText
        } else if(holder is TodoViewHolder) {
            // The colour is resolved from the application context, so binding needs no view
            // context.
            val grey = ContextCompat.getColor(AwesomeDiaryApplication.context, R.color.grey)
            holder.textView.text = elementPureText
            holder.checkBox.setState(isChecked)
            if(isChecked) {
                holder.textView.setTextColor(grey)
            } else {
                holder.textView.setTextColor(Color.BLACK)
            }
        } else if(holder is ImageViewHolder) {

        }
    }

    override fun getItemCount(): Int {
        return elements.size
    }

    private inner class TodoViewHolder(binding: WidgetHomeDiaryElementTodoItemBinding): RecyclerView.ViewHolder(binding.root) {
        val textView = binding.textView
        val checkBox = binding.checkBox
    }

    private inner class ParagraphViewHolder(binding: WidgetHomeDiaryElementParagraphItemBinding): RecyclerView.ViewHolder(binding.root) {
        val textView = binding.textView
    }

    private inner class ImageViewHolder(binding: WidgetHomeDiaryElementImageItemBinding): RecyclerView.ViewHolder(binding.root) {
        val imageView = binding.imageView
    }

    companion object {
        /**
         * RecyclerView caches holders by view type, so these values only need to be distinct from
         * one another.
         */
        private const val PARAGRAPH_VIEW = 1
        private const val TODO_VIEW = 2
        private const val IMAGE_VIEW = 3
    }
}
