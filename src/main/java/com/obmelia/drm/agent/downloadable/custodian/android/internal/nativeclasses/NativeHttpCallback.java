/*
 * Sends an analytics event as a form-encoded POST and returns the response body bytes to the JNI
 * layer. The event string is a full URL. Its query is removed from the request URL and sent as the
 * body instead, after getUrlQuery appends customDeviceIdSuffix to the device_id value when a
 * suffix is set. A 302 or 303 response is followed by calling makeAnalyticsRequest again with the
 * Location header. Every failure reaches the caller as a CustodianException with IO_ERROR.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Class to hold static http delegate methods used by JNI layer.
 *
 */
public class NativeHttpCallback
{

	private static final String TAG = NativeHttpCallback.class.getSimpleName();
	/**
	 * Public, static and read on each request, so a value set here applies to every later
	 * analytics call until it is set back to null.
	 */
	public static String customDeviceIdSuffix = null;

    public static String getCustomDeviceIdSuffix(){
		return customDeviceIdSuffix;
	}

	public static byte[] makeAnalyticsRequest(final String eventString)
	{
		try
		{

			final long startTime = System.currentTimeMillis();
			final String customDeviceIdSuffix = getCustomDeviceIdSuffix();
			try
			{
				URL url = new URL(eventString);

				final String originalQuery = url.getQuery();
				final String customQuery = getUrlQuery(originalQuery, customDeviceIdSuffix);

				// The query argument is null, so the request URL carries no query. The multi-part
				// constructor quotes characters not allowed in each part, and toASCIIString
				// encodes non-ASCII ones.
				URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(),
								  url.getPath(), null, url.getRef());
				URL encodedUrl = new URL(uri.toASCIIString());
				// The connection is passed through two monitoring wrappers before being cast back
				// to HttpURLConnection.
				HttpURLConnection con = (HttpURLConnection)FirebasePerfUrlConnection.instrument(URLConnectionInstrumentation.openConnection(encodedUrl.openConnection()));
				con.setRequestMethod("POST");
				con.setDoInput(true);
				con.setDoOutput(true);
				con.setInstanceFollowRedirects(true);
				con.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");

				try
				{
					con.connect();

					/**
					 * Write the body
					 */
					byte[] data = customQuery != null ? customQuery.getBytes(StandardCharsets.UTF_8) : new byte[0];
					// The body is the rewritten query in UTF-8, or empty when the URL had no
					// query.
					final OutputStream os = con.getOutputStream();
					try
					{
						os.write(data);
						os.flush();
					}
					finally
					{
						os.close();
					}

					final int responseCode = con.getResponseCode();

					// The whole input stream is copied in 16384-byte chunks until read returns -1,
					// and the collected bytes are returned.
					if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_NO_CONTENT)
					{
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						InputStream inputStream = con.getInputStream();
						try
						{
							byte[] buf = new byte[16384];
							int bytesRead = inputStream.read(buf, 0, buf.length);
							while (bytesRead != -1)
							{
								baos.write(buf, 0, bytesRead);
								bytesRead = inputStream.read(buf, 0, buf.length);
							}
							baos.flush();
							baos.close();
						}
						finally
						{
							inputStream.close();
						}

						byte[] result = baos.toByteArray();
						return result;

					}
					else if(responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_SEE_OTHER)
					{
						// Follow the redirect
						String location = con.getHeaderField("Location");
						// Each hop sends a new POST to the Location URL, and that URL's own query
						// is moved into the body in the same way.
						return makeAnalyticsRequest(location);
					}
					else
					{
						// Any other code, 301 included, is an error; this exception is caught
						// below and wrapped again with the same error.
						throw new CustodianException("Unhandled response code: " + responseCode, CustodianError.IO_ERROR);
					}
				}
				finally
				{
					con.disconnect();
				}
			}
			catch (Exception e)
			{
				// Catches everything from URL parsing through the redirect call, so failures from
				// nested calls arrive wrapped in further CustodianExceptions.
				throw new CustodianException("Error while making http get request: " + e.getMessage(), CustodianError.IO_ERROR, e);
			}

		}
		finally
		{
		}
	}

	/**
	 * Appends the custom device id suffix, separated by a dash, to the value of the
	 * device_id parameter of the given query.
	 *
	 * @param urlQuery the query of the request
	 * @param customDeviceIdSuffix the suffix to append, or null to leave the query unchanged
	 * @return the resulting query
	 */
	private static String getUrlQuery(final String urlQuery, final String customDeviceIdSuffix){
		// Example: the query a=1&device_id=abc&b=2 with suffix x gives deviceIdPoint 4 and
		// nextParam 17, so the result is a=1&device_id=abc-x&b=2.
		if(customDeviceIdSuffix != null){
			int deviceIdPoint = urlQuery.indexOf("device_id=");
			int nextParam = urlQuery.indexOf("&", deviceIdPoint);
			if (nextParam < 0) {
				// device_id is the last parameter
				nextParam = urlQuery.length();
			}
			String before = urlQuery.substring(0, nextParam);


			return before + "-" + customDeviceIdSuffix + urlQuery.substring(nextParam);

		} else {
			return urlQuery;
		}
	}
	

}
