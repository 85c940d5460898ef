/*
 * Parses a string into a FetchResult through UriBuilder.parse; map casts its input to String, so
 * any other type throws ClassCastException.
 */
package fetch;

import image.FetchResult;
import image.UriBuilder;

import request.FetchContext;

/**
 * Parses a string into a {@link FetchResult} uri.
 */
public final class StringMapper implements Mapper {

  @Override
  public Object map(Object input, FetchContext context) {
    return mapString((String) input, context);
  }

  public FetchResult mapString(String input, FetchContext context) {
    return UriBuilder.parse(input, null, 1, null);
  }
}
