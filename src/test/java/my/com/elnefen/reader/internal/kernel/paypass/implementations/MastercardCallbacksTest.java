/*
 * Gson reads a JSON resource into Resource: the MANIFEST object and the READER_PROFILES and
 * DATA_PROFILES arrays come back through getManifest, getProfileReader and getProfileData.
 */
package my.com.elnefen.reader.internal.kernel.paypass.implementations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import my.com.elnefen.reader.internal.kernel.paypass.implementations.resource.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// a plain Application: these SDK parts run without the app's start-up
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MastercardCallbacksTest {

    @Test
    public void resourceJsonIsReadWithGson() {
        // Empty objects are enough, since only the manifest's presence and the array sizes, two
        // and one, are checked.
        Resource resource = new Gson().fromJson(
                "{\"MANIFEST\":{},\"READER_PROFILES\":[{},{}],\"DATA_PROFILES\":[{}]}", Resource.class);
        assertTrue(resource.getManifest() != null);
        assertEquals(2, resource.getProfileReader().size());
        assertEquals(1, resource.getProfileData().size());
    }
}
