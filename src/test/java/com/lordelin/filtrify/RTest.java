/*
 * Checks under Robolectric that the app's manifest, its generated R class and its packaged
 * resources agree. Every test reads through the same Application and Resources fields, so each id
 * from R is resolved against the real merged resources rather than mocked ones.
 */
package com.lordelin.filtrify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void appStartsFromItsManifest() {
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals("com.lordelin.filtrify", app.getPackageName());
        assertEquals(res.getString(R.string.app_name), info.loadLabel(app.getPackageManager()).toString());
        assertEquals(R.mipmap.ic_launcher, info.icon);
        assertEquals(R.style.AppTheme, info.theme);
    }

    @Test
    public void everyFieldOfRNamesTheResourceOfItsTypeAndName() throws IllegalAccessException {
        int count = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                // R's nested-class fields are static, so reading with a null instance yields the
                // resource id.
                int id = field.getInt(null);
                assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
                // Dots in resource names become underscores in R fields (Theme.App.SplashScreen
                // becomes Theme_App_SplashScreen), so the entry name is mapped the same way before
                // comparing.
                assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
                assertEquals("com.lordelin.filtrify", res.getResourcePackageName(id));
                count++;
            }
        }
        // The total number of R fields, so adding or removing any resource makes this fail until
        // the number is updated.
        assertEquals(384, count);
    }

    @Test
    public void valueResourcesHoldTheirValues() {
        assertEquals("Filtrify", res.getString(R.string.app_name));
        assertEquals(0xffffffff, res.getColor(R.color.splashscreen_background, null));
        assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
        TypedArray splash = app.obtainStyledAttributes(
                R.style.Theme_App_SplashScreen, new int[] {android.R.attr.windowBackground});
        // A default of 0 means an unset windowBackground fails here rather than throwing.
        assertEquals(R.drawable.splashscreen, splash.getResourceId(0, 0));
        splash.recycle();
    }

    @Test
    public void drawableAndRawResourcesOpen() throws Exception {
        assertNotNull(res.getDrawable(R.drawable.assets_splash, null));
        assertNotNull(res.getDrawable(R.drawable.splashscreen, null));
        try (InputStream sound = res.openRawResource(R.raw.notificationcash)) {
            assertNotNull(sound);
        }
    }

    @Test
    public void idThatRDoesNotHoldIsRefused() {
        // Relies on the string id just above app_name being unassigned; if another string takes
        // it, getString succeeds and this fails.
        assertThrows(Resources.NotFoundException.class, () -> res.getString(R.string.app_name + 1));
    }
}
