/*
 * Serializable holder of four subtitle strings, each bound by Gson to an uppercase JSON key; any
 * of them is null when its key is absent.
 */
package com.sytafen.go.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Subtitles implements Serializable {

    @SerializedName("NO")
    private String no;

    @SerializedName("SV")
    private String sv;

    @SerializedName("DA")
    private String da;

    @SerializedName("FI")
    private String fi;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getSv() {
        return sv;
    }

    public void setSv(String sv) {
        this.sv = sv;
    }

    public String getDa() {
        return da;
    }

    public void setDa(String da) {
        this.da = da;
    }

    public String getFi() {
        return fi;
    }

    public void setFi(String fi) {
        this.fi = fi;
    }
}
