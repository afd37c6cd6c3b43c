/*
 * Loads a bitmap from the shared memory cache first, then from a file named after the URL's hash,
 * then by downloading it into that file. DisplayImage answers at once from memory, or hands the
 * work to the thread pool and posts the result back to the main thread. A per-view map of the
 * latest requested URL lets late results for reused views be dropped.
 */
package rd.foundationkit.imageloader.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rd.foundationkit.imageloader.util.FileManager;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;

/**
 * 图片加载：内存缓存、FileManager 目录下的文件缓存，再到网络。
 * 使用前须设置 FileManager.path，否则构造时抛出 ImageLoaderInitException。
 */
public class RDImageLoader {
	/**
	 * Static, so every loader instance shares it. The cap is one eighth of the max heap in bytes,
	 * and sizeOf counts bitmap bytes, so a 256 MB heap allows about 32 MB of bitmaps.
	 */
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private static final ExecutorService executorService = Executors.newFixedThreadPool(3);
	private static final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Weak keys let views be collected; the value is the last URL asked for that view.
	 */
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final File cacheDir;

	public RDImageLoader(Context context) throws ImageLoaderInitException {
		if (FileManager.path == null) {
			throw new ImageLoaderInitException();
		}
		cacheDir = new File(FileManager.getSaveFilePath());
		cacheDir.mkdirs();
	}

	/**
	 * @param url 图片地址
	 * @param imageView 显示的控件
	 * @param isLoadOnlyFromCache 为 true 时只从缓存取，不访问网络
	 */
	public void DisplayImage(final String url, final ImageView imageView, final boolean isLoadOnlyFromCache) {
		if (url == null || url.length() == 0) {
			return;
		}
		// Recorded before the cache lookup, so a pending download for an earlier URL on this view
		// is ignored when it lands.
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				// The cache-only path reads the file but does not add it to the memory cache;
				// getBitmap does both.
				final Bitmap loaded = isLoadOnlyFromCache ? decode(getFile(url)) : getBitmap(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// 控件已被复用显示其他图片时不再设置
						if (loaded != null && url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	/**
	 * 同步取得图片：先文件缓存，否则下载并存入文件缓存；失败返回 null
	 */
	public Bitmap getBitmap(String url) {
		File file = getFile(url);
		Bitmap bitmap = decode(file);
		if (bitmap == null) {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				InputStream is = conn.getInputStream();
				// The download goes to a .tmp file and is renamed afterwards, so the cache file
				// name only appears once the write loop has finished.
				File tmp = new File(file.getPath() + ".tmp");
				OutputStream os = new FileOutputStream(tmp);
				byte[] buffer = new byte[8192];
				int count;
				while ((count = is.read(buffer)) != -1) {
					os.write(buffer, 0, count);
				}
				os.close();
				is.close();
				conn.disconnect();
				tmp.renameTo(file);
				bitmap = decode(file);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (bitmap != null) {
			memoryCache.put(url, bitmap);
		}
		return bitmap;
	}

	private File getFile(String url) {
		// The file name is the decimal hash code, which may be negative, for example "-1234".
		return new File(cacheDir, String.valueOf(url.hashCode()));
	}

	private Bitmap decode(File file) {
		return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
	}
}
