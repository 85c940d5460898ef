package res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentActivity;

import com.sytafen.go.R;
import com.sytafen.go.utils.ScreenSize;
import com.sytafen.go.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The app's res: layouts inflate with their views, values hold what the code reads. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** An activity's themed inflater, which also takes the layouts' fragment tags. */
    private final Context context = new ContextThemeWrapper(
            Robolectric.buildActivity(FragmentActivity.class).create().get(), R.style.AppTheme);

    /** Every layout of the app (not the libraries') inflates without a missing resource or view class. */
    @Test
    public void everyLayoutInflatesWithoutMissingResourceOrViewClass() throws Exception {
        List<String> missing = new ArrayList<>();
        for (Field f : R.layout.class.getFields()) {
            if (!new File("src/main/res/layout/" + f.getName() + ".xml").exists()) continue;
            ViewGroup parent = new FrameLayout(context);
            try {
                View v = LayoutInflater.from(context).inflate(f.getInt(null), parent, true);
                assertTrue(v != null);
            } catch (Throwable t) {
                Throwable root = t;
                while (root.getCause() != null) root = root.getCause();
                if (root instanceof Resources.NotFoundException || root instanceof ClassNotFoundException
                        || root instanceof NoSuchMethodException) {
                    missing.add(f.getName() + ": " + root);
                }
            }
        }
        assertTrue(missing.toString(), missing.isEmpty());
    }

    /** The main screen's layout holds the views its ViewBinding requires, of the bound classes. */
    @Test
    public void mainScreenLayoutHasTheBoundContainers() {
        View root = LayoutInflater.from(context).inflate(R.layout.activity_sytafen_go, new FrameLayout(context), false);
        assertEquals(R.id.root_container, root.getId());
        for (int id : new int[]{R.id.frame_container, R.id.toast_container, R.id.moreMenuContainer,
                R.id.deep_link_cover_view, R.id.bottom_bar_container}) {
            assertTrue(root.findViewById(id) instanceof FrameLayout);
        }
        assertEquals(View.GONE, root.findViewById(R.id.deep_link_cover_view).getVisibility());
    }

    /** Styleables read by index keep their attribute order. */
    @Test
    public void indexReadStyleablesKeepTheirOrder() {
        assertEquals(0, R.styleable.TypefacedTextView_boldInKids);
        assertEquals(0, R.styleable.CDEditText_cdUnderlineColor);
        assertEquals(0, R.styleable.ReadMoreView_readMoreMaxLines);
        assertEquals(1, R.styleable.ReadMoreView_readMoreTextLayout);
        assertEquals(0, R.styleable.WindowLinearLayout_proportionToParentHeight);
        assertEquals(1, R.styleable.WindowLinearLayout_proportionToParentWidth);
    }

    /** Strings are translation keys; only the TRANSLATION_ fallbacks hold text. */
    @Test
    public void stringsAreTheirKeysExceptTheFallbacks() {
        assertEquals("GEN_CLOSE", context.getString(R.string.GEN_CLOSE));
        assertEquals("Close", context.getString(R.string.TRANSLATION_CLOSE));
    }

    @Test
    public void phoneIsSmartphone() {
        assertEquals(ScreenSize.SMARTPHONE, Utils.getScreen(context));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void sw600dpIsTablet() {
        assertEquals(ScreenSize.TABLET_XLARGE, Utils.getScreen(context));
    }
}
