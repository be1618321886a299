package kr.co.bralavio.common.util;

import java.io.Closeable;
import java.io.IOException;

public class IOUtil {

	/**
	 * Closes streams and channels alike; a null argument or a failing close is ignored.
	 */
	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException e) {
			// ignored
		}
	}
}
