package ads.session;

import static ads.session.LogTag.describeCaller;

import ads.proxy.ManifestCapture;
import ads.proxy.ProxyServer;
import ads.session.AdSession.SessionProperties;
import ads.session.AdSession.SessionState;
import ads.session.AdSession.StreamType;
import ads.util.Logger2;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A factory class to process the incoming request for session creation. It
 * validates the request, starts a proxy server for the stream and returns the
 * proxy URL to the client. Once the proxy has captured the manifest, a
 * {@link LiveAdSession} or {@link DvrLiveSession} is created and delivered to
 * the client's {@link EventListener}.
 */
public final class SessionFactory {
  private final String path;                                      // original URL
  private final ProxyServer proxy;                                // parent proxy server
  private final StreamType type;                                  // session type to create
  /**
   * This map is static and shared by all factories. It enforces token uniqueness across concurrent
   * create calls, and entries are removed only by shutdown.
   */
  static final Map<UUID, SessionFactory> sessions = new ConcurrentHashMap<>();    // maps tokens to SessionFactory instances


  private SessionFactory(String path, ProxyServer proxy, StreamType type) {
    this.path = path;
    this.proxy = proxy;
    this.type = type;
    Logger2.info("sessionFactoryCreate");
    Logger2.log(2, describeCaller(), "SessionFactory constructed (proxy is listening on port "+proxy.getPort()+")");
  }



  /**
   * The main entry point for external clients. Only LIVE and DVRLIVE sessions are
   * supported. Returns the proxy URL, or null if the session cannot be created;
   * failures are reported to the listener.
   */
  @SuppressWarnings("unused")
  public static String create(String u, StreamType t, SessionProperties p, EventListener l) {
    String b = null;
    if (t==StreamType.LIVE || t==StreamType.DVRLIVE) {
      try {
        // The string must parse as both a URL and a URI. Either failure is reported with status
        // -3.
        new URL(u).toURI();
        SessionProperties props = new SessionProperties(p);
        // A token that is already registered is rejected with -12 and no proxy is started.
        if (!sessions.containsKey(props.getToken())) {
          var m = new ManifestCapture();
          var proxy = ProxyServer.create(null, m, props);
          if (proxy!=null) {
            var sf = new SessionFactory(u, proxy, t);
            proxy.setResponseHandler((pr) -> {
              // The handler runs on each proxy response. Unless keep-alive is set, the proxy shuts
              // down after the first response.
              if (!props.isKeepProxyAlive()) proxy.shutdown();
              if (sf.type == StreamType.LIVE)
                LiveAdSession.createSession(l, props, m.getManifest(), pr.getStatusCode(), u);
              else if (sf.type == StreamType.DVRLIVE)
                DvrLiveSession.createSession(l, props, m.getManifest(), pr.getStatusCode(), u);
            });
            // The factory is registered only after the proxy exists, so a failed proxy leaves no
            // map entry.
            if (sessions.putIfAbsent(props.getToken(), sf) == null) {
              b = sf.buildUrl();
            } else {
              proxy.shutdown();
              var session = failedSession(SessionState.FAILED, -12, "SessionProperties token must be unique");
              l.onMessage(new EventMessage(session));
            }
          } else {
            var session = failedSession(SessionState.FAILED, -12, "Cannot initialise ProxyServer");
            l.onMessage(new EventMessage(session));
          }
        } else {
          var session = failedSession(SessionState.FAILED, -12, "SessionProperties token must be unique");
          l.onMessage(new EventMessage(session));
        }
      } catch (URISyntaxException | MalformedURLException e) {
        var session = failedSession(SessionState.FAILED, -3, "******* Malformed URL exception:"+e.getMessage());
        l.onMessage(new EventMessage(session));
      }
    } else {
      var session = failedSession(SessionState.FAILED, -12, t+" session cannot be created by SessionFactory");
      l.onMessage(new EventMessage(session));
    }
    // Null is returned on every failure path. The reason goes to the listener instead.
    return b;
  }



  /**
   * A static helper method that logs the error and creates an {@link AdSession}
   * instance carrying the given state and status code, to be returned to the
   * calling application.
   */
  private static AdSession failedSession(SessionState ss, int c, String e) {
    Logger2.error(describeCaller(), e);
    // A LiveAdSession with null arguments carries every failure, whatever stream type was
    // requested.
    var session = new LiveAdSession(null, null);
    session.setStateAndStatus(ss, c);
    return session;
  }



  /**
   * A private helper method that builds a URL for communication with the proxy
   * server.
   */
  private String buildUrl() {
    return (proxy != null) ? "http://localhost:"+proxy.getPort()+"/"+path : "";
  }



  /**
   * External call to remove a previously created session. The
   * parameter is the session token; the matching SessionFactory is
   * removed and its proxy server shut down.
   */
  public static void shutdown(UUID uid) {
    // An unknown token finds nothing to shut down, but the shutdown event is still logged.
    var f = sessions.remove(uid);
    if (f != null) {
      Logger2.log(2, describeCaller(), "Shutting down SessionFactory "+uid);
      f.proxy.shutdown();
    }
    Logger2.info("sessionFactoryShutdown");
  }


}
