/*
 * Describes one ad creative resource of one of three kinds, chosen by the constructor used: URL
 * plus name makes a STATIC resource, a URL alone makes an IFRAME resource, and URL plus flag makes
 * an HTML resource marked encoded or unencoded. isValid applies a different test per kind.
 * setPrefetchEnabled lets a STATIC resource pass without a name. prefetch downloads the body of
 * non-HTML resources into content through Fetcher.
 */
package ads.session;

import android.text.TextUtils;

import ads.network.FetchRequest;
import ads.network.FetchResponse;
import ads.network.Fetcher;
import ads.util.Dumper;
import ads.util.Logger;

import java.net.MalformedURLException;
import java.net.URL;

public final class AdResource {
  private final ResourceType type;
  private final boolean encoded;
  private final String name;
  private final String url;
  /**
   * Stays null until a prefetch callback stores a response body, and it is also the guard that
   * stops a second fetch.
   */
  private byte[] content = null;
  /**
   * When true, a STATIC resource counts as valid with an empty name, as long as its URL is not
   * empty.
   */
  private boolean prefetchEnabled = false;

  AdResource(String url, String name) {
    this.url = url;
    this.name = name;
    this.type = ResourceType.STATIC;
    this.encoded = false;
  }

  AdResource(String url) {
    this.url = url;
    this.name = null;
    this.type = ResourceType.IFRAME;
    this.encoded = false;
  }

  AdResource(String url, boolean encoded) {
    this.url = url;
    this.name = null;
    this.type = ResourceType.HTML;
    this.encoded = encoded;
  }

  public ResourceType getType() {
    return type;
  }

  public boolean isValid() {
    switch (type) {
      case STATIC:
        // Example: url "a" with name "" is valid only after setPrefetchEnabled(true). An empty url
        // fails whatever the flag.
        return !TextUtils.isEmpty(url) && (prefetchEnabled || !TextUtils.isEmpty(name));
      case HTML:
        return !TextUtils.isEmpty(url);
      case IFRAME:
        try {
          // The URL object is built only to test parsing; a MalformedURLException turns into
          // false.
          new URL(this.url);
        } catch (MalformedURLException e) {
          return false;
        }
        return true;
    }
    // Reached for UNKNOWN, which no constructor here assigns.
    return false;
  }

  void prefetch(int timeout) {
    // HTML resources carry their content inline, so only fetch the others once
    if (content == null && type != ResourceType.HTML) {
      Fetcher.fetch(
          new FetchRequest(this.url, timeout),
          result -> {
            AdResource resource = this;
            FetchResponse response = (FetchResponse) result.getValue();
            if (response.isError()) {
              Logger.warn(
                  AdConstants.describeCaller(),
                  "Resource prefetch failed, url: "
                      + resource.url
                      + ", status: "
                      + response.getStatus()
                      + ", error: "
                      + response.getError());
              return;
            }
            // A failed response was logged and returned above, so content keeps its old value and
            // no error body is stored.
            resource.content = response.getBody();
          });
    }
  }

  void setPrefetchEnabled(boolean prefetchEnabled) {
    this.prefetchEnabled = prefetchEnabled;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    switch (type) {
      case STATIC:
        builder.append("\nStatic resource (").append(name).append("): ").append(url);
        break;
      case HTML:
        builder
            .append("\nHTML resource (")
            .append(encoded ? "encoded): " : "unencoded): ")
            .append(Dumper.dump(url));
        break;
      case IFRAME:
        builder.append("\niFrame resource: ").append(url);
        break;
    }
    return builder.toString();
  }

  public enum ResourceType {
    STATIC,
    HTML,
    IFRAME,
    UNKNOWN
  }
}
