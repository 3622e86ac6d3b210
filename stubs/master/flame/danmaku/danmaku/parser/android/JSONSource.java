/*
 * Stand-in for DanmakuFlameMaster's JSONSource, a JSON array of danmaku (scrolling comments) as parser input: no
 * registry serves that library. The array is field a, the name the app's parser reads.
 */
package master.flame.danmaku.danmaku.parser.android;

import org.json.JSONArray;
import org.json.JSONException;

import master.flame.danmaku.danmaku.parser.IDataSource;

public class JSONSource implements IDataSource<JSONArray> {
    public JSONArray a;

    public JSONSource(String json) throws JSONException {
        a = new JSONArray(json);
    }

    @Override
    public JSONArray data() {
        return a;
    }
}
