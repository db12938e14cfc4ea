package com.quadatix.android.gatasdkbase.event;

import android.content.Context;

import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.db.EventEnricher;
import com.quadatix.android.gatasdkbase.db.EventStore;
import com.quadatix.android.gatasdkbase.upload.UploadScheduler;

/**
 * What every event does: create it with device, user and app info, store it, hand it to upload.
 */
public class EventBase {

    protected GATAEventBean createEvent(Context context, int dataType) {
        GATAEventBean e = new GATAEventBean();
        e.setDataType(dataType);
        e.setBeginTime(System.currentTimeMillis());
        EventEnricher.fillDeviceInfo(context, e);
        EventEnricher.fillUserInfo(context, e);
        EventEnricher.fillAppInfo(context, e);
        return e;
    }

    protected void saveEvent(Context context, GATAEventBean e) {
        EventStore.getInstance(context).saveEvent(e);
    }

    protected void submitEvent(Context context, GATAEventBean e, int dataType) {
        saveEvent(context, e);
        UploadScheduler.getInstance().uploadDataType(context, dataType);
    }

    /**
     * Saves the event, then uploads the stored events of its type with that action.
     */
    protected void submitActionEvent(Context context, GATAEventBean e, int dataType, int action) {
        saveEvent(context, e);
        UploadScheduler.getInstance().uploadDataTypeWithAction(context, dataType, action);
    }
}
