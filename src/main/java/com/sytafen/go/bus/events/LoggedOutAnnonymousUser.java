/*
 * Event carrying one Android Intent, stored as given; the field is declared after its accessors.
 */
package com.sytafen.go.bus.events;

import android.content.Intent;

public class LoggedOutAnnonymousUser {
    public LoggedOutAnnonymousUser (Intent intent){
        this.intent = intent;
    }

    public Intent getIntent(){
        return intent;
    }

    private Intent intent;
}
