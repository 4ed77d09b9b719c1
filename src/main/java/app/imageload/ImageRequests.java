/*
 * Helpers for Glide image loads. One wraps a URL with a User-Agent header; the other builds a
 * listener that reports network failures to NetworkHelper without changing how Glide handles the
 * result.
 */
package app.imageload;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.NetworkHelper;

public class ImageRequests {

    public static UrlWithHeaders createUrlWithHeaders(String url) {
        // Headers is a lambda, so each time Glide asks for headers a new map is built with the
        // current User-Agent. UrlWithHeaders leaves that header out of equals and hashCode, so
        // URLs differing only in it compare equal.
        return new UrlWithHeaders(url, () -> {
            Map<String, String> headers = new HashMap<>();
            headers.put("User-Agent", NetworkHelper.handleWeightIntent().getUserAgent());
            return headers;
        });
    }

    /// 错误处理
    public static RequestListener<Drawable> createErrorListener(String url) {
        // Both callbacks return false, so Glide still sets the loaded or error image on the target
        // itself.
        return new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (e != null) {
                    // Every root cause is checked. An HttpException is reported by status code
                    // with no exception, and any other IOException is reported with -1 as the
                    // code. Other causes go unreported, and two IO causes give two reports.
                    List<Throwable> rootCauses = e.getRootCauses();
                    for (Throwable cause : rootCauses) {
                        if (cause instanceof IOException) {
                            IOException ioException = (IOException) cause;
                            if (ioException instanceof HttpException) {
                                HttpException httpException = (HttpException) ioException;
                                NetworkHelper.handleWeightIntent().reportImageLoadError(null, httpException.getStatusCode(), url);
                            } else {
                                NetworkHelper.handleWeightIntent().reportImageLoadError(ioException, -1, url);
                            }
                        }
                    }
                }
                return false;
            }
        };
    }

}
