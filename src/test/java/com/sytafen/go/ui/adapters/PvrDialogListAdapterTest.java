/*
 * Builds a PvrDialogListAdapter over the mock PVR list plus one PVR with no name, taps a row, and
 * reads each row's CheckedTextView to check its text and checked state. A second case shows that
 * the offline mock yields no rows.
 */
package com.sytafen.go.ui.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.sytafen.go.data.model.Pvr;
import com.sytafen.go.data.model.PvrList;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * PVR choice list of SelectPvrActivity: a tap checks one decoder; a nameless one shows the default.
 */
@RunWith(RobolectricTestRunner.class)
public class PvrDialogListAdapterTest {

    @Test
    public void tapChecksOneDecoderAndNamelessShowsDefault() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Pvr> pvrs = new ArrayList<>(PvrList.getMockData().getPVRs());
        // A freshly built Pvr carries no name, so its row must show the placeholder passed to the
        // adapter.
        pvrs.add(new Pvr());
        PvrDialogListAdapter adapter = new PvrDialogListAdapter(new PvrList(pvrs), "Unnamed");
        ListView list = new ListView(activity);

        adapter.itemClicked(1);

        // The mock supplies two decoders and the nameless one makes three.
        assertEquals(3, adapter.getCount());
        assertEquals("PRV 3", ((CheckedTextView) adapter.getView(0, null, list)).getText().toString());
        // Tapping row 1 leaves row 0 unchecked, so one tap checks a single row.
        assertFalse(((CheckedTextView) adapter.getView(0, null, list)).isChecked());
        assertTrue(((CheckedTextView) adapter.getView(1, null, list)).isChecked());
        assertEquals("Unnamed", ((CheckedTextView) adapter.getView(2, null, list)).getText().toString());
    }

    @Test
    public void offlineListWithoutDecodersHasNoRows() {
        assertEquals(0, new PvrDialogListAdapter(PvrList.getOfflineMock(), "Unnamed").getCount());
    }
}
