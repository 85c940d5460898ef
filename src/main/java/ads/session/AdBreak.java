/*
 * Represents one ad break on the stream timeline, with its start time, length, position label,
 * adverts and named attachments. addAdverts and attachSession lay the adverts end to end from
 * startTime, and findAdvertAt and truncateAt rely on those offsets. A break with a customId is a
 * placeholder that updateFrom later fills from a fetched break, clearing the id.
 */
package ads.session;

import ads.util.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Container for output of VAST and VMAP parsing. */
public final class AdBreak {

  private final long startTime;
  private final CreativeExtensions callback;
  private final String breakId;
  private final BreakType breakType;
  private String customId;
  private Extensions session;
  private ArrayList adverts = new ArrayList();
  private int duration;
  private String position;
  private Map attachments;

  AdBreak(
      long startTime,
      int duration,
      String position,
      Map attachments,
      BreakType type,
      String id,
      CreativeExtensions callback) {
    this.startTime = startTime;
    this.duration = duration;
    this.attachments = attachments == null ? Collections.emptyMap() : attachments;
    this.breakType = type == null ? BreakType.LINEAR : type;
    this.position = resolvePosition(position, startTime, breakType);
    this.breakId = id;
    this.callback = callback;
  }

  AdBreak(
      long startTime,
      int duration,
      String position,
      Map attachments,
      BreakType type,
      String id,
      CreativeExtensions callback,
      String customId) {
    this(startTime, duration, position, attachments, type, id, callback);
    this.customId = customId;
  }

  /**
   * Matching ignores case; null or any other text, such as "video", gives LINEAR.
   */
  static BreakType parseBreakType(String type) {
    if ("nonlinear".equalsIgnoreCase(type)) return BreakType.NONLINEAR;
    if ("display".equalsIgnoreCase(type)) return BreakType.DISPLAY;
    return BreakType.LINEAR;
  }

  /**
   * An explicit preroll, midroll or postroll in any case is kept in lower case. Otherwise
   * startTime 0 gives "preroll", a LINEAR break at any other time (e.g. 5000) gives "midroll", and
   * a non-linear or display break gives "unknown".
   */
  static String resolvePosition(String position, long startTime, BreakType type) {
    if ("preroll".equalsIgnoreCase(position)
        || "midroll".equalsIgnoreCase(position)
        || "postroll".equalsIgnoreCase(position)) {
      return position.toLowerCase();
    } else if (startTime == 0L) {
      return "preroll";
    } else if (type == BreakType.LINEAR) {
      return "midroll";
    } else {
      return "unknown";
    }
  }

  /**
   * Cuts the break short at absTime. Adverts after the one covering absTime are dropped. That
   * advert is removed if absTime is exactly its offset, or else moved to absTime, and duration
   * becomes absTime minus startTime. E.g. start 10000 with 15000-long adverts at 10000 and 25000,
   * absTime 30000: the second is kept and sought to 30000, and duration becomes 20000. If no
   * advert covers absTime, it returns false and changes nothing.
   */
  boolean truncateAt(long absTime) {
    Advert advert = findAdvertAt(absTime);
    if (advert != null) {
      int index = adverts.indexOf(advert);

      adverts.subList(index + 1, adverts.size()).clear();

      if (advert.getOffset() == absTime) {
        adverts.remove(index);
      } else {
        advert.seekTo(absTime);
      }

      duration = (int) (absTime - startTime);
      return true;
    } else {
      return false;
    }
  }

  public BreakType getBreakType() {
    return breakType;
  }

  public String getCustomId() {
    return customId;
  }

  /**
   * Intervals are half-open, so a time equal to one advert's end offset matches the next advert;
   * the first match in list order wins.
   */
  Advert findAdvertAt(long absTime) {
    for (Advert adv : (ArrayList<Advert>) adverts) {
      if (adv.getOffset() <= absTime && absTime < adv.getEndOffset()) {
        return adv;
      }
    }
    return null;
  }

  Advert findAdvert(String adId) {
    for (Advert adv : (ArrayList<Advert>) adverts) {
      if (adv.getAdId().equals(adId)) {
        return adv;
      }
    }
    return null;
  }

  public List getAdverts() {
    return Collections.unmodifiableList(adverts);
  }

  public int getDuration() {
    return duration;
  }

  public String getPosition() {
    return position;
  }

  public long getStartTime() {
    return startTime;
  }

  Map getAttachments() {
    return attachments;
  }

  /** Returns the named attachment, removing it from this break when requested. */
  TrackingEvent takeAttachment(String name, boolean remove) {
    TrackingEvent result = (TrackingEvent) attachments.get(name);
    if (result != null && remove) {
      attachments.remove(name);
    }
    return result;
  }

  public boolean hasEndedAdvert() {
    for (Advert o : (ArrayList<Advert>) adverts) {
      if (o.isActive()) {
        return true;
      }
    }
    return false;
  }

  public boolean isNonLinear() {
    return breakType != BreakType.LINEAR;
  }

  public boolean hasCustomId() {
    return customId != null;
  }

  /**
   * A LINEAR break with start time -1 is rejected; otherwise the break counts if it has adverts,
   * attachments or a placeholder customId.
   */
  public boolean isValid() {
    if (breakType == BreakType.LINEAR && startTime == -1L) {
      Logger2.error(
          AdConstants.describeCaller(), "Linear AdBreak is invalid - start position is unknown");
      return false;
    }
    return !adverts.isEmpty() || !attachments.isEmpty() || hasCustomId();
  }

  /**
   * Start time and type stay as they are. Attachments are only taken when this break has none, and
   * customId is cleared so that hasCustomId reports the placeholder as filled.
   */
  void updateFrom(AdBreak other) {
    adverts = new ArrayList(other.getAdverts());
    duration = other.getDuration();
    position = other.getPosition();
    if (attachments == null || attachments.isEmpty()) {
      attachments = other.getAttachments();
    }
    customId = null;
  }

  void attachSession(Extensions session) {
    this.session = session;

    // Place the adverts one after another from the start of the break.
    long offset = startTime;
    for (Advert adv : (ArrayList<Advert>) adverts) {
      adv.setOffset(offset);
      offset += adv.getDuration();
      adv.initialise(session);
    }
  }

  /**
   * Offsets are recomputed over the whole list, not just the new adverts. E.g. start 60000 with
   * durations 15000 and 30000 gives offsets 60000 and 75000. Unlike attachSession, it does not
   * initialise them.
   */
  void addAdverts(List adverts) {
    this.adverts.addAll(adverts);

    long offset = startTime;
    for (Advert adv : (ArrayList<Advert>) this.adverts) {
      adv.setOffset(offset);
      offset += adv.getDuration();
    }
  }

  @Override
  public String toString() {
    return String.format(
        "%n--- AdBreak ---%n breakType:%s start:%d milliseconds, duration:%d, position:%s%n Number of adverts:%d",
        breakType.lowerName(), startTime, duration, position, adverts.size());
  }

  /**
   * Non-linear and display breaks are left untouched; linear breaks deactivate every advert and
   * drop all attachments.
   */
  public void reset() {
    if (isNonLinear()) return;
    for (Advert o : (ArrayList<Advert>) adverts) {
      o.deactivate();
    }
    attachments.clear();
  }

  public enum BreakType {
    LINEAR,
    NONLINEAR,
    DISPLAY;

    public String lowerName() {
      return name().toLowerCase(Locale.ROOT);
    }
  }
}
