package fetch;

import request.FetchContext;

/**
 * A mapper converts to known set of compatible data types.
 */
public interface Mapper {

  /**
   * Return the converted value or null if not supported.
   */
  Object map(Object data, FetchContext fetchContext);
}
