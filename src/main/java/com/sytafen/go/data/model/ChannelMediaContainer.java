/*
 * Response wrapper whose JSON "data" array holds ChannelMedia entries and whose "count" is boxed,
 * so it stays null when the key is absent.
 */
package com.sytafen.go.data.model;

import com.sytafen.go.data.model.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class ChannelMediaContainer extends BaseResponse {
    @SerializedName("data")
    private ChannelMedia[] channelMedias;

    @SerializedName("count")
    Integer count;

    public ChannelMedia[] getChannelMedias() {
        return channelMedias;
    }

    public Integer getCount() {
        return count;
    }
}
