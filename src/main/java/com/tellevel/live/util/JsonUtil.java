/*
 * Builds the download address of an uploaded file from the "key" field of the upload reply.
 */
package com.tellevel.live.util;

import org.json.JSONObject;

/**
 * JSON 工具
 */
public class JsonUtil {

    /**
     * 上传回复 {"key":..} 对应的文件地址
     */
    public static String getQiNiuUrl(JSONObject res) {
        // optString yields an empty string when "key" is missing, so the address then ends in
        // "/files/".
        return Constant.SERVER_URL + "/files/" + res.optString("key");
    }
}
