/*
 * Checks, under Robolectric with a plain Application, that resource numbers written as literals
 * still resolve to the expected entry name, string and resource type.
 */
package com.meltarix.android.aladingzg;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcesTest {

    @Test
    public void numbersWrittenInTheCodeResolveToTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("about_us_topview", res.getResourceEntryName(0x7f09000b));
        // Ties the literal to the generated R constant, so if the generated ids move, this fails.
        assertEquals(0x7f09000b, R.id.about_us_topview);
        assertEquals("分享失败", res.getString(2131689848));
        assertEquals("layout", res.getResourceTypeName(2131493148));
    }
}
