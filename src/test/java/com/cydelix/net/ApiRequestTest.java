/*
 * Drives ApiRequestManager.request against three methods of the stub server and checks what
 * reaches the DataCallback: a map reply, a reply holding a list, and an unknown method that fails.
 * The private request helper builds the URL with UrlBuilder, hands a fresh Recorder to the manager
 * and passes a condition to waitUntil that holds once either callback has stored something.
 */
package com.cydelix.net;

import com.cydelix.AppTest;
import com.cydelix.app.UrlBuilder;
import com.cydelix.manger.ApiRequestManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ApiRequestTest extends AppTest {

    /** Records what ResultHandler hands on. */
    static class Recorder implements DataCallback {
        /**
         * Set only by the success callback, so it stays null on a failed request, which the last
         * case asserts.
         */
        Map<String, Object> data;
        String code;
        String msg;

        @Override
        public void onDataHandleSuccess(Map<String, Object> map) {
            data = map;
        }

        @Override
        public void onDataHandleFailed(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        @Override
        public void onDataHandleExtra(String data) {
        }
    }

    /**
     * The wait condition accepts either callback, so one helper serves both the success and the
     * failure cases.
     */
    private Recorder request(String method) throws Exception {
        final Recorder recorder = new Recorder();
        ApiRequestManager.request(UrlBuilder.build(RuntimeEnvironment.getApplication(), "/api/?method=" + method),
                null, recorder);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return recorder.data != null || recorder.code != null;
            }
        });
        return recorder;
    }

    @Test
    public void signedRepliesReachTheCallback() throws Exception {
        Recorder map = request("data.active");
        // The count is compared as a Double, hence 1.0 rather than 1.
        assertEquals(1.0, map.data.get("launches"));

        Recorder list = request("multishop.openCity");
        assertEquals(4, ((List) list.data.get("list")).size());

        Recorder failed = request("no.such");
        assertNull(failed.data);
        assertEquals("404", failed.code);
        assertTrue(failed.msg.contains("no.such"));
    }
}
