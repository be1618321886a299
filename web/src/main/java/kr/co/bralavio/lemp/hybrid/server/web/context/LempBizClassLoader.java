/*
 * Builds a URLClassLoader over a deploy directory plus every .jar or .zip found anywhere beneath
 * it. getJarClassLoader puts the directory URL first and then the archives that
 * urlsFromLibraryDirectory gathers by walking the tree recursively through setJarLibFiles. The URL
 * array passed to the constructor is also kept in fileUrls, and replacing that field through its
 * setter does not change the URLs the loader actually searches.
 */
package kr.co.bralavio.lemp.hybrid.server.web.context;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LEMP에서 사용되는 JAR 파일 Class Loader의 구현.
 */
public class LempBizClassLoader extends URLClassLoader {
	protected final static Logger log = LoggerFactory.getLogger(LempBizClassLoader.class);

	URL[] fileUrls;
	
	private LempBizClassLoader(URL[] urls, ClassLoader parent) {
		super(urls, parent);
		this.fileUrls = urls;
	}

	public static LempBizClassLoader getJarClassLoader(File deployDirectory, ClassLoader parent) {
		
		List<URL> urls = new ArrayList<URL>();
		try {
			// The directory goes first so loose class files under it are searched before any
			// archive; if its URL conversion fails, the stack trace is printed and the loader is
			// built from the archives alone.
			urls.add(deployDirectory.toURI().toURL());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		for(URL url : urlsFromLibraryDirectory(deployDirectory)) {
			urls.add(url);
		}
		
		return new LempBizClassLoader(urls.toArray(new URL[0]), parent);
	}

	private static URL[] urlsFromLibraryDirectory(File libraryDirectory) {
		// A null or missing directory yields an empty array rather than an error.
		if ((libraryDirectory != null) && libraryDirectory.exists()) {
			List<File> jarFiles = new ArrayList<File>();
			setJarLibFiles(libraryDirectory, jarFiles);
			// Sized to the number of archives found, filled in directory-walk order.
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
				// Recursion into subdirectories means archives at any depth are included.
				setJarLibFiles(child, jarFiles);
			} else {
				// The name is lowercased before the test, so "LIB.JAR" or "x.Zip" match too; other
				// files are ignored.
				if (child.getName().toLowerCase().endsWith(".jar") || child.getName().toLowerCase().endsWith(".zip")) {
					jarFiles.add(child);
				}
			}
		}
	}
}
