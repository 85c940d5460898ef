/*
 * Maps a File to a "file" URI built from its path through UriBuilder.create; map casts its input,
 * so a non-File argument throws ClassCastException.
 */
package fetch;

import image.FetchResult;
import image.UriBuilder;

import request.FetchContext;

import java.io.File;

public final class FileMapper implements Mapper {

  @Override
  public Object map(Object input, FetchContext context) {
    return mapFile((File) input, context);
  }

  public FetchResult mapFile(File input, FetchContext context) {
    return UriBuilder.create("file", null, input.getPath(),
            null, null, null, 58, null);
  }
}
