/* Replacement for the channel framework (stubs/): the login JSON that the game reads. */
package prj.chameleon.channelapi;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMaker {
    public static JSONObject makeLoginResponse(String uid, String name, String sessionId, String channelId,
                                               boolean guest, String others) {
        try {
            JSONObject json = new JSONObject();
            json.put("uid", uid);
            json.put("user_name", name);
            json.put("session_id", sessionId);
            json.put("channel", channelId);
            json.put("guest", guest);
            json.put("others", others);
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
