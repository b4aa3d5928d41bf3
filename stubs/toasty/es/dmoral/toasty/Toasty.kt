// A small working replacement for the Toasty library (es.dmoral.toasty), not the library itself:
// only the calls this app makes. It shows a plain android.widget.Toast with the text on a
// background tinted green for success and red for error, with a framework icon when withIcon is set.
package es.dmoral.toasty

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import android.widget.Toast

object Toasty {

    private const val SUCCESS_COLOR = "#388E3C"

    private const val ERROR_COLOR = "#D32F2F"

    @JvmStatic
    fun success(context: Context, message: CharSequence, duration: Int, withIcon: Boolean): Toast =
        tinted(context, message, duration, SUCCESS_COLOR, if (withIcon) android.R.drawable.checkbox_on_background else 0)

    @JvmStatic
    fun error(context: Context, message: CharSequence, duration: Int, withIcon: Boolean): Toast =
        tinted(context, message, duration, ERROR_COLOR, if (withIcon) android.R.drawable.ic_dialog_alert else 0)

    private fun tinted(context: Context, message: CharSequence, duration: Int, color: String, icon: Int): Toast {
        val toast = Toast.makeText(context, message, duration)
        val density = context.resources.displayMetrics.density
        val textView = TextView(context)
        textView.text = message
        textView.setTextColor(Color.WHITE)
        textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
        textView.compoundDrawablePadding = (8 * density).toInt()
        textView.setPadding((16 * density).toInt(), (10 * density).toInt(), (16 * density).toInt(), (10 * density).toInt())
        textView.background = GradientDrawable().apply {
            setColor(Color.parseColor(color))
            cornerRadius = 24 * density
        }
        @Suppress("DEPRECATION")
        toast.view = textView
        return toast
    }
}
