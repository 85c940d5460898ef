package fetch;

import image.FetchResult;
import image.UriBuilder;

import android.content.Context;
import android.content.res.Resources;

import request.FetchContext;

/**
 * Maps an integer resource id to an android.resource uri, or null when the id
 * has no resource entry.
 */
public final class ResourceIdMapper implements Mapper {
  private boolean hasResourceEntry(int resId, Context context) {
    try {
      // A NotFoundException becomes false, so an unknown id maps to null instead of throwing.
      return context.getResources().getResourceEntryName(resId) != null;
    } catch (Resources.NotFoundException e) {
      return false;
    }
  }

  @Override
  public Object map(Object input, FetchContext context) {
    // Any Number is accepted; intValue truncates fractions and wraps long values outside the int
    // range.
    return mapResourceId(((Number) input).intValue(), context);
  }

  public FetchResult mapResourceId(int input, FetchContext context) {
    if (!hasResourceEntry(input, context.getContext())) {
      return null;
    }
    return UriBuilder.parse("android.resource://"
            + context.getContext().getPackageName() + "/" + input, null, 1, null);
  }
}
