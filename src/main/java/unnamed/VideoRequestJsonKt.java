/*
 * Builds a JSON body that selects videos by id, and maps action strings and status codes to names.
 * buildVideoIdsJson writes an "all" flag and one id array, whose key depends on that flag.
 * toJsonObject, normalizeAction and toStatusName only forward to other methods here.
 */
package unnamed;

import cyc.data.domain.VideoId;

import java.util.Set;

import kotlin.Unit;

import kotlinx.serialization.json.JsonArrayBuilder;
import kotlinx.serialization.json.JsonElementBuildersKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectBuilder;

public abstract class VideoRequestJsonKt {
    public static final JsonObject buildVideoIdsJson(Set ids, boolean allSelected) {
        JsonObjectBuilder builder = new JsonObjectBuilder();
        JsonElementBuildersKt.put(builder, "all", allSelected);
        // When all is set, the ids are exclusions: ids {a, b} with false give
        // {"all":false,"video_ids":[a,b]}, and with true the key is "exclude_video_ids".
        JsonElementBuildersKt.putJsonArray(builder, allSelected ? "exclude_video_ids" : "video_ids",
                array -> addVideoIds(ids, array));
        return builder.build();
    }

    public static final Unit addVideoIds(Set ids, JsonArrayBuilder array) {
        // Ids are added in the set's iteration order, each through getValue.
        for (VideoId id : (Set<VideoId>) ids) {
            JsonElementBuildersKt.add(array, id.getValue());
        }
        return Unit.INSTANCE;
    }

    public static final String normalizeAction(String action) {
        return parseAction(action);
    }

    public static final String toStatusName(int statusCode) {
        return statusNameFor(statusCode);
    }

    public static final JsonObject toJsonObject(Set ids, boolean allSelected) {
        return buildVideoIdsJson(ids, allSelected);
    }

    public static final String parseAction(String action) {
        // The hash only picks a branch; equals confirms the match, so a string with a colliding
        // hash still falls through to "bind".
        int hashCode = action.hashCode();
        if (hashCode != -690213213) {
            if (hashCode != 108404047) {
                // "find_pass" and "reset" both map to "reset", "register" maps to itself, and any
                // other action maps to "bind".
                if (hashCode == 429970135 && action.equals("find_pass")) {
                    return "reset";
                }
            } else if (action.equals("reset")) {
                return "reset";
            }
        } else if (action.equals("register")) {
            return "register";
        }
        return "bind";
    }

    public static final String statusNameFor(int statusCode) {
        // 0 gives "watching", 1 gives "want", 2 gives "watched", and any other code gives null.
        return statusCode != 0 ? statusCode != 1 ? statusCode != 2 ? null : "watched" : "want" : "watching";
    }
}
