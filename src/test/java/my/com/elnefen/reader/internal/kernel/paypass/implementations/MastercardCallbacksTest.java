package my.com.elnefen.reader.internal.kernel.paypass.implementations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.Arrays;
import java.util.List;

import com.google.gson.Gson;

import my.com.elnefen.reader.internal.kernel.paypass.implementations.resource.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

// a plain Application: these SDK parts run without the app's start-up
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MastercardCallbacksTest {

    @Test
    public void kernelLogReachesTheEngineLogger() {
        TransactionProcessLoggerImplementation logger = new TransactionProcessLoggerImplementation();
        logger.logApduExchange("00A404000E");
        logger.logError("card removed");
        logger.logWarning("slow card");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        assertTrue(logs.stream().anyMatch(l -> l.type == Log.DEBUG && l.msg.equals("00A404000E")));
        assertTrue(logs.stream().anyMatch(l -> l.type == Log.ERROR && l.msg.equals("card removed")));
        assertTrue(logs.stream().anyMatch(l -> l.type == Log.WARN && l.msg.equals("slow card")));
    }

    @Test
    public void unpredictableNumbersComeFromTheEngine() {
        UnpredictableNumberImplementation provider = new UnpredictableNumberImplementation();
        byte[] first = provider.generateRandomBytes(8);
        byte[] second = provider.generateRandomBytes(8);
        assertEquals(8, first.length);
        assertFalse(Arrays.equals(first, second));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("8")));
    }

    @Test
    public void resourceJsonIsReadWithGson() {
        Resource resource = new Gson().fromJson(
                "{\"MANIFEST\":{},\"READER_PROFILES\":[{},{}],\"DATA_PROFILES\":[{}]}", Resource.class);
        assertTrue(resource.getManifest() != null);
        assertEquals(2, resource.getProfileReader().size());
        assertEquals(1, resource.getProfileData().size());
    }
}
