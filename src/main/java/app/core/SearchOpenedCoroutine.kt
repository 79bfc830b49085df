package app.core

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.evleria.GlavniActivity

/** After the search bar opens with the focus in its field, the keyboard is shown for it. */
suspend fun showSearchKeyboard(activity: GlavniActivity) {
    val focused = activity.currentFocus ?: return
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(focused, InputMethodManager.SHOW_IMPLICIT)
}
