/*
 * Returns the context wrapped in a c that carries the materialThemeOverlay read from the
 * attributes and default style. It returns the context unchanged when that overlay id is 0 or when
 * the context is already a c whose field a equals it.
 */
package b.b.b.b.z.a;

import a.b.g.c;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.mitaria.win7simupk.R;

public class a_2 {
    /**
     * Index 0 is android:theme and index 1 the app's own theme attribute; a nonzero android:theme
     * wins, else the second is applied to the wrapper.
     */
    public static final int[] a = {android.R.attr.theme, R.attr.theme};
    public static final int[] b = {R.attr.materialThemeOverlay};

    public static Context a(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray themeTypedArray;
        TypedArray overlayTypedArray;

        int themeOverlay;
        int themeResId;
        boolean alreadyOverlaid = false;

        // Only the overlay resource id is needed, so the array is recycled right after reading it.
        overlayTypedArray = context.obtainStyledAttributes(attributeSet, b, defStyleAttr, defStyleRes);
        themeOverlay = overlayTypedArray.getResourceId(0, 0);
        overlayTypedArray.recycle();

        if (context instanceof c)
            alreadyOverlaid = ((c) context).a == themeOverlay;

        // Wrap only when the context does not already carry this overlay
        if (themeOverlay != 0 && !alreadyOverlaid) {
            c themedContext = new c(context, themeOverlay);
            themeTypedArray = context.obtainStyledAttributes(attributeSet, a);
            themeResId = themeTypedArray.getResourceId(0, 0);
            int styleId = themeTypedArray.getResourceId(1, 0);
            themeTypedArray.recycle();
            if (themeResId == 0) {
                themeResId = styleId;
            }
            // applyStyle with force true lets the view's own theme override values from the
            // overlay.
            if (themeResId != 0) themedContext.getTheme().applyStyle(themeResId, true);
            return themedContext;
        }
        return context;
    }
}
