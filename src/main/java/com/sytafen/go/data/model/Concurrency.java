/*
 * A mutable bean holding a URL, a poll period, a response wait time and a flag for whether a
 * response must arrive, each with a getter and setter. Serializable so it can be passed whole. The
 * numeric fields read 0 and the flag reads false until they are set.
 */
package com.sytafen.go.data.model;

import java.io.Serializable;

public class Concurrency implements Serializable {

    private boolean mustReceiveResponse;

    private int pollPeriod;

    private int responseWaitTime;

    private String url;

    public boolean getMustReceiveResponse() {
        return mustReceiveResponse;
    }
    public void setMustReceiveResponse(boolean mustReceiveResponse) {
        this.mustReceiveResponse = mustReceiveResponse;
    }

    public int getPollPeriod() {
        return pollPeriod;
    }
    public void setPollPeriod(int pollPeriod) {
        this.pollPeriod = pollPeriod;
    }

    public int getResponseWaitTime() {
        return responseWaitTime;
    }
    public void setResponseWaitTime(int responseWaitTime) {
        this.responseWaitTime = responseWaitTime;
    }

    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }

}
