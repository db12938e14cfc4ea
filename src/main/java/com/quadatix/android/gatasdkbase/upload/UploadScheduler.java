/*
 * Uploads queued analytics events from the local EventStore to the upload URL in signed JSON
 * batches. A background loop launched by start calls uploadAll on a configured interval, and
 * uploadAll and uploadDataType hand an UploadTask to the thread pool. The task waits on the shared
 * uploading flag, sets it, and reads either all pending events or one type's events. uploadEvents
 * converts them to JSON and postBatch posts them. On success postBatch deletes the sent batch and
 * recurses on the rest, and every path ends by clearing uploading so the next task can proceed.
 */
package com.quadatix.android.gatasdkbase.upload;

import android.content.Context;

import com.quadatix.android.gatasdkbase.GATAConstant;
import com.quadatix.android.gatasdkbase.bean.AppListBean;
import com.quadatix.android.gatasdkbase.bean.CoinBean;
import com.quadatix.android.gatasdkbase.bean.ConfigBean;
import com.quadatix.android.gatasdkbase.bean.CycleBean;
import com.quadatix.android.gatasdkbase.bean.DeviceTokenBean;
import com.quadatix.android.gatasdkbase.bean.ErrBean;
import com.quadatix.android.gatasdkbase.bean.FileUploadBean;
import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.bean.GATALoginBean;
import com.quadatix.android.gatasdkbase.bean.GameStartBean;
import com.quadatix.android.gatasdkbase.bean.ItemBean;
import com.quadatix.android.gatasdkbase.bean.LoginBean;
import com.quadatix.android.gatasdkbase.bean.MyEventBean;
import com.quadatix.android.gatasdkbase.bean.PingServerBean;
import com.quadatix.android.gatasdkbase.bean.PushMessageOpenBean;
import com.quadatix.android.gatasdkbase.bean.RechargeBean;
import com.quadatix.android.gatasdkbase.bean.TaskBean;
import com.quadatix.android.gatasdkbase.bean.base.BaseBean;
import com.quadatix.android.gatasdkbase.db.EventStore;
import com.quadatix.android.gatasdkbase.util.GATALog;
import com.quadatix.android.gatasdkbase.util.HttpPoster;
import com.quadatix.android.gatasdkbase.util.SignUtil;
import com.quadatix.android.gatasdkbase.util.ThreadPool;
import com.quadatix.android.http.HttpResultListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadScheduler {
    /**
     * Single shared instance from getInstance; sendDataType also reaches uploadEvents through it.
     */
    private static UploadScheduler instance;
    /**
     * Per-instance loop condition for the thread launched by start; stop clears it, and the loop
     * exits after its current sleep and upload.
     */
    private volatile boolean running = true;
    /**
     * Static guard so start launches at most one interval loop; it is set before the loop is
     * submitted and cleared only when the loop exits.
     */
    private static boolean uploadThreadRunning = false;
    private Context context;
    /**
     * Shared across threads: UploadTask sets it before reading events. It is cleared when the list
     * is empty, when the type is blocked, or when the post finishes. Other tasks wait on it, but
     * only for a bounded time.
     */
    private static volatile boolean uploading = false;
    private EventStore database;
    /**
     * Events sent per request. Each uploadEvents call overwrites it from the config post limit,
     * and postBatch reads it to know how many leading events were sent.
     */
    private static int batchSize = 20;

    /**
     * Lazily created; synchronized so concurrent first calls still produce one instance.
     */
    public synchronized static UploadScheduler getInstance() {
        if (instance == null)
            instance = new UploadScheduler();
        return instance;
    }

    /**
     * Converts up to batchSize leading events into a JSON array and posts it; a null or empty list
     * ends the upload cycle here by clearing uploading.
     */
    private void uploadEvents(List<GATAEventBean> events) {
        if (null == events || 0 == events.size()) {
            uploading = false;
            return;
        }

        GATALog.logDebug("selectDataSize : " + events.size());
        JSONArray list = new JSONArray();
        // Refreshed on every call, so a config change applies from the next batch, including the
        // recursive batches started by postBatch.
        batchSize = ConfigBean.getInstance().getPostLimit();

        for (int i = 0; i < events.size() && i < batchSize; i++) {
            GATAEventBean event = events.get(i);
            BaseBean baseBean = null;
            int dataType = -1;
            try {
                GATALog.logDebug("getDataType : " + event.getDataType());
                // Each data type code selects the bean that formats it. Codes sharing a bean, such
                // as 13, 14 and 15 all using CoinBean, are told apart by the dataType written
                // afterward. A code with no case leaves baseBean null, and that event adds nothing
                // to the array.
                switch (event.getDataType()) {
                    case 0: {
                        baseBean = new GameStartBean();
                        baseBean.initBean(event);
                        dataType = 0;
                    }
                    break;
                    case 1: {
                        baseBean = new LoginBean();
                        baseBean.initBean(event);
                        dataType = 1;
                    }
                    break;
                    case 13: {
                        baseBean = new CoinBean();
                        baseBean.initBean(event);
                        dataType = 13;
                    }
                    break;
                    case 14: {
                        baseBean = new CoinBean();
                        baseBean.initBean(event);
                        dataType = 14;
                    }
                    break;
                    case 15: {
                        baseBean = new CoinBean();
                        baseBean.initBean(event);
                        dataType = 15;
                    }
                    break;
                    case 3: {
                        baseBean = new RechargeBean();
                        baseBean.initBean(event);
                        dataType = 3;
                    }
                    break;
                    case 6: {
                        baseBean = new LoginBean();
                        baseBean.initBean(event);
                        dataType = 6;
                    }
                    break;
                    case 4: {
                        baseBean = new TaskBean();
                        baseBean.initBean(event);
                        dataType = 4;
                    }
                    break;
                    case 5: {
                        baseBean = new TaskBean();
                        baseBean.initBean(event);
                        dataType = 5;
                    }
                    break;
                    case 10: {
                        baseBean = new MyEventBean();
                        baseBean.initBean(event);
                        dataType = 10;
                    }
                    break;
                    case 20:
                        baseBean = new PingServerBean();
                        baseBean.initBean(event);
                        dataType = 20;
                        break;
                    case 30:
                        baseBean = new AppListBean();
                        baseBean.initBean(event);
                        dataType = 30;
                        break;
                    case 19:
                        baseBean = new CycleBean();
                        baseBean.initBean(event);
                        dataType = 19;
                        break;
                    case 100:
                        baseBean = new DeviceTokenBean();
                        baseBean.initBean(event);
                        dataType = 100;
                        break;
                    case 101:
                        baseBean = new PushMessageOpenBean();
                        baseBean.initBean(event);
                        dataType = 101;
                        break;
                    case 102:
                        baseBean = new PushMessageOpenBean();
                        baseBean.initBean(event);
                        dataType = 102;
                        break;
                    case 400:
                        baseBean = new ErrBean();
                        baseBean.initBean(event);
                        dataType = 400;
                        break;
                    case 16: {
                        baseBean = new ItemBean();
                        baseBean.initBean(event);
                        dataType = 16;
                    }
                    break;
                    case 17: {
                        baseBean = new ItemBean();
                        baseBean.initBean(event);
                        dataType = 17;
                    }
                    break;
                    case 18: {
                        baseBean = new ItemBean();
                        baseBean.initBean(event);
                        dataType = 18;
                    }
                    break;
                    case 22: {
                        baseBean = new MyEventBean();
                        baseBean.initBean(event);
                        dataType = 22;
                    }
                    break;
                    case 21: {
                        baseBean = new GATALoginBean();
                        baseBean.initBean(event);
                        dataType = 21;
                    }
                    break;
                    case 401:
                        baseBean = new FileUploadBean();
                        baseBean.initBean(event);
                        dataType = 401;
                        break;
                }
                if (null != baseBean) {
                    JSONObject json = new JSONObject(baseBean.getjson());
                    // dataType is added before signing, so the signature covers it.
                    json.put("dataType", dataType);
                    addSignature(json);
                    list.put(json);
                }
            } catch (JSONException e) {
                // A failed conversion is reported on its own as a dataType 400 record whose
                // content is the bean's JSON quoted as a string; the loop then moves on to the
                // next event.
                e.printStackTrace();
                Map<String, String> params = new HashMap<>();
                params.put("content", "{\"dataType\":400,\"content\":" + JSONObject.quote(baseBean.getjson()) + "}");
                HttpPoster.post(GATAConstant.getUploadUrl(), params, new HttpResultListener());
            }
        }
        // The array is posted even when no event produced JSON, in which case it is empty.
        final String content = list.toString();
        postBatch(events, content);

    }

    /**
     * Posts one batch. events must still hold that batch at its head, because on success its first
     * batchSize entries are treated as sent.
     */
    private void postBatch(final List<GATAEventBean> events, final String content) {
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        HttpPoster.post(GATAConstant.getUploadUrl(), params, new HttpResultListener() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Clears the shared flag whatever the outcome, releasing any UploadTask waiting on
                // it.
                uploading = false;
            }

            @Override
            public void onSuccess(int statusCode, String responseBody) {
                List<GATAEventBean> tmp = new ArrayList<>();

                // Trace: with 45 events and batchSize 20, the first 20 are deleted from the store
                // and removed from the list. The remaining 25 go back to uploadEvents, which sends
                // the next 20, and after the last 5 the list is empty and recursion stops. Events
                // skipped for an unmatched type are among those deleted here.
                if (events.size() >= batchSize) {
                    tmp.addAll(events.subList(0, batchSize));
                } else {
                    tmp.addAll(events);
                }

                // Uses the context stored by start to obtain the store.
                if (null == database)
                    database = EventStore.getInstance(context);

                database.deleteEvents(tmp);
                // Removing from events shrinks the caller's list in place, which is what lets the
                // recursive call continue from the unsent remainder.
                events.removeAll(tmp);

                GATALog.logDebug("postJson : " + content);
                if (events.size() > 0)
                    uploadEvents(events);
            }
        });
    }

    // Signs with the old "sign" value followed by all keys and values in key order.
    private void addSignature(JSONObject json) throws JSONException {
        // The previous sign value is both the signing key and the prefix of the signed text. It is
        // removed first so that it is not among the sorted keys. Example: for sign s, b 2 and a 1,
        // the text sa1b2 is signed with key s, and the upper-cased result becomes the new sign.
        String sid = json.optString("sign");
        json.remove("sign");
        Iterator<?> iter = json.keys();
        List<String> sortlist = new ArrayList<>();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            sortlist.add(key);
        }
        Collections.sort(sortlist);
        StringBuffer sb = new StringBuffer(sid);
        for (int j = 0; j < sortlist.size(); j++) {
            String key = sortlist.get(j);
            String value = json.optString(key);
            sb.append(key).append(value);
        }
        String sign = SignUtil.sign(sid, sb.toString()).toUpperCase();
        json.put("sign", sign);
    }

    /**
     * Uploads stored events of the single data type dataType with the action actionType (-1: any
     * action). A type on the config block list ends the cycle at once by clearing uploading,
     * without querying the store.
     */
    private void sendDataType(final Context context, int dataType, int actionType) {
        EventStore dbUtil = EventStore.getInstance(context);
        ArrayList<Integer> blockList = ConfigBean.getInstance().getBlockDataType();
        boolean isBlock = false;
        if (blockList != null && blockList.size() > 0) {
            for (int i = 0; i < blockList.size(); i++) {
                int type = blockList.get(i);
                if (type == dataType) {
                    isBlock = true;
                    break;
                }
            }
        }
        if (isBlock) {
            uploading = false;
            return;
        }
        // The list returned by the store is passed on as is, so postBatch removes entries from
        // that list.
        List<GATAEventBean> tmp = dbUtil.queryEventsByType(dataType, actionType);
        getInstance().uploadEvents(tmp);
    }

    /**
     * Gathers every pending event, leaving out blocked types when a block list is set, and starts
     * the batch chain on an ArrayList this method creates.
     */
    private void uploadPending() {
        List<GATAEventBean> pending = new ArrayList<>();
        List<GATAEventBean> tmp = null;
        ArrayList<Integer> blockList = ConfigBean.getInstance().getBlockDataType();
        if (null == database)
            database = EventStore.getInstance(context);
        if (null != blockList && blockList.size() != 0) {
            tmp = database.queryEventsExcludingTypes(blockList);
        } else {
            tmp = database.queryPendingEvents();
        }
        // A null query result leaves the list empty, which uploadEvents treats as nothing to send.
        if (null != tmp)
            pending.addAll(tmp);

        uploadEvents(pending);
    }

    /**
     * Stores the context used for later store lookups and launches the periodic loop unless one is
     * already running. Each round sleeps the configured interval before calling uploadAll, so the
     * first upload comes one interval after start.
     */
    public void start(Context context) {
        GATALog.logDebug("start upload server");
        this.context = context;
        database = EventStore.getInstance(this.context);

        Runnable start = new Runnable() {

            @Override
            public void run() {
                while (running) {
                    try {
                        GATALog.logDebug("upload interval : " + ConfigBean.getInstance().getUploadAllInterval());
                        Thread.sleep(ConfigBean.getInstance().getUploadAllInterval());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    uploadAll();
                }
                uploadThreadRunning = false;
            }
        };
        if (!uploadThreadRunning) {
            uploadThreadRunning = true;
            ThreadPool.getInstance().execute(start);
        } else {
            GATALog.logDebug("upload server is running");
        }

    }

    /**
     * Uploads all pending events of one type, passing -1 as the action type (any action).
     */
    public void uploadDataType(final Context context, final int dataType) {
        uploadDataTypeWithAction(context, dataType, -1);
    }

    /**
     * Runs asynchronously; the task queues behind any upload in progress by way of the uploading
     * flag.
     */
    public void uploadDataTypeWithAction(final Context context, final int dataType, final int actionType) {
        ThreadPool.getInstance().execute(new UploadTask(context, dataType, actionType));
    }

    /**
     * One upload request. The no-argument form uploads everything pending, and the other form
     * uploads a single type, of one action or (with -1) of any.
     */
    private class UploadTask implements Runnable {
        private Context context;
        private int dataType = -1;
        private int actionType = -1;
        private boolean uploadAllFlag = true;

        UploadTask() {
            this.uploadAllFlag = true;
        }

        UploadTask(Context context, int dataType, int actionType) {
            this.uploadAllFlag = false;
            this.context = context;
            this.dataType = dataType;
            this.actionType = actionType;
        }

        @Override
        public void run() {
            // Waits a limited time for a running upload to finish.
            int count = 0;
            // Polls once a second while another upload holds the flag. count runs from 0 through
            // 10, so after about 11 seconds the task proceeds anyway and takes the flag
            // regardless.
            while (uploading && count <= 10) {
                count++;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            uploading = true;
            if (uploadAllFlag)
                uploadPending();
            else
                sendDataType(context, dataType, actionType);
        }
    }

    /**
     * Only ends the interval loop, which notices after its current sleep; uploads already queued
     * or in flight still run.
     */
    public void stop() {
        GATALog.logDebug("stop upload server");
        running = false;
    }

    /**
     * Restores the loop condition but submits nothing; if the loop has already exited, start must
     * be called to launch a new one.
     */
    public void resume() {
        running = true;

    }

    /**
     * Queues a full upload of pending events on the thread pool; the interval loop calls it each
     * round.
     */
    public void uploadAll() {
        GATALog.logDebug("uploadAll");
        ThreadPool.getInstance().execute(new UploadTask());
    }


}
