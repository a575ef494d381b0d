/*
 * A Payload subclass that adds one public, mutable JSONObject field.
 */
package unnamed;

import org.json.JSONObject;

public class JsonPayload extends Payload {
    public JSONObject json;
}
