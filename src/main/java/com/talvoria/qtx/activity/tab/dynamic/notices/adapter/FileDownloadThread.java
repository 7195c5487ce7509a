package com.talvoria.qtx.activity.tab.dynamic.notices.adapter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads the byte range [startPos, endPos] of url into the same place of file. */
public class FileDownloadThread extends Thread {
	private final URL url;
	private final File file;
	private final int startPos;
	private final int endPos;
	private volatile int downloadSize;
	private volatile boolean finished;

	public FileDownloadThread(URL url, File file, int startPos, int endPos) {
		this.url = url;
		this.file = file;
		this.startPos = startPos;
		this.endPos = endPos;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
			try (InputStream in = con.getInputStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
				out.seek(startPos);
				byte[] buf = new byte[8192];
				int len;
				while (downloadSize < endPos - startPos + 1 && (len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
					downloadSize += len;
				}
			} finally {
				con.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		finished = true;
	}

	public boolean isFinished() {
		return finished;
	}

	public int getDownloadSize() {
		return downloadSize;
	}
}
