/*
 * Persists analytics events in the SQLite event table through a shared ORMLite DAO, and purges
 * events older than the configured expiry when the store is built. Every public method is
 * synchronized on the store and catches all exceptions and prints them; queries then return an
 * empty list, and deletions stop where the failure occurred. Every query is capped at 100 rows
 * with no ordering, so a caller gets at most one batch of 100 per call.
 */
package com.quadatix.android.gatasdkbase.db;

import android.content.Context;

import com.quadatix.android.gatasdkbase.bean.ConfigBean;
import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.util.GATALog;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件存储器
 */

public class EventStore {

    /**
     * 事件操作表
     */
    Dao<GATAEventBean, Integer> dao;
    /**
     * 数据库帮助类
     */
    EventDbHelper helper;

    /**
     * Created once, under the static lock, by getInstance.
     */
    private static EventStore instance;

    /**
     * 阻塞锁
     */
    private static final String lock = "lock";

    /**
     * 构造函数
     *
     * @param context 应用上下文
     */
    public EventStore(Context context) {
        helper = EventDbHelper.getInstance(context);
        try {
            // If this lookup fails, the error is only printed and expired rows are not purged.
            dao = helper.getDao(GATAEventBean.class);

            // Runs at construction, so it uses whatever expiry ConfigBean holds at that moment.
            deleteExpired();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static EventStore getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new EventStore(context);
            }
            return instance;
        }
    }

    /**
     * 删除过期数据
     */
    private synchronized void deleteExpired() {
        try {
            // With the default 720-hour expiry the cutoff is now minus 2,592,000,000 ms; rows
            // whose begin_time is earlier are deleted, and the cutoff is bound as a string
            // parameter.
            long timestamp = System.currentTimeMillis() - ConfigBean.getInstance().getMsgExpire();
            String sql = "delete from event where begin_time < ?";
            int count = dao.executeRaw(sql, String.valueOf(timestamp));
            GATALog.logDebug("delDataBean : " + count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按数据类型和活动类型查询，actionType为-1时不限活动类型，最多100条
     *
     * @param dataType   数据类型
     * @param actionType 活动类型
     * @return 事件列表，出错时为空列表
     */
    public synchronized List<GATAEventBean> queryEventsByType(int dataType, int actionType) {
        try {
            List<GATAEventBean> eventList;
            // -1 means any action type; otherwise both columns must match.
            if (actionType == -1) {
                eventList = dao.queryBuilder().limit(100L).where().eq("data_type", dataType).query();
            } else {
                eventList = dao.queryBuilder().limit(100L).where().eq("data_type", dataType).and().eq("action", actionType).query();
            }
            return eventList;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 查询不属于给定数据类型的事件，最多100条
     *
     * @param data_types 受限类型ID集合
     * @return 事件列表，出错时为空列表
     */
    public synchronized List<GATAEventBean> queryEventsExcludingTypes(ArrayList<Integer> data_types) {
        try {
            GATALog.logDebug("过滤数据：" + data_types.toString());
            // notIn keeps rows whose data_type is outside the given ids; a null list throws at the
            // logging call and yields an empty list.
            return dao.queryBuilder().limit(100L).where().notIn("data_type", data_types).query();

        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 删除队列中的第一批数据（最多100条）
     */
    public synchronized void deleteFirstBatch() {
        try {
            // Deletes exactly the rows queryPendingEvents returns; the nested call is allowed
            // because the lock on this store is reentrant.
            List<GATAEventBean> beanList = queryPendingEvents();
            for (GATAEventBean bean : beanList) {
                dao.delete(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将一个数据写入到表中
     *
     * @param eventBean 包含全部属性的数据bean
     */
    public synchronized void saveEvent(GATAEventBean eventBean) {
        try {
            dao.create(eventBean);

            // Logged only after the insert succeeds.
            GATALog.logDebug("create:" + eventBean.beanToJSON());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据transactionId删除数据
     *
     * @param transactionId 事务id
     */
    public synchronized void deleteByTransactionId(String transactionId) {
        try {
            // Removes every row with this transaction id, not just one.
            dao.executeRaw("delete from event where transaction_id=?", transactionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 一次性删除list
     *
     * @param eventList 要删除的list队列
     */
    public synchronized void deleteEvents(List<GATAEventBean> eventList) {
        try {
            // Rows are deleted one by one without a transaction, so a failure midway keeps the
            // earlier deletions and skips the rest.
            for (GATAEventBean eventBean : eventList) {
                dao.delete(eventBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询队列内数据，最多100条
     *
     * @return 事件列表，出错时为空列表
     */
    public synchronized List<GATAEventBean> queryPendingEvents() {
        try {
            return dao.queryBuilder().limit(100L).query();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 删除一条数据
     *
     * @param eventBean 数据bean
     */
    public synchronized void deleteEvent(GATAEventBean eventBean) {
        try {

            dao.delete(eventBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
