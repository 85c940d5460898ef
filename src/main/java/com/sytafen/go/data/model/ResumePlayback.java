/*
 * Response wrapper for resume data: the "data" array becomes a list of ResumeMedia entries, and
 * "count" becomes a boxed total that is null when the response omits it.
 */
package com.sytafen.go.data.model;

import com.sytafen.go.data.model.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResumePlayback extends BaseResponse {
    @SerializedName("data")
    private List<ResumeMedia> mResumeMediaList;
    @SerializedName("count")
    private Integer mCount;

    public List<ResumeMedia> getResumeMediaList() { return mResumeMediaList; }

    public Integer getCount() { return mCount; }

    public void setResumeMediaList(List<ResumeMedia> resumeMediaList) { this.mResumeMediaList = resumeMediaList; }

    public void setCount(Integer count) { this.mCount = count; }
}
