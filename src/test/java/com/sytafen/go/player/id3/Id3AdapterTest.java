/*
 * Builds ID3 version 2.3 tags in memory, decodes them with Id3Decoder and feeds the decoded
 * metadata to an Id3Adapter registered on a live ad session, recording the session's analytic
 * callbacks in order. Start and end tags for two adverts must open one break, report each advert
 * with its duration, and close the break only after the second end tag. Bytes that are not a tag
 * must still decode to an object, one whose media id is null.
 */
package com.sytafen.go.player.id3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.yospace.android.hls.analytic.AnalyticEventListener;
import com.yospace.android.hls.analytic.Session;
import com.yospace.android.hls.analytic.SessionLive;
import com.yospace.android.hls.analytic.advert.AdBreak;
import com.yospace.android.hls.analytic.advert.Advert;
import com.yospace.android.xml.VastPayload;
import com.yospace.android.xml.VmapPayload;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Binary ID3 customer tags of a live stream, decoded and handed to the live ad session. */
public class Id3AdapterTest {

    /**
     * Takes frame ids and texts in pairs; each id must yield exactly four bytes, and an odd count
     * fails on the missing text. The frame size counts the text plus one encoding byte, so "ad1"
     * gives size 4 and a 14-byte frame: 4 id bytes, 7 header bytes and 3 text bytes.
     */
    private static byte[] tag(String... idAndText) {
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        for (int i = 0; i < idAndText.length; i += 2) {
            byte[] text = idAndText[i + 1].getBytes(StandardCharsets.ISO_8859_1);
            int size = text.length + 1;
            frames.write(idAndText[i].getBytes(StandardCharsets.ISO_8859_1), 0, 4);
            frames.write(new byte[]{0, 0, (byte) (size >> 8), (byte) size, 0, 0, 0}, 0, 7); // size (v2.3), flags, encoding 0
            frames.write(text, 0, text.length);
        }
        byte[] body = frames.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The tag size is written syncsafe, 7 bits per byte, in the last two header bytes only,
        // which holds for bodies under 16384 bytes. The first start tag's four frames are
        // 14+14+12+15 = 55 bytes, written as 0 and 55.
        out.write(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, (byte) (body.length >> 7), (byte) (body.length & 0x7f)}, 0, 10);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    @Test
    public void startAndEndTagsOpenAndCloseAnAdBreak() {
        final List<String> calls = new ArrayList<>();
        SessionLive session = new SessionLive(new Session.SessionProperties("http://127.0.0.1/live.m3u8"));
        session.addAnalyticListener(new AnalyticEventListener() {
            @Override public void onAdvertBreakStart(AdBreak adBreak) { calls.add("breakStart"); }
            @Override public void onAdvertBreakEnd(AdBreak adBreak) { calls.add("breakEnd:" + adBreak.getAdverts().size()); }
            @Override public void onAdvertStart(Advert advert) { calls.add("start:" + advert.getId() + ":" + advert.getDuration()); }
            @Override public void onAdvertEnd(Advert advert) { calls.add("end:" + advert.getId()); }
            @Override public void onTimelineUpdateReceived(VmapPayload vmapPayload) { }
            @Override public void onTrackingUrlCalled(Advert advert, String type, String url) { }
            @Override public void onVastReceived(VastPayload vastPayload) { }
        });
        Id3Adapter adapter = new Id3Adapter();
        adapter.registerLiveSession(session);
        Id3Decoder decoder = new Id3Decoder();

        // YDUR is in seconds while the listener reports milliseconds, so 15.5 is expected as 15500
        // and 10 as 10000. The break ends only after the end tag whose YSEQ is 2:2, and by then it
        // holds both adverts.
        byte[] start = tag("YMID", "ad1", "YSEQ", "1:2", "YTYP", "S", "YDUR", "15.5");
        adapter.onMetadataChanged(decoder.decode(start, start.length));
        byte[] end = tag("YMID", "ad1", "YSEQ", "1:2", "YTYP", "E", "YDUR", "15.5");
        adapter.onMetadataChanged(decoder.decode(end, end.length));
        byte[] start2 = tag("YMID", "ad2", "YSEQ", "2:2", "YTYP", "S", "YDUR", "10");
        adapter.onMetadataChanged(decoder.decode(start2, start2.length));
        byte[] end2 = tag("YMID", "ad2", "YSEQ", "2:2", "YTYP", "E", "YDUR", "10");
        adapter.onMetadataChanged(decoder.decode(end2, end2.length));

        assertEquals(List.of("breakStart", "start:ad1:15500", "end:ad1", "start:ad2:10000", "end:ad2", "breakEnd:2"), calls);
        assertNull(session.getCurrentAdBreak());
    }

    @Test
    public void dataThatIsNoId3TagGivesNoFields() {
        byte[] notATag = "{\"YMID\":\"x\"}".getBytes(StandardCharsets.UTF_8);
        assertNull(new Id3Decoder().decode(notATag, notATag.length).getMediaId());
    }
}
