package com.quatavel.awesomediary.component.editor.widget

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText

/**
 * Text field of the editor elements. It remembers the key listener and the text watchers set on
 * it, so they can be dropped again one by one, or all at once when the field is merged away.
 */
class AwesomeEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : EditText(context, attrs, defStyleAttr) {

    private var currentKeyListener: OnKeyListener? = null
    private val textWatchers = ArrayList<TextWatcher>()

    override fun setOnKeyListener(l: OnKeyListener?) {
        super.setOnKeyListener(l)
        currentKeyListener = l
    }

    override fun addTextChangedListener(watcher: TextWatcher?) {
        super.addTextChangedListener(watcher)
        watcher?.let { textWatchers.add(it) }
    }

    override fun removeTextChangedListener(watcher: TextWatcher?) {
        super.removeTextChangedListener(watcher)
        watcher?.let { textWatchers.remove(it) }
    }

    /**
     * Removes the key listener only when it is the one currently set, so another owner's listener
     * stays in place.
     */
    fun removeOnKeyListener(listener: OnKeyListener?) {
        if (listener != null && listener == currentKeyListener) {
            setOnKeyListener(null)
        }
    }

    fun removeTextChangeListener(watcher: TextWatcher?) {
        removeTextChangedListener(watcher)
    }

    /**
     * Drops every listener an editor manager attaches: key, focus, click and text watchers.
     */
    fun removeEventListener() {
        setOnKeyListener(null)
        onFocusChangeListener = null
        setOnClickListener(null)
        textWatchers.toList().forEach { removeTextChangedListener(it) }
    }
}
