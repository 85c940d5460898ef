/*
 * Decides which viewer actions the player allows during Yospace ad playback. It uses the playback
 * mode stored by setPlaybackMode and the list of ad breaks passed into each query. In LIVE mode
 * pause, rewind and skip are refused. Seeking is refused inside an active break, and willSeekTo
 * pulls a seek target back to the start of an active break. The private helpers find the break or
 * advert that covers a position, using half-open ranges [start, start + duration). The click,
 * fullscreen, creative, mute, start and stop queries always return true.
 */
package com.sytafen.go.controllers.advertisingsystem.yospace;

import com.yospace.android.hls.analytic.Session;
import com.yospace.android.hls.analytic.advert.AdBreak;
import com.yospace.android.hls.analytic.advert.Advert;
import com.yospace.android.hls.analytic.policy.PolicyHandler;

import java.util.List;

public class YoSpacePlayerPolicy implements PolicyHandler
{
    /**
     * Null until setPlaybackMode is called; while it is null, no LIVE comparison matches, so pause
     * and rewind are allowed.
     */
    private Session.PlaybackMode mPlaybackMode;

    @Override
    public boolean canPause(long position, List<AdBreak> list)
    {
        return mPlaybackMode != Session.PlaybackMode.LIVE;
    }

    @Override
    public boolean canRewind(long position, List<AdBreak> list)
    {
        return mPlaybackMode != Session.PlaybackMode.LIVE;
    }

    /**
     * Returns -1 when skipping is not allowed, otherwise the milliseconds left until it is. For
     * example, an active advert starting at 10000 with skip offset 5000, queried at 12000, gives
     * max(0, 10000 + 5000 - 12000) = 3000, and at 16000 it gives 0.
     */
    @Override
    public int canSkip(long position, List<AdBreak> list, long duration)
    {
        if (mPlaybackMode == Session.PlaybackMode.LIVE)
        {
            return -1;
        }

        Advert advert = isInAdvert(position, list);

        if (advert == null)
        {
            return -1;
        }

        long offset = advert.getLinearCreative().getSkipOffset();

        // A skip offset of -1 marks the creative as not skippable, so this check comes before the
        // inactive-advert shortcut.
        if (offset == -1)
        {
            return -1;
        }
        if (!advert.isActive())
        {
            // An inactive advert can always be skipped
            offset = 0;
        }
        else if (offset >= 0)
        {
            // Convert the skip offset into the time remaining from the current position
            offset = Math.max(0, advert.getStartMillis() + offset - position);
        }

        // For example, an advert at 10000 lasting 30000, queried at 20000, has 20000 left; with
        // duration 15000 skip is refused in these two modes.
        if ((mPlaybackMode == Session.PlaybackMode.NONLINEARSTARTOVER
                || mPlaybackMode == Session.PlaybackMode.LIVEPAUSE)
                && advert.getStartMillis() + advert.getDuration() - position > duration)
        {
            return -1;
        }
        else
        {
            // Narrowing to int keeps the low 32 bits of the long.
            return (int) offset;
        }
    }

    @Override
    public boolean canSeek(long position, List<AdBreak> list)
    {
        // True when no break covers the position or when the first covering break is inactive.
        return isInActiveBreak(position, list) == null;
    }

    /**
     * For example, with active breaks [0, 10000) and [30000, 40000), a seek to 35000 returns 30000
     * and a seek to 50000 also returns 30000.
     */
    @Override
    public long willSeekTo(long position, List<AdBreak> list)
    {
        // Seeking into an active ad break moves the seek position to the start of that break.
        AdBreak ab = isInActiveBreak(position, list);
        if (ab != null)
        {
            position = ab.getStartMillis();
        }
        else
        {
            // We are not in an active ad break.  See if we have missed an ad break that we should
            // square the desired seek position with.  If so, move the desired seek position.
            ab = closestActiveBreakPriorTo(position, list);
            if (ab != null)
            {
                position = ab.getStartMillis();
            }
        }

        return position;
    }

    @Override
    public boolean canClickThrough(String url, long position, List<AdBreak> list)
    {
        return true;
    }

    @Override
    public boolean canCollapseCreative(long position, List<AdBreak> list)
    {
        return true;
    }

    @Override
    public boolean canExitFullScreen(long position, List<AdBreak> list)
    {
        return true;
    }

    @Override
    public boolean canExpandCreative(long position, List<AdBreak> list)
    {
        return true;
    }

    @Override
    public boolean canGoFullScreen(long position, List<AdBreak> list)
    {
        return true;
    }

    @Override
    public boolean canMute(long position, List<AdBreak> list)
    {
        return true;
    }

    @Override
    public boolean canStart(long position, List<AdBreak> list)
    {
        return true;
    }

    @Override
    public boolean canStop(long position, List<AdBreak> list)
    {
        return true;
    }

    /**
     * Must be called before the mode checks in canPause, canRewind and canSkip can take effect.
     */
    @Override
    public void setPlaybackMode(Session.PlaybackMode playbackMode)
    {
        mPlaybackMode = playbackMode;
    }

    /**
     * Returns the first advert, in list order, whose range contains the position inside a break
     * that also contains it. Returns null for an empty list or a gap between adverts.
     */
    private Advert isInAdvert(long position, List<AdBreak> adBreaks)
    {
        for (AdBreak adBreak : adBreaks)
        {
            if (adBreak.getStartMillis() <= position && position < (adBreak.getStartMillis() + adBreak.getDuration()))
            {
                List<Advert> currentAdverts = adBreak.getAdverts();
                for (Advert currentAdvert : currentAdverts)
                {
                    if (currentAdvert.getStartMillis() <= position
                            && position < (currentAdvert.getStartMillis() + currentAdvert.getDuration()))
                    {
                        return currentAdvert;
                    }
                }
            }
        }
        return null;
    }

    private AdBreak isInActiveBreak(long position, List<AdBreak> breaks)
    {
        for (AdBreak adbreak : breaks)
        {
            if (adbreak.getStartMillis() <= position && position < (adbreak.getStartMillis() + adbreak.getDuration()))
            {
                // Only the first break containing the position counts, and only if it is active
                return adbreak.isActive() ? adbreak : null;
            }
        }
        return null;
    }

    /**
     * Return the last active {@link AdBreak} in the list that ended before the given position.
     */
    private AdBreak closestActiveBreakPriorTo(long position, List<AdBreak> breaks)
    {
        AdBreak break1 = null;
        for (AdBreak adbreak : breaks)
        {
            // The comparison is strict, so a break ending exactly at the position does not
            // qualify. A later match replaces an earlier one.
            if ((adbreak.getStartMillis() + adbreak.getDuration()) < position)
            {
                if (adbreak.isActive())
                {
                    break1 = adbreak;
                }
            }
        }
        return break1;
    }
}
