/*
 * Checks under Robolectric that ServiceInfo.putSignAndExtraData adds a sign and an extra entry to
 * the given map, after SdkInfo is initialised with the test application.
 */
package com.zk.xg.ysdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zk.xg.ysdk.common.bean.SdkInfo;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceInfoTest {
    @Test
    public void signsTheSortedPairsWithTheAppKeyBeforeTheExtraData() {
        SdkInfo.getInstance().init(RuntimeEnvironment.getApplication());
        Map<String, Object> params = new HashMap<>();
        // The keys are put out of order, so the expected sign holds only if they are sorted to
        // ad_id, app_id, time.
        params.put("time", "5");
        params.put("app_id", "a");
        params.put("ad_id", "b");
        Map<String, Object> signed = ServiceInfo.putSignAndExtraData(params);
        // assertSame shows the same map is filled and returned, not a copy.
        assertSame(params, signed);
        // md5("ad_id=b&app_id=a&time=5" + the manifest's union app key, YOUR_APP_KEY)
        assertEquals("7d170fa60a159a3fd0262c107b50d404", signed.get("sign"));
        assertTrue(signed.containsKey("extra"));
    }
}
