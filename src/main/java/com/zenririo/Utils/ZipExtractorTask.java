/*
 * Extracts every entry of a zip file into an output folder on a background thread and reports the
 * outcome to a Downhandler. setOnExtractorListener must be called before doExtractor, because
 * unzip calls the listener on failure. Each entry path goes through resolveEntry, which rejects
 * any path that leaves the output folder.
 */
package com.zenririo.Utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipExtractorTask {

	private final String inPath;
	private final String outPath;
	private final Context mContext;
	private final String TAG = "ZipExtractorTask";
	private boolean mReplaceAll;
	private int mProgress = 0;
	private Downhandler listener;

	public ZipExtractorTask(String inPath, String outPath, Context context) {
		super();
		this.inPath = inPath;
		this.outPath = outPath;
		this.mContext = context;
	}

	/**
	 * Returns at once; any exception from unzip is only printed on the worker thread.
	 */
	public void doExtractor() {
		new Thread() {

			public void run() {
				super.run();
				try {
					unzip(inPath, outPath);
				} catch (IOException e) {
					e.printStackTrace();
				}
			};

		}.start();
	}

	public void unzip(String zipFileString, String outPathString)
			throws IOException {
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(zipFileString);
			Enumeration<? extends ZipEntry> zipEntryEnumeration = zipFile
					.entries();
			File outPathStringFile = new File(outPathString);
			if (!outPathStringFile.exists()) {
				outPathStringFile.mkdirs();
			}
			while (zipEntryEnumeration.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) zipEntryEnumeration.nextElement();
				String zipEntryName = entry.getName();
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					if (entry.isDirectory()) {

						String name = entry.getName();
						// Drops the trailing slash of a directory entry, so "img/" becomes "img".
						name = name.substring(0, name.length() - 1);

						File f = resolveEntry(outPathString, name);
						f.mkdirs();

					} else {
						// Parent folders are made for both backslash and slash separators, so
						// "a\\b.png" and "a/b.png" both have their folder before the file is
						// opened.
						int m = zipEntryName.lastIndexOf("\\");
						if (m != -1) {
							File dir = resolveEntry(outPathString,
									zipEntryName.substring(0, m));
							dir.mkdirs();
						}
						m = zipEntryName.lastIndexOf("/");
						if (m != -1) {
							File dir = resolveEntry(outPathString,
									zipEntryName.substring(0, m));
							dir.mkdirs();
						}
						File file = resolveEntry(outPathString, entry.getName());

						is = zipFile.getInputStream(entry);
						fos = new FileOutputStream(file);
						byte data[] = new byte[1024];
						int c = 0;
						while ((c = is.read(data)) != -1) {
							fos.write(data, 0, c);
						}
						fos.flush();
					}

				} catch (IOException e) {
					e.printStackTrace();
					listener.onFailure();
					// One failed entry stops the whole extraction, and files already written stay
					// in place.
					throw new IOException("解压失败" + e.toString());
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
						}
					}
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
						}
					}
				}
			}
			// Success is reported only after every entry has been written.
			if (listener != null) {
				listener.onSuccess();
			}
		} catch (IOException e) {
			e.printStackTrace();
			listener.onFailure();
			throw new IOException("解压失败" + e.toString());
		} finally {
			try {
				if (zipFile != null) {
					zipFile.close();
				}
			} catch (IOException e) {
			}
		}
	}

	public void setOnExtractorListener(Downhandler handler) {
		this.listener = handler;
	}

	/**
	 * Both paths are made canonical, which resolves "..". The target must equal the base or start
	 * with the base plus a separator. With base /out, "x/../y.png" becomes /out/y.png and passes,
	 * while "../y.png" becomes /y.png and throws. The added separator also rejects a sibling
	 * folder such as /out2.
	 */
	private static File resolveEntry(String outPathString, String name)
			throws IOException {
		File base = new File(outPathString + File.separator).getCanonicalFile();
		File target = new File(outPathString + File.separator + name)
				.getCanonicalFile();
		String basePath = base.getPath();
		String prefix = basePath.endsWith(File.separator) ? basePath
				: basePath + File.separator;
		if (!target.equals(base) && !target.getPath().startsWith(prefix)) {
			throw new IOException("Invalid zip entry: " + name);
		}
		return target;
	}
}
