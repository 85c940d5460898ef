/*
 * Holds three raw resource id values as mutable public static ints.
 */
package res;

/**
 * Raw resource ids.
 */
public abstract class ResourceIds {
  public static int primaryId = 2131362091;
  public static int secondaryId = 2131362377;
  public static int tertiaryId = 2131362490;
}
