/*
 * Glide ModelLoader, acting as its own factory, for String models whose fetch never completes on
 * its own. loadData only stores Glide's callback under the URL. finish waits on the main looper
 * until that URL has been requested, then answers it. If a URL is requested twice before finish,
 * only the later callback is kept, since put replaces the earlier one.
 */
package norrirel.v_consultant;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Glide loader of image URLs whose loads wait until the test finishes them, in the order it
 * chooses, each with a new bitmap.
 */
final class HeldLoads implements ModelLoader<String, Bitmap>, ModelLoaderFactory<String, Bitmap> {

    private final Map<String, DataFetcher.DataCallback<? super Bitmap>> waiting = new ConcurrentHashMap<>();

    /** Finishes the load of the URL and returns its bitmap. */
    Bitmap finish(String url) throws InterruptedException {
        // Polls until loadData has stored a callback for this URL, and fails after ApiStub's
        // ten-second deadline.
        ApiStub.waitUntil(() -> waiting.containsKey(url));
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // remove means each stored callback is answered only once. A second finish for the same
        // URL waits for a new request.
        waiting.remove(url).onDataReady(bitmap);
        return bitmap;
    }

    @Override
    public LoadData<Bitmap> buildLoadData(@NonNull final String url, int width, int height, @NonNull Options options) {
        return new LoadData<>(new ObjectKey(url), new DataFetcher<Bitmap>() {
            @Override
            public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Bitmap> callback) {
                // Nothing is fetched here. The load stays pending until finish delivers a bitmap.
                waiting.put(url, callback);
            }

            @Override
            public void cleanup() {
            }

            @Override
            public void cancel() {
            }

            @NonNull
            @Override
            public Class<Bitmap> getDataClass() {
                return Bitmap.class;
            }

            @NonNull
            @Override
            public DataSource getDataSource() {
                return DataSource.REMOTE;
            }
        });
    }

    @Override
    public boolean handles(@NonNull String url) {
        // Claims every String model, so once registered, any URL load goes through this loader.
        return true;
    }

    @NonNull
    @Override
    public ModelLoader<String, Bitmap> build(@NonNull MultiModelLoaderFactory factory) {
        // The factory returns itself, so every load shares the one waiting map.
        return this;
    }

    @Override
    public void teardown() {
    }
}
