/*
 * Extracts the file entries of a zip archive into a folder. upZipFile walks the entries and skips
 * directory entries. For each file entry it gets the output path from getRealFileName, which may
 * re-decode each segment and creates missing parent folders inside the target. It then skips any
 * entry whose resolved path lies outside the folder and copies the rest through a 1024-byte
 * buffer. IOException propagates to the caller.
 */
package vellavio.android.com.depends.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * <p>解压缩文件</p>
 * 
 */
public class Descompress {
	public static int upZipFile(File zipFile, String folderPath)
			throws IOException {
		ZipFile zfile = new ZipFile(zipFile);
		Enumeration zList = zfile.entries();
		ZipEntry ze = null;
		byte[] buf = new byte[1024];

		Loger.d("upZipFile", "path = " + folderPath);
		// The trailing separator makes the prefix test accept only paths inside the folder: for
		// /data/out, /data/out2/a fails it.
		String basePath = new File(folderPath).getCanonicalPath() + File.separator;
		while (zList.hasMoreElements()) {
			ze = (ZipEntry) zList.nextElement();
			if (ze.isDirectory()) {

				continue;
			}
			File outFile = getRealFileName(folderPath, ze.getName());
			// 跳过解压后会落到目标目录之外的条目
			if (!outFile.getCanonicalPath().startsWith(basePath)) {
				continue;
			}
			// An existing file at the same path is overwritten.
			OutputStream os = new BufferedOutputStream(new FileOutputStream(
					outFile));
			InputStream is = new BufferedInputStream(zfile.getInputStream(ze));
			int readLen = 0;
			while ((readLen = is.read(buf, 0, 1024)) != -1) {
				os.write(buf, 0, readLen);
			}
			is.close();
			os.close();
		}
		zfile.close();

		// Returns 0 whatever was extracted or skipped.
		return 0;
	}

	static public File getRealFileName(String baseDir, String absFileName) throws IOException {
		// A segment read as ISO-8859-1 is turned back into its bytes and read as GB2312; one the
		// zip reader has already decoded, or that fails, is kept unchanged. Folders are made only
		// inside baseDir.
		String[] dirs = absFileName.split("/");
		File ret = new File(baseDir);
		String substr = null;
		if (dirs.length >= 1) {
			for (int i = 0; i < dirs.length - 1; i++) {
				substr = dirs[i];
				try {
					if (StandardCharsets.ISO_8859_1.newEncoder().canEncode(substr))
						substr = new String(substr.getBytes("8859_1"), "GB2312");
				} catch (Exception e) {
					e.printStackTrace();
				}
				ret = new File(ret, substr);

			}
			if (!ret.exists() && (ret.getCanonicalPath() + File.separator)
					.startsWith(new File(baseDir).getCanonicalPath() + File.separator))
				ret.mkdirs();
			// The last segment is the file name and is decoded the same way; this method never
			// creates the file itself.
			substr = dirs[dirs.length - 1];
			try {
				if (StandardCharsets.ISO_8859_1.newEncoder().canEncode(substr))
					substr = new String(substr.getBytes("8859_1"), "GB2312");
			} catch (Exception e) {
				e.printStackTrace();
			}
			ret = new File(ret, substr);

			return ret;
		}
		return ret;
	}
}
