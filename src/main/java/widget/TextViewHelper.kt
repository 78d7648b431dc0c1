/*
 * Holds a TextView reference and adds no behaviour of its own.
 */
package widget

import android.widget.TextView

class TextViewHelper(val textView: TextView)
