/*
 * Robolectric tests check the generated R constants against the app's packaged resources. The
 * first test walks every nested R class by reflection, checks that each field's id maps back to
 * the same type and name under this package, then hands the id to load. load picks a loader from
 * the nested class's simple name. The other tests check the manifest's label, icon and theme, and
 * check that an id outside R is refused.
 */
package com.zensatra.bbc.jzyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    @Test
    public void everyConstantResolvesToItsNamedResourceAndLoads() throws Exception {
        int count = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                // R fields are static, so getInt(null) reads them without an instance.
                int id = field.getInt(null);
                String name = type.getSimpleName() + "/" + field.getName();
                // For example, string/app_name must resolve to
                // "com.zensatra.bbc.jzyx:string/app_name"; the short name also serves as the
                // failure message.
                assertEquals(name, "com.zensatra.bbc.jzyx:" + name, resources.getResourceName(id));
                load(type.getSimpleName(), id);
                count++;
            }
        }
        // Counts fields across all nested R classes, so adding or removing any resource changes
        // the total and fails here.
        assertEquals(1111, count);
    }

    /**
     * Passing means the resource loads without throwing; id constants have nothing to load, and
     * any R type not listed fails the test.
     */
    private void load(String type, int id) throws Exception {
        switch (type) {
            case "string": assertNotNull(resources.getString(id)); break;
            case "color": resources.getColor(id, null); break;
            case "dimen": resources.getDimension(id); break;
            case "drawable":
            case "mipmap": assertNotNull(resources.getDrawable(id, null)); break;
            case "layout": assertNotNull(LayoutInflater.from(context).inflate(id, null)); break;
            case "anim": assertNotNull(AnimationUtils.loadAnimation(context, id)); break;
            // Reading one byte proves the stream opens, and try-with-resources closes it.
            case "raw": try (InputStream in = resources.openRawResource(id)) { in.read(); } break;
            case "style": resources.newTheme().applyStyle(id, true); break;
            case "id": break;
            default: throw new AssertionError("unexpected resource type " + type);
        }
    }

    @Test
    public void manifestNamesTheLabelIconAndTheme() {
        ApplicationInfo info = context.getApplicationInfo();
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals(R.mipmap.ic_launcher, info.icon);
        assertEquals(R.style.AppTheme, info.theme);
    }

    @Test
    public void aNumberThatRDoesNotHoldIsRefused() {
        // Offsetting a real string id by 0x1000 is expected to land where no string resource
        // exists.
        assertThrows(Resources.NotFoundException.class, () -> resources.getString(R.string.jzyx_user_center_title + 0x1000));
    }
}
