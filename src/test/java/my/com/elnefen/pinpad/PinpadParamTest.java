/*
 * PinpadParam.Builder fills any value not set with a default, an OK-button colour of 0xFF99AD1F, a
 * timeout of 60 and 4 placeholders, and a value that is set replaces its default.
 */
package my.com.elnefen.pinpad;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// a plain Application: these SDK parts run without the app's start-up
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PinpadParamTest {

    @Test
    public void paramsGetTheirDefaults() {
        PinpadParam param = PinpadParam.Builder.create().setFormattedAmount("12.50").build();
        assertEquals(0xFF99AD1F, param.getDrawableBtnOKColor());
        assertEquals(60, param.getTimeout());
        assertEquals(4, param.getPlaceholderCount());
        // -1, all bits set, is an ordinary colour here and is kept rather than read as unset.
        PinpadParam set = PinpadParam.Builder.create().setTimeout(30).setPlaceholderCount(6).setDrawableBtnOKColor(-1).build();
        assertEquals(30, set.getTimeout());
        assertEquals(6, set.getPlaceholderCount());
        assertEquals(-1, set.getDrawableBtnOKColor());
    }
}
