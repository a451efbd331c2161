/*
 * Checks under Robolectric that the numbered ids in ResourceIds and ColorIds resolve to the
 * expected string and colour resources.
 */
package app.lifecycle;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The numbered ids that the base activities read find their resources. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinnedIdsTest {
    @Test
    public void numberedIdsReadTheirResources() {
        Context context = ApplicationProvider.getApplicationContext();
        assertEquals("Request canceled", context.getString(ResourceIds.resUpperI1));
        // getColor returns the packed ARGB int, so the expected value includes the full-alpha
        // byte.
        assertEquals(0xFF303F9F, context.getColor(ColorIds.colorId9));
    }
}
