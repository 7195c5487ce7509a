package com.talvoria.qtx.activity.setting;

import android.os.Environment;

import com.talvoria.qtx.vo.setting.Upgrade;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Downloads the new version's apk named by the upgrade answer (its url). */
public class Update {
	public static File DownLoadApk(Upgrade upgrade) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), "qtx_update.apk");
		try (InputStream in = new URL(upgrade.getUrl()).openStream(); OutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		}
		return file;
	}
}
