package b.b.b.b.z.a;

import a.b.g.c;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.mitaria.win7simupk.R;

public class a_2 {
    public static final int[] a = {android.R.attr.theme, R.attr.theme};
    public static final int[] b = {R.attr.materialThemeOverlay};

    public static Context a(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray ThemeTypedArray;
        TypedArray OverlayTypedArray;

        int themeOverlay;
        int themeResId;
        boolean iscw = false;

        OverlayTypedArray = context.obtainStyledAttributes(attributeSet, b, defStyleAttr, defStyleRes);
        themeOverlay = OverlayTypedArray.getResourceId(0, 0);
        OverlayTypedArray.recycle();

        if (context instanceof c)
            iscw = ((c) context).a == themeOverlay;

        // Wrap only when the context does not already carry this overlay
        if (themeOverlay != 0 && !iscw) {
            c themedContext = new c(context, themeOverlay);
            ThemeTypedArray = context.obtainStyledAttributes(attributeSet, a);
            themeResId = ThemeTypedArray.getResourceId(0, 0);
            int styleId = ThemeTypedArray.getResourceId(1, 0);
            ThemeTypedArray.recycle();
            if (themeResId == 0) {
                themeResId = styleId;
            }
            if (themeResId != 0) themedContext.getTheme().applyStyle(themeResId, true);
            return themedContext;
        }
        return context;
    }
}
