package app.imageload;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;

import java.util.Iterator;
import java.util.Map;

/**
 * Glide URL whose equality skips the User-Agent header, so requests that differ only in that
 * header compare equal.
 */
public class UrlWithHeaders extends GlideUrl {
    private int cachedHash;

    public UrlWithHeaders(String url, Headers headers) {
        super(url, headers);
    }

    // 忽略 User-Agent 逐项比较请求头，存在不同的值或只有一方为空时返回 true
    private boolean headersDiffer(Map<String, String> m1, Map<String, String> m2) {
        if (m1 != null && m2 != null) {
            if (m1.size() != m2.size()) {
                return true;
            } else {
                for (Map.Entry<String, String> entry : m1.entrySet()) {
                    if (entry.getKey().equals("User-Agent")) {
                        continue;
                    }
                    // A missing key and a null value both compare as "".
                    String v1 = entry.getValue() == null ? "" : entry.getValue();
                    String v2 = m2.get(entry.getKey()) == null ? "" : m2.get(entry.getKey());
                    if (!v1.equals(v2)) {
                        return true;
                    }
                }
                return false;
            }
        } else {
            return m1 != null || m2 != null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GlideUrl) {
            GlideUrl other = (GlideUrl) o;
            // Equal when both cache keys match and headersDiffer reports no difference; any
            // GlideUrl may match, not only this subclass.
            return getCacheKey().equals(other.getCacheKey()) && !headersDiffer(getHeaders(), other.getHeaders()) ? true : false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Computed once; a hash that comes out 0 is recomputed on every call. Each non-null header
        // value other than User-Agent folds in as 31 * hash + value.hashCode(); keys are not hashed.
        if (cachedHash == 0) {
            cachedHash = getCacheKey().hashCode();
            if (getHeaders() != null) {
                Iterator<String> iterator = getHeaders().keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (key.equals("User-Agent")) {
                        continue;
                    }

                    if (getHeaders().get(key) != null) {
                        cachedHash = 31 * cachedHash + getHeaders().get(key).hashCode();
                    }
                }
            }
        }
        return cachedHash;
    }
}
