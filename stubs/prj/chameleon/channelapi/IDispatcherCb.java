/*
 * Stand-in for the channel framework (stubs/): the callback through which a channel call reports
 * its result code and its data.
 */
package prj.chameleon.channelapi;

import org.json.JSONObject;

public interface IDispatcherCb {
    void onFinished(int retCode, JSONObject data);
}
