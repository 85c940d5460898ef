/*
 * Keeps local copies of remote images in the app's files directory, one file per URL named by the
 * URL's md5. downloadImage fetches an image through Glide and copies it to that file. loadImage
 * shows the remote image and, if that fails, retries from the local file when one exists.
 * isImageCached and deleteImage check and remove the same path. All of them derive the path
 * through getLocalUrlForImage, so a given URL always maps to the same file.
 */
package com.sytafen.go.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.annimon.stream.function.BiConsumer;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sytafen.go.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import rx.Observable;
import rx.Subscriber;

public class OfflineImageUtils {
    public static void deleteImage( final Context context, final String url )
    {
        if (url == null) {
            return;
        }

        // Deleting a URL that was never downloaded has no effect.
        final String localPath = getLocalUrlForImage( context, url );

        deleteFile( localPath );
    }

    public static void loadImage( final Context context, final String url, final ImageView imageView )
    {
        // Loads the URL into imageView with a zoom-in transition. The listener passed in is the
        // one that triggers the local fallback.
        loadImage( (urlToUse, requestListener) -> Glide
             .with(context)
              .load(urlToUse)
              .transition(GenericTransitionOptions.with(R.anim.zoom_in))
              .listener(requestListener)
              .into(imageView), context, url );
    }

    // Falls back to the locally stored copy when loading the remote image fails
    public static void loadImage( final BiConsumer<String, RequestListener> imageLoadRequest, final Context context, final String url )
    {
        if (url == null) {
            return;
        }

        // The Handler is tied to the calling thread's Looper, so the caller needs one. The retry
        // is posted instead of starting a new load from inside Glide's failure callback.
        final Handler handler = new Handler();
        imageLoadRequest.accept(url, new RequestListener()
        {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                if( isImageCached( context, url ) )
                {
                    // The retry uses the local path with no listener, so a failure of the local
                    // copy does not retry again. Returning true tells Glide the failure was
                    // handled, so the target is not notified.
                    handler.post(() -> imageLoadRequest.accept(getLocalUrlForImage(context, url), null));
                    return true;
                }

                // Without a local copy, Glide handles the failure as usual.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        } );
    }


    public static Observable<Boolean> downloadImage( final Context context, final String url )
    {
        return downloadImage( context, url, false );
    }

    /**
     * Emits exactly one value and then completes, or emits an error. A null URL always gives
     * false, and with ignoreErrors every failure also becomes false instead of onError.
     */
    public static Observable<Boolean> downloadImage( final Context context, final String url, boolean ignoreErrors )
    {
        return Observable.create( subscriber -> {
            if ( url == null ) {
                subscriber.onNext( false );
                subscriber.onCompleted();
                return;
            }

            File fileToSave;
            try
            {
                // The blocking get() waits for Glide's own copy of the file, so this must be
                // subscribed to off the main thread.
                fileToSave = (File) Glide.with(context)
                    .asFile()
                    .load(url)
                    .submit()
                    .get();
            } catch (Exception e)
            {
                callError(subscriber, e, ignoreErrors );
                return;
            }

            String localPath = getLocalUrlForImage(context, url);

            File targetFile = new File( localPath );
            // Creates an empty target first, and a creation failure ends the download as an error.
            if( !targetFile.exists() )
            {
                try
                {
                    targetFile.createNewFile();
                }
                catch ( Exception e)
                {
                    callError( subscriber, e, ignoreErrors );
                    return;
                }
            }

            InputStream in = null;
            OutputStream out = null;
            try
            {
                in = new BufferedInputStream( new FileInputStream(fileToSave) );
                // FileOutputStream truncates an existing file, so downloading the same URL again
                // overwrites the old copy.
                out = new BufferedOutputStream( new FileOutputStream(localPath) );
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of stream, which ends the loop.
                while((len = in.read(buf)) > 0){
                    out.write(buf, 0, len);
                }
                out.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // Removes the partly written file so that isImageCached does not report a
                // truncated copy.
                deleteFile( localPath );
                callError( subscriber, e, ignoreErrors );
                return;
            } finally {
                if(in != null){
                    try {
                        in.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                if(out != null){
                    try {
                        out.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }

            // Streams are closed in the finally block before success is reported.
            subscriber.onNext( true );
            subscriber.onCompleted();
        } );
    }

    /**
     * Only checks that the file exists, not that its contents are a complete image.
     */
    public static boolean isImageCached( final Context context, final String url )
    {
        if ( url == null ) {
            return false;
       }

        String localPath = getLocalUrlForImage( context, url );

        File targetFile = new File( localPath );
        return targetFile.exists();
    }

    private static boolean deleteFile(final String localPath )
    {
        File file = new File( localPath );
        if( file.exists() )
        {
            return file.delete();
        }

        return false;
    }

    /**
     * A flat name under getFilesDir(): the same URL always gives the same path, and different URLs
     * get separate files unless their hashes collide.
     */
    private static String getLocalUrlForImage( final Context context, final String url )
    {
        return context.getFilesDir() + "/" + Utils.md5(url);
    }

    /**
     * Either turns the failure into a false result plus completion, or passes the throwable to
     * onError.
     */
    private static void callError( final Subscriber<? super Boolean> subscriber, final Throwable throwable, final boolean ignoreError )
    {
        if( ignoreError )
        {
            subscriber.onNext( false );
            subscriber.onCompleted();
        }
        else
        {
            subscriber.onError( throwable );
        }
    }
}
