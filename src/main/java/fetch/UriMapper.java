package fetch;

import image.FetchResult;
import image.UriSource;

import android.net.Uri;

import request.FetchContext;

/**
 * Maps an Android {@link Uri} to a {@link FetchResult}.
 */
public final class UriMapper implements Mapper {

  @Override
  public Object map(Object input, FetchContext context) {
    // Input that is not a Uri throws ClassCastException here; it is not mapped to null.
    return mapUri((Uri) input, context);
  }

  public FetchResult mapUri(final Uri input, FetchContext context) {
    return UriSource.fromUri(input);
  }
}
