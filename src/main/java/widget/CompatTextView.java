/*
 * A TextView subclass with only the context constructor and no behaviour of its own.
 */
package widget;

import android.content.Context;
import android.widget.TextView;

public class CompatTextView extends TextView {

    public CompatTextView(Context context) {
        super(context);
    }
}
