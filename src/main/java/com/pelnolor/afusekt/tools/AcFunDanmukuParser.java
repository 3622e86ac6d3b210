/*
 * Turns a JSON array of danmaku entries into danmaku objects. Each object's "p" string is split on
 * commas into a start time, a type and a color, and the type is passed to the call that creates
 * the object. The "m" string decides whether the object is added to a local list. A JSONException
 * stops the loop early and prints its stack trace.
 */
package com.pelnolor.afusekt.tools;

import android.text.TextUtils;

import java.util.LinkedList;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.android.JSONSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcFunDanmukuParser extends BaseDanmakuParser {
    public BaseDanmaku currentDanmaku;

    @Override // master.flame.danmaku.danmaku.parser.BaseDanmakuParser
    public final IDanmakus c() {
        // When field a is null, no entry is parsed.
        if (this.a != null) {
            JSONArray jsonArray = ((JSONSource) this.a).a;
            try {
                LinkedList linkedList = new LinkedList();
                int i = 0;
                while (true) {
                    if (i >= jsonArray.length()) {
                        break;
                    }
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        String[] parts = jsonObject.getString("p").split(",");
                        if (parts.length > 0) {
                            // The first field is multiplied by 1000 and truncated: a "p" of
                            // "12.5,1,16777215" gives time 12500, type 1 and color 16777215.
                            long time = (long) (Float.parseFloat(parts[0]) * 1000.0f);
                            int type = Integer.parseInt(parts[1]);
                            int color = Integer.parseInt(parts[2]);
                            BaseDanmaku danmaku = this.h.l.a(type, this.h);
                            this.currentDanmaku = danmaku;
                            // When the creating call returns null, the time and colors are not set
                            // for this entry.
                            if (danmaku != null) {
                                danmaku.o(time);
                                BaseDanmaku baseDanmaku = this.currentDanmaku;
                                baseDanmaku.j = 1.0f;
                                baseDanmaku.f = color;
                                // Shadow contrasts with the text color
                                baseDanmaku.i = color > -16777216 ? -16777216 : -1;
                            }
                        }
                        String string = jsonObject.getString("m");
                        this.currentDanmaku.c = string;
                        // Entries whose "m" value is null or empty are not added to the list.
                        if (!TextUtils.isEmpty(string)) {
                            BaseDanmaku baseDanmaku2 = this.currentDanmaku;
                            baseDanmaku2.v = b;
                            baseDanmaku2.z = this.h.j;
                            linkedList.add(baseDanmaku2);
                        }
                    }
                    i++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
