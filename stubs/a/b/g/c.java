// Stand-in for the obfuscated support library's context theme wrapper, which no registry serves
// under this name: field a holds the theme it was made with.
package a.b.g;

import android.content.Context;
import android.view.ContextThemeWrapper;

public class c extends ContextThemeWrapper {
    public int a;

    public c(Context context, int themeResId) {
        super(context, themeResId);
        a = themeResId;
    }
}
