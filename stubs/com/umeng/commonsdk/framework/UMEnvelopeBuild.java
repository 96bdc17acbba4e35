// Stands in for Umeng's common SDK: UMEnvelopeBuild with its sender, and for Umeng's server: each report that would be
// uploaded is appended as one JSON line {"header":…,"body":…} to the file named by the system property umeng.report.file.
// Without that property there is no server: the result holds "exception" and the report waits.
package com.umeng.commonsdk.framework;

import android.content.Context;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.json.JSONException;
import org.json.JSONObject;

public class UMEnvelopeBuild {
    public static JSONObject buildEnvelopeWithExtHeader(Context context, JSONObject header, JSONObject body) {
        JSONObject result = new JSONObject();
        try {
            String file = System.getProperty("umeng.report.file");
            if (file == null) {
                throw new IOException("no server");
            }
            try (Writer out = new FileWriter(file, true)) {
                out.write(new JSONObject().put("header", header).put("body", body) + "\n");
            }
        } catch (IOException | JSONException e) {
            try {
                result.put("exception", e.toString());
            } catch (JSONException ignored) {
            }
        }
        return result;
    }
}
