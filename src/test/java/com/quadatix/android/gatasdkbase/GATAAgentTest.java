/*
 * Exercises the analytics agent end to end. Events go through GATAAgent into the EventStore
 * database, and UploadScheduler sends them to a local collector server, whose received batches the
 * tests inspect. setUp resets the SDK singletons and the scheduler's static uploading flag, starts
 * the server and clears its static state. It then creates an activity and calls initGATA with
 * device info, Android ID and location collection turned off. block() keeps chosen data types in
 * the store so a test can read them locally, while other types are uploaded as they arrive.
 */
package com.quadatix.android.gatasdkbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.example.sdkserver.CollectorEndpoints;
import com.example.sdkserver.SdkServer;
import com.quadatix.android.gatasdkbase.bean.ConfigBean;
import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.db.EventDbHelper;
import com.quadatix.android.gatasdkbase.db.EventStore;
import com.quadatix.android.gatasdkbase.event.AccountEvent;
import com.quadatix.android.gatasdkbase.manager.GameTrackManager;
import com.quadatix.android.gatasdkbase.manager.SessionIdManager;
import com.quadatix.android.gatasdkbase.upload.UploadScheduler;
import com.quadatix.android.gatasdkbase.util.Md5Util;
import com.quadatix.android.gatasdkbase.util.PrefsUtil;
import com.quadatix.android.gatasdkbase.util.game.GATAUserManager;
import com.quadatix.android.gatasdkbase.util.game.GameTimer;
import com.quadatix.android.gatasdkbase.util.system.GATADevice;
import com.quadatix.android.gatasdkbase.util.system.SystemMonitor;
import com.quadatix.android.gatasdkbase.util.system.cache.EventCache;
import com.velvonex.jhsdk.HostSteps;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GATAAgentTest {
    /**
     * clearSingletons nulls each static field of these classes that holds its own type, so no
     * instance from an earlier test carries over.
     */
    private static final Class<?>[] SINGLETONS = {EventDbHelper.class, EventStore.class, UploadScheduler.class,
            ConfigBean.class, GATAUserManager.class, GameTimer.class, SessionIdManager.class, GameTrackManager.class,
            SystemMonitor.class, EventCache.class};
    private SdkServer server;
    private ActivityController<Activity> activity;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // each test runs the SDK afresh on its own app
        HostSteps.clearSingletons(SINGLETONS);
        // an upload an earlier test left waiting holds no lock on this test's
        Field uploading = UploadScheduler.class.getDeclaredField("uploading");
        // The field is private and static, so reflection opens it and sets it with null as the
        // target object.
        uploading.setAccessible(true);
        uploading.set(null, false);
        ConfigBean.getInstance().setUploadAllInterval(3600);
        server = SdkServer.start();
        CollectorEndpoints.received.clear();
        // received, refused and failing are statics on CollectorEndpoints that outlive a test, so
        // they are reset here after the server starts.
        CollectorEndpoints.refused = 0;
        CollectorEndpoints.failing = false;
        // as MainActivity.onCreate
        activity = Robolectric.buildActivity(Activity.class).create();
        GATAAgent.setCollectDeviceInfo(false);
        GATAAgent.setCollectAndroidID(false);
        // These are set before initGATA, so the device record later carries empty imei and
        // androidId values, as the lifecycle test asserts.
        GATAAgent.setCanLocation(false);
        GATAAgent.initGATA(activity.get(), GATAConstant.GATACountry.GATA_CHINA);
        context = activity.get().getApplicationContext();
    }

    @After
    public void tearDown() {
        // no cycle of this test's game tracking runs in the next one
        GameTrackManager.getInstance().onPause();
        server.stop();
    }

    /** Keeps these types in the store: the scheduler does not upload them. */
    private static void block(Integer... dataTypes) {
        ConfigBean.getInstance().setBlockDataType(new ArrayList<>(Arrays.asList(dataTypes)));
    }

    private List<GATAEventBean> stored(int dataType) {
        return EventStore.getInstance(context).queryEventsByType(dataType, -1);
    }

    /** The batches of this test's device that the collector took (an earlier test's upload may come late). */
    private List<List<JSONObject>> batches() {
        List<List<JSONObject>> batches = new ArrayList<>();
        // The server adds to received on its own threads, so the scan holds the list's monitor
        // while it copies out matching batches.
        synchronized (CollectorEndpoints.received) {
            for (List<JSONObject> batch : CollectorEndpoints.received) {
                // A batch is attributed to a device by the deviceId of its first record.
                if (GATADevice.getDeviceId(context).equals(batch.get(0).optString("deviceId"))) {
                    batches.add(batch);
                }
            }
        }
        return batches;
    }

    /** The records of a type that the collector took. */
    private List<JSONObject> received(int dataType) {
        List<JSONObject> records = new ArrayList<>();
        for (List<JSONObject> batch : batches()) {
            for (JSONObject record : batch) {
                // optInt returns 0 when dataType is absent, so such a record would be counted as
                // type 0.
                if (record.optInt("dataType") == dataType) {
                    records.add(record);
                }
            }
        }
        return records;
    }

    private static void idle(Duration duration) {
        // idleFor advances the main looper's clock and runs whatever falls due, which fires the
        // SDK's posted timers, such as the five-minute game tracking cycle.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void accountRoleAndCustomEventsAreStoredWithUserDeviceAndAppInfo() {
        // Blocks role (1), level (6), custom (10) and bind (21) records so every event this test
        // sends stays in the store to be read.
        block(1, 6, 10, 21);
        // as MainActivity.onLoginRsp, then sendUserInfo
        GATAAgent.setEvent("deviceId", "dev-9");
        // gaeaLogin stores one type-21 record that ties the user id to the device's sole id.
        GATAAgent.gaeaLogin("user7");
        GATAAgent.roleCreate("role1", "s1");
        GATAAgent.roleLogin("role1", "s1", 3);
        GATAAgent.setLevel(4);
        GATAAgent.roleLogout();

        GATAEventBean custom = stored(10).get(0);
        assertEquals("deviceId", custom.getIdentifier());
        assertEquals("dev-9", custom.getEventTag());
        GATAEventBean bind = stored(21).get(0);
        assertEquals("user7", bind.getGaeaId());
        assertEquals(GATADevice.getSoleId(context), bind.getSoleId());

        // register, login, level up, logout
        List<GATAEventBean> role = stored(1);
        // The level-up is stored as type 6, apart from the role records. Inserting it at index 2
        // puts the four actions in call order: register, login, level (action 0), logout.
        role.add(2, stored(6).get(0));
        int[] actions = {GATAConstant.GATAAction.GATA_REGIST.ordinal(), GATAConstant.GATAAction.GATA_LOGIN.ordinal(),
                0, GATAConstant.GATAAction.GATA_LOGOUT.ordinal()};
        // roleCreate records level 1 and roleLogin passes 3; setLevel(4) then updates the role, so
        // logout also carries 4.
        int[] levels = {1, 3, 4, 4};
        for (int i = 0; i < 4; i++) {
            GATAEventBean e = role.get(i);
            assertEquals(actions[i], e.getAction());
            assertEquals(levels[i], e.getLevelId());
            assertEquals("role1", e.getAccountId());
            assertEquals("s1", e.getServerId());
            // Every role event carries the session of the first one, so create through logout fall
            // within a single session.
            assertEquals(role.get(0).getSession(), e.getSession());
        }
        assertNotNull(role.get(0).getSession());
        GATAEventBean logout = role.get(3);
        assertEquals(role.get(0).getBeginTime(), logout.getBeginTime());
        // Duration is whole seconds, truncated by integer division; for example, 2,500 ms between
        // begin and end gives 2.
        assertEquals((logout.getEndTime() - logout.getBeginTime()) / 1000, logout.getDuration());
        assertFalse(GATAUserManager.getInstance().isLoggedIn());

        role.add(custom);
        role.add(bind);
        for (GATAEventBean e : role) {
            assertEquals("YOUR_GATA_APP_ID", e.getAppId());
            assertEquals("YOUR_GATA_CHANNEL", e.getChannel());
            assertEquals("1.0.0", e.getAppVersion());
            assertEquals(GATADevice.getDeviceId(context), e.getDeviceId());
            assertEquals(Build.BRAND, e.getDeviceBrand());
            assertEquals("android", e.getPlatform());
            assertEquals("", e.getMac());
        }
    }

    @Test
    public void lifecycleDrivesSessionPlayTimeAndFirstOpen() throws Exception {
        // Blocks role (1) and game tracking (19) records. The device record, type 0, is not
        // blocked and goes straight to the collector.
        block(1, 19);
        activity.start().resume();
        // Passing false polls without idling the looper; the upload runs on another thread, and
        // HostSteps.waitFor checks every 10 ms, up to 1000 times.
        HostSteps.waitFor(() -> received(0).size() == 1, false);
        JSONObject device = received(0).get(0);
        // A fresh app on its first run reports firstOpen as YES.
        assertEquals(GATAConstant.GATAFirstOpen.YES.getFlag(), device.getString("firstOpen"));
        assertEquals("", device.getString("imei"));
        assertEquals("", device.getString("androidId"));
        assertEquals(Build.MODEL, device.getString("deviceType"));

        String launchSession = SessionIdManager.getInstance().getSessionId();
        GATAAgent.roleLogin("role1", "s1", 2);
        String session = SessionIdManager.getInstance().getSessionId();
        // roleLogin starts a new session, distinct from the one opened at launch.
        assertNotEquals(launchSession, session);
        // Five minutes of looper time run one game tracking cycle, which stores one type-19
        // record.
        idle(Duration.ofMinutes(5));
        assertEquals(1, stored(19).size());

        // back soon: the same session goes on, its cached play time is dropped
        activity.pause().stop();
        // Stopping caches a play-time record (action GATA_TIME) in prefs along with its session,
        // instead of storing it at once.
        GATAEventBean cached = GATAEventBean.JsonToBean(PrefsUtil.getRecord(context));
        assertEquals(GATAConstant.GATAAction.GATA_TIME.ordinal(), cached.getAction());
        assertEquals(session, PrefsUtil.getSession(context));
        activity.restart();
        assertNull(PrefsUtil.getRecord(context));
        assertEquals(session, SessionIdManager.getInstance().getSessionId());
        // Only the login record is stored as type 1, so the dropped play time left nothing in the
        // store.
        assertEquals(1, stored(1).size());

        // back later: a new session, the play time of the last one is stored
        activity.resume().pause().stop();
        // A 31-second absence is long enough for the next restart to begin a new session.
        idle(Duration.ofSeconds(31));
        activity.restart();
        assertNotEquals(session, SessionIdManager.getInstance().getSessionId());
        // Index 1 follows the login record at index 0; this record carries the old session and its
        // play time.
        GATAEventBean time = stored(1).get(1);
        assertEquals(GATAConstant.GATAAction.GATA_TIME.ordinal(), time.getAction());
        assertEquals(session, time.getSession());
        assertEquals((time.getEndTime() - time.getBeginTime()) / 1000, time.getDuration());

        activity.resume().pause().stop().destroy();
        // Destroying the activity logs the role out: a type-1 logout record is stored, the prefs
        // cache is cleared and the user is no longer logged in.
        assertEquals(GATAConstant.GATAAction.GATA_LOGOUT.ordinal(), stored(1).get(2).getAction());
        assertNull(PrefsUtil.getRecord(context));
        assertFalse(GATAUserManager.getInstance().isLoggedIn());
        // the device event comes once a run; the next run reports it as not the first open
        assertEquals(1, received(0).size());
        assertEquals(GATAConstant.GATAFirstOpen.YES.getFlag(), PrefsUtil.getFirstOpen(context));
        // Calling reportDeviceInfo directly plays the next run's report without restarting the
        // SDK; it reads the stored first-open flag and now reports NO.
        new com.quadatix.android.gatasdkbase.event.DeviceInfoEvent().reportDeviceInfo(context);
        HostSteps.waitFor(() -> received(0).size() == 2, false);
        assertEquals(GATAConstant.GATAFirstOpen.NO.getFlag(), received(0).get(1).getString("firstOpen"));
    }

    @Test
    public void storeDropsExpiredEventsAndAnOldCachedPlayTimeIsStored() throws Exception {
        block(1, 10);
        long now = System.currentTimeMillis();
        // One event 31 days old and one 29 days old, so only the older lies beyond the cut-off
        // this test expects.
        for (long age : new long[]{31, 29}) {
            GATAEventBean e = new GATAEventBean();
            e.setDataType(10);
            e.setBeginTime(now - Duration.ofDays(age).toMillis());
            EventStore.getInstance(context).saveEvent(e);
        }
        // Nulling EventStore's singleton makes the next getInstance open the store again, and by
        // then the 31-day event must be gone.
        HostSteps.clearSingletons(EventStore.class);
        assertEquals(1, stored(10).size());
        assertEquals(now - Duration.ofDays(29).toMillis(), stored(10).get(0).getBeginTime());

        // a play time of this session cached a minute ago
        SessionIdManager.getInstance().newSession();
        GATAEventBean time = new GATAEventBean();
        time.setDataType(1);
        // The record is cached with the current session and a timestamp one minute old, passed as
        // a string.
        PrefsUtil.saveSession(context, time.beanToJSON(), SessionIdManager.getInstance().getSessionId(), (now - 60 * 1000) + "");
        // Even with the session still current, a cache a minute old is stored as a type-1 record
        // and removed from prefs.
        new AccountEvent().reportCachedLogin(context);
        assertEquals(1, stored(1).size());
        assertNull(PrefsUtil.getRecord(context));
    }

    @Test
    public void md5KeepsLeadingZeros() {
        // The expected digest starts with a zero digit. A hex conversion that dropped leading
        // zeros would give 31 characters instead of 32.
        assertEquals("098f6bcd4621d373cade4e832627b4f6", Md5Util.md5("test"));
    }

    @Test
    public void uploadsSignedChunksDeletesThemKeepsBlockedTypesAndWhatTheCollectorRefused() throws Exception {
        // Only role records are blocked; custom, bind and level records are uploaded as they
        // arrive.
        block(1);
        GATAAgent.setEvent("deviceId", "dev-9");
        GATAAgent.gaeaLogin("user7");
        GATAAgent.roleLogin("role1", "s1", 5);
        GATAAgent.setLevel(6);
        // each kind goes as it comes, in its own record
        HostSteps.waitFor(() -> received(10).size() + received(21).size() + received(6).size() == 3
                && stored(10).isEmpty() && stored(21).isEmpty() && stored(6).isEmpty(), false);
        // Each of the three reached the collector and left the store before these reads.
        assertEquals("dev-9", received(10).get(0).getString("eventTag"));
        assertEquals("user7", received(21).get(0).getString("gaeaId"));
        assertEquals(6, received(6).get(0).getInt("levelId"));
        // Clears the list so that batches() below counts only the game tracking uploads.
        CollectorEndpoints.received.clear();

        // 25 cycles of game tracking, more than the post limit
        idle(Duration.ofMinutes(5 * 25));
        assertEquals(25, stored(19).size());

        UploadScheduler.getInstance().uploadAll();
        HostSteps.waitFor(() -> stored(19).isEmpty(), false);
        // The 25 records go up in chunks of at most 20, so there are two batches of 20 and 5, and
        // each is deleted from the store once taken.
        assertEquals(2, batches().size());
        assertEquals(20, batches().get(0).size());
        assertEquals(5, batches().get(1).size());
        for (List<JSONObject> batch : batches()) {
            for (JSONObject record : batch) {
                assertEquals(19, record.getInt("dataType"));
                assertEquals("role1", record.getString("accountId"));
                assertEquals("YOUR_GATA_APP_ID", record.getString("appId"));
            }
        }
        // The blocked role login record is kept, not uploaded.
        assertEquals(1, stored(1).size());

        // With failing set, the collector refuses uploads and counts each refusal in refused.
        CollectorEndpoints.failing = true;
        // One more cycle stores one record. Its upload is refused, so the record stays in the
        // store and no new batch is taken.
        idle(Duration.ofMinutes(5));
        UploadScheduler.getInstance().uploadAll();
        HostSteps.waitFor(() -> CollectorEndpoints.refused == 1, false);
        assertEquals(1, stored(19).size());
        assertEquals(2, batches().size());
    }
}
