package com.quaravia.libs.notify.manage.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Image cache that also keeps its bitmaps as PNG files in a directory, read back before the loader is asked.
 */
public class DiskCache extends ImageCache<Bitmap> {

	private final File dir;

	DiskCache(final File dir) {
		this.dir = dir;
		dir.mkdirs();
	}

	private File file(final String key) {
		return new File(dir, toKey(key).replace('/', '_'));
	}

	@Override
	public void put(final String key, final Bitmap value) {
		super.put(key, value);
		if (value != null) {
			try (FileOutputStream out = new FileOutputStream(file(key))) {
				value.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (Exception ignored) {
			}
		}
	}

	@Override
	protected void fetch(final ImageRequest request, final Loader<Bitmap> loader) {
		super.fetch(request, new Loader<Bitmap>() {
			@Override
			protected Bitmap load(final ImageRequest request) {
				Bitmap bitmap = BitmapFactory.decodeFile(file(request.key).getPath());
				return bitmap != null ? bitmap : loader.load(request);
			}
		});
	}

	@Override
	public void remove(final String key) {
		super.remove(key);
		file(key).delete();
	}

	@Override
	public void clear() {
		super.clear();
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isFile()) {
					f.delete();
				}
			}
		}
	}
}
