/*
 * Builds a URLClassLoader over every .jar or .zip found anywhere beneath one or more library
 * directories, without adding the directories themselves. getJarClassLoader collects archives
 * directory by directory in the given order through urlsFromLibraryDirectory, which walks each
 * tree recursively with setJarLibFiles, and logs each directory's list at debug level. The URL
 * array is also kept in fileUrls, whose setter changes only that field and not the URLs the loader
 * searches.
 */
package kr.co.bralavio.lemp.hybrid.server.web.context;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LEMP에서 사용되는 JAR 파일 Class Loader의 구현.
 */
public class LempJarClassLoader extends URLClassLoader {
	protected final static Logger log = LoggerFactory.getLogger(LempJarClassLoader.class);

	URL[] fileUrls;
	
	private LempJarClassLoader(URL[] urls, ClassLoader parent) {
		super(urls, parent);
		this.fileUrls = urls;
	}

	public static LempJarClassLoader getJarClassLoader(File libraryDirectory, ClassLoader parent) {
		// Wraps the single directory in an array so both entry points share one path.
		return getJarClassLoader(new File[] { libraryDirectory }, parent);
	}

	public static LempJarClassLoader getJarClassLoader(File[] libraryDirectories, ClassLoader parent) {
		List<URL> urlList = new ArrayList<URL>();
		// Directories are processed in array order, so archives from earlier directories are
		// searched first; a null or missing directory contributes nothing.
		for (File libraryDirectory : libraryDirectories) {
			URL[] urls = urlsFromLibraryDirectory(libraryDirectory);
			// The guard skips building the deepToString text when debug logging is off.
			if (log.isDebugEnabled()) {
				log.debug("LOADED LIBRARIES: {}", Arrays.deepToString(urls));
			}
			for (URL url : urls) {
				urlList.add(url);
			}
		}
		return new LempJarClassLoader(urlList.toArray(new URL[0]), parent);
	}

	private static URL[] urlsFromLibraryDirectory(File libraryDirectory) {
		if ((libraryDirectory != null) && libraryDirectory.exists()) {
			List<File> jarFiles = new ArrayList<File>();
			setJarLibFiles(libraryDirectory, jarFiles);
			// Sized to the archive count and filled in directory-walk order.
			URL[] urls = new URL[jarFiles.size()];
			int pos = 0;
			for (File jarFile : jarFiles) {
				try {
					urls[pos++] = jarFile.toURI().toURL();
					log.debug("LOAD JAR [{}]", jarFile);
					if(log.isTraceEnabled()) {
						log.trace("LOAD JAR [{}]", jarFile);
					}
					
				} catch (MalformedURLException e) {
					log.warn(e.getMessage(), e);
				}
			}
			return urls;
		} else {
			// An empty array lets the caller's loop add nothing instead of failing.
			return new URL[0];
		}
	}
	
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer("LempJarClass Loader\n");
		buffer.append("super-------------------------\n");
		buffer.append(getParent());
		buffer.append("\n");
		buffer.append("LempJarClassLoader Jar List[\n");
		// Each searched URL is prefixed by a tab, with no newline between entries.
		for(URL u : getURLs()) {
			buffer.append("\t");
			buffer.append(u.toString());
		}
		buffer.append("]");
		return buffer.toString();
	}
	
	public URL[] getFileUrls() {
		return fileUrls;
	}

	public void setFileUrls(URL[] fileUrls) {
		this.fileUrls = fileUrls;
	}

	private static void setJarLibFiles(File node, List<File> jarFiles) {
		// listFiles gives null for an unreadable folder, which is skipped.
		File[] children = node.listFiles();
		for (File child : children == null ? new File[0] : children) {
			if (child.isDirectory()) {
				// Recursion into subdirectories means archives at any depth are collected.
				setJarLibFiles(child, jarFiles);
			} else {
				// The lowercased name makes ".JAR" and ".Zip" match as well; all other files are
				// skipped.
				if (child.getName().toLowerCase().endsWith(".jar") || child.getName().toLowerCase().endsWith(".zip")) {
					jarFiles.add(child);
				}
			}
		}
	}
}
