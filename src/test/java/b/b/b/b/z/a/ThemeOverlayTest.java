/*
 * Tests a_2.a, which is given a context and an attribute set, against the theme expected on the
 * context it returns. The background() helper reads colorBackground through a context's theme, and
 * the light and dark values tell which theme is active. With only materialThemeOverlay set, the
 * result is expected to be a c holding the dark overlay. When android:theme or the app's theme
 * attribute is also set, the light theme is expected to win. With no overlay, or a context that is
 * already a c with that overlay, the same context is expected back.
 */
package b.b.b.b.z.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import a.b.g.c;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.mitaria.win7simupk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeOverlayTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Resolves colorBackground through the context's theme, following references, and returns the
     * raw color value.
     */
    private static int background(Context themed) {
        TypedValue value = new TypedValue();
        themed.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
        return value.data;
    }

    @Test
    public void wrapsWithTheOverlayAndAppliesTheTheme() {
        int light = background(new c(context, android.R.style.Theme_Material_Light));
        int dark = background(new c(context, android.R.style.ThemeOverlay_Material_Dark));
        // The two themes must differ in background, or the comparisons below would prove nothing.
        assertTrue(light != dark);

        AttributeSet overlayOnly = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@android:style/ThemeOverlay.Material.Dark").build();
        Context overlaid = a_2.a(context, overlayOnly, 0, 0);
        // The returned context is expected to be a c whose field a records the overlay style.
        assertEquals(android.R.style.ThemeOverlay_Material_Dark, ((c) overlaid).a);
        assertEquals(dark, background(overlaid));

        AttributeSet withTheme = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@android:style/ThemeOverlay.Material.Dark")
                .addAttribute(android.R.attr.theme, "@android:style/Theme.Material.Light").build();
        // A theme given by android:theme is expected to be applied over the overlay, giving the
        // light background.
        assertEquals(light, background(a_2.a(context, withTheme, 0, 0)));

        AttributeSet withAppTheme = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@android:style/ThemeOverlay.Material.Dark")
                .addAttribute(R.attr.theme, "@android:style/Theme.Material.Light").build();
        assertEquals(light, background(a_2.a(context, withAppTheme, 0, 0)));
    }

    @Test
    public void keepsTheContextWithoutANewOverlay() {
        // Without the overlay attribute the very same context is expected back, not a new wrapper.
        assertSame(context, a_2.a(context, Robolectric.buildAttributeSet().build(), 0, 0));

        Context overlaid = new c(context, android.R.style.ThemeOverlay_Material_Dark);
        AttributeSet overlay = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@android:style/ThemeOverlay.Material.Dark").build();
        // A context that is already a c with this overlay is expected back as it is, not wrapped
        // again.
        assertSame(overlaid, a_2.a(overlaid, overlay, 0, 0));
    }
}
