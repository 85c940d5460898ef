package fetch;

import image.FetchResult;
import image.UriBuilder;

import request.FetchContext;

import okio.Path;

/**
 * Maps an okio value to a file uri built from its string form.
 */
public final class OkioPathMapper implements Mapper {
  @Override
  public Object map(Object input, FetchContext context) {
    // Any other input type throws ClassCastException here.
    return mapOkioPath((Path) input, context);
  }

  public FetchResult mapOkioPath(Path input, FetchContext context) {
    // The uri path is whatever the input's toString returns, so that string decides the file
    // location.
    return UriBuilder.create("file", null, input.toString(),
            null, null, null, 58, null);
  }
}
