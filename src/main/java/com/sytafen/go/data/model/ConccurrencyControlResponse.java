package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;
import com.sytafen.go.data.model.base.BaseResponse;
import com.sytafen.go.player.concurrency.ConcurrencyErrorBase;

/**
 * Answer of the concurrency control call; status "ok" allows the stream and sessionId names it.
 * Any other status is a refusal, reported with its code, description and message.
 */
public class ConccurrencyControlResponse extends BaseResponse implements ConcurrencyErrorBase {

    @SerializedName("status")
    private String status;

    @SerializedName("sessionId")
    private String sessionId;

    @SerializedName("code")
    private Integer code;

    @SerializedName("description")
    private String description;

    @SerializedName("message")
    private String message;

    public ConccurrencyControlResponse() {
    }

    public String getStatus() {
        return status;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
