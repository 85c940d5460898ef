/*
 * Models one timed metadata tag read from the stream: a key, its place in a sequence (index of
 * count), a start, mid or end position, a timestamp in milliseconds and the player position at
 * which it was seen. create parses the raw tag strings and returns null for anything it cannot
 * use. Tags order by playhead, and matches, isBefore and the start and end checks follow progress
 * through a sequence.
 */
package ads.session;

import ads.util.Logger2;
import ads.util.ParseUtils;

import java.util.HashMap;
import java.util.Map;

public final class Metadata implements Comparable {
  private final String key;
  private final int count;
  private final int index;
  private final Position position;
  private final long timestamp;
  private final long playhead;
  private final long createdAt;

  private Metadata(String key, int index, int count, Position position, long timestamp, long playhead) {
    this.key = stripPrefix(key);
    this.timestamp = timestamp;
    this.count = count;
    this.index = index;
    this.playhead = playhead;
    this.createdAt = System.currentTimeMillis();
    this.position = position;
    Logger2.log(16, AdConstants.describeCaller(), this.toString());
  }

  /**
   * ytyp must be S, M or E. yseq must be two non-zero integers: "2:5" gives index 2 of count 5,
   * while "0:5" or "x:5" is rejected. acp is in seconds, so "1.5" gives 1500 ms, and a missing or
   * unparsable value gives 0. A negative playhead is rejected.
   */
  public static Metadata create(String key, String yseq, String ytyp, String acp, long playhead) {
    Position position = Position.fromCode(stripPrefix(ytyp));

    if (position == null) {
      Logger2.error(AdConstants.describeCaller(), "Failed to interpret ytyp");
      return null;
    }

    String[] countIndex = yseq == null ? new String[0] : stripPrefix(yseq).split(":");

    if (countIndex.length != 2) {
      Logger2.error(AdConstants.describeCaller(), "Failed to interpret yseq");
      return null;
    }

    int index = parseIntOrZero(countIndex[0]);
    int count = parseIntOrZero(countIndex[1]);

    if (index == 0 || count == 0) {
      Logger2.error(AdConstants.describeCaller(), "Failed to interpret yseq");
      return null;
    }

    Float timestamp = ParseUtils.parseFloat(stripPrefix(acp));
    int timestampMillis = 0;
    if (timestamp != null) {
      timestampMillis = Math.round(timestamp * 1000);
    }

    if (playhead < 0L) {
      Logger2.warn(AdConstants.describeCaller(), "Invalid playhead provided:" + playhead);
      return null;
    } else {
      return new Metadata(key, index, count, position, timestampMillis, playhead);
    }
  }

  /**
   * Drops a single leading character with code 3 if present; null and empty strings pass through
   * unchanged.
   */
  private static String stripPrefix(String data) {
    if (data != null && data.length() > 0 && data.charAt(0) == (char) 3) {
      return data.substring(1);
    } else {
      return data;
    }
  }

  private static int parseIntOrZero(String s) {
    try {
      return Integer.parseInt(s);
    } catch (Exception ignored) {
      return 0;
    }
  }

  /**
   * Orders by playhead alone, so two tags that compare as 0 need not be equal.
   */
  public int comparePlayhead(Metadata o) {
    return Double.compare(playhead, o.playhead);
  }

  @Override
  @SuppressWarnings("unchecked")
  public int compareTo(Object anotherMetadata) {
    return comparePlayhead((Metadata) anotherMetadata);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    if (Metadata.class != obj.getClass()) {
      return false;
    }
    Metadata other = (Metadata) obj;
    if (key == null) {
      if (other.key != null) {
        return false;
      }
    } else if (!key.equals(other.key)) {
      return false;
    }
    if (timestamp != other.timestamp) {
      return false;
    }
    if (count != other.count) {
      return false;
    }
    if (index != other.index) {
      return false;
    }
    if (playhead != other.playhead) {
      return false;
    }
    return position == other.position;
  }

  /**
   * Uses the same fields as equals, so equal tags hash alike.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 39122 + ((key == null) ? 0 : key.hashCode());
    result = prime * result + (int) (timestamp ^ (timestamp >>> 32));
    result = prime * prime * result + count;
    result = prime * result + index;
    result = prime * result + (int) (playhead ^ (playhead >>> 32));
    result = prime * result + ((position == null) ? 0 : position.hashCode());
    return result;
  }

  public String getKey() {
    return key;
  }

  public long getPlayhead() {
    return playhead;
  }

  public int getCount() {
    return count;
  }

  public int getIndex() {
    return index;
  }

  long getCreatedAt() {
    return createdAt;
  }

  public String getPositionName() {
    return position.getCode();
  }

  /**
   * Works like equals but ignores playhead, so the same tag seen at two player positions matches.
   * This tag's key must be non-null.
   */
  public boolean matches(Metadata other) {
    return other != null
        && this.key.equals(other.key)
        && this.index == other.index
        && this.count == other.count
        && this.position == other.position
        && this.timestamp == other.timestamp;
  }

  boolean isStart() {
    return position == Position.START;
  }

  boolean isFirstStart() {
    return isStart() && isFirst();
  }

  boolean isFirst() {
    return index == 1;
  }

  /**
   * True when this tag is further along than other. A null other gives true, and a different key
   * gives true only for the first START tag. A higher index gives true. At the same index, a
   * higher position rank wins (e.g. END over START), or, when both are MID, the later timestamp
   * wins, such as 2000 over 1000.
   */
  boolean isBefore(Metadata other) {
    if (other == null) {
      return true;
    }
    if (!key.equals(other.key)) {
      return isFirstStart();
    }
    int diff = index - other.index;
    if (diff == 0) {
      return position.isAfter(other.position)
          || (position.isMidWith(other.position) && (timestamp > other.timestamp));
    } else {
      return diff > 0;
    }
  }

  boolean isEnd() {
    return position == Position.END;
  }

  @Override
  public String toString() {
    return "Metadata [ @"
        + playhead
        + " / "
        + key
        + " / "
        + index
        + ":"
        + count
        + " / "
        + position
        + ":"
        + timestamp
        + " ]";
  }

  boolean isFinalEnd() {
    return isEnd() && isLastIndex();
  }

  boolean isLastIndex() {
    return index == count;
  }

  /**
   * Rank orders the positions as START 0, MID 1 and END 2 for isAfter and isMidWith.
   */
  enum Position {
    END("E", 2),
    MID("M", 1),
    START("S", 0);

    /**
     * Filled once by the static block when the enum loads, so fromCode gives null for an unknown
     * or null code.
     */
    private static final Map BY_CODE = new HashMap<>();
    private final String code;
    private final int rank;

    static {
      for (Position e : values()) {
        BY_CODE.put(e.code, e);
      }
    }

    Position(String code, int rank) {
      this.code = code;
      this.rank = rank;
    }

    static Position fromCode(String code) {
      return (Position) BY_CODE.get(code);
    }

    String getCode() {
      return code;
    }

    boolean isMidWith(Position other) {
      if (other == null) {
        return false;
      }
      return rank == MID.rank && other.rank == MID.rank;
    }

    boolean isAfter(Position other) {
      if (other == null) {
        return true;
      }
      return rank > other.rank;
    }
  }
}
