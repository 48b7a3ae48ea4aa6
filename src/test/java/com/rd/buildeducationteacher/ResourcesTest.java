package com.rd.buildeducationteacher;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The app's resources, built by aapt, reach Robolectric with the ids the first commit gave them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {
    @Test
    public void appResourcesKeepTheirIds() {
        assertEquals(2131689500, R.string.app_name);
        assertEquals("教师端", RuntimeEnvironment.getApplication().getString(2131689500));
    }
}
